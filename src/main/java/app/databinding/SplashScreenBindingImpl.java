/*
 * Shows the splash drawable in the splash image. The binding has no variables, so the only pass
 * that does any work is the first one, triggered by the first-binding bit that the constructor
 * sets.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gofastgo.android.R;

import app.util.AppUtils;

public class SplashScreenBindingImpl extends SplashScreenBinding {

    // views
    public final RelativeLayout mboundView0;
    public final ImageView splashImage;

    public SplashScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped, both from layout tags, since no id map is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private SplashScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.splashImage = (ImageView) bindings[1];
        this.splashImage.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Within this class the bit is set only by the constructor, so the drawable is loaded
        // once, and later passes find nothing to do.
        if ((dirtyFlags & 0x1L) != 0) {
            // The image is loaded with no URL, with the splash drawable passed as the drawable
            // argument.
            AppUtils.loadImage(this.splashImage, null, AppCompatResources.getDrawable(splashImage.getContext(), R.drawable.splash_screen));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    // dirty flag: 0x1 first binding
    public long mDirtyFlags = 0xffffffffffffffffL;
}
