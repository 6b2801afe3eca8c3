/*
 * Glide request listener that stops the loading animation of a LoadingLayout parent once an image
 * either loads or fails. A parent of any other type is left alone.
 */
package app.deliveryboy.ui;

import android.view.ViewParent;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.loading.layout.LoadingLayout;

public final class ImageLoadListener implements RequestListener {

    public final ViewParent parent;

    public ImageLoadListener(final ViewParent parent) {
        this.parent = parent;
    }

    @Override
    public boolean onResourceReady(final Object resource, final Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (this.parent instanceof LoadingLayout) {
            ((LoadingLayout) this.parent).stopLoading();
        }
        // Returning false lets Glide go on with its default handling, which puts the image or the
        // error placeholder on the target.
        return false;
    }

    @Override
    public boolean onLoadFailed(final GlideException e, final Object model, Target target, boolean isFirstResource) {
        if (this.parent instanceof LoadingLayout) {
            ((LoadingLayout) this.parent).stopLoading();
        }
        return false;
    }
}
