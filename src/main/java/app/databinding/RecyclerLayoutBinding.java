/*
 * Abstract base for a layout that is a RecyclerView inside a RelativeLayout; it only stores the
 * two views for subclasses and callers.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout recyclerLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public RecyclerLayoutBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        ,android.widget.RelativeLayout recyclerLayout
        ,androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerLayout = recyclerLayout;
        this.recyclerView = recyclerView;
    }
}
