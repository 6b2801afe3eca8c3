package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the order comment list. It holds the progress bar, container and list, plus a
 * nullable loading flag set through setLoading.
 */
public abstract class OrderCommentListBinding extends ViewDataBinding {

    // Fields
    public final ProgressBar progressBar;
    public final RelativeLayout container;
    public final RecyclerView list;

    // Variables
    public Boolean loading;

    // Constructor / Bindings
    public OrderCommentListBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, RelativeLayout container, RecyclerView list) {
        super(bindingComponent, root, localFieldCount);

        // Fields
        this.progressBar = progressBar;
        this.container = container;
        this.list = list;
    }

    public abstract void setLoading(Boolean loading);
}
