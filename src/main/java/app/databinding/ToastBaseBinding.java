/*
 * Base binding for a toast layout that keeps only its root RelativeLayout as a field. The text
 * view passed to the constructor is not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToastBaseBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    public ToastBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, TextView customToastTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
