/*
 * Declares a refreshable list screen's recycler view, progress bar and swipe-to-refresh layout,
 * plus a refreshing flag set through the abstract setRefreshing. The constructor accepts the root
 * layout as well, but keeps no field for it.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public final android.widget.ProgressBar progressBar;

  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  /**
   * Boxed, so it stays null until setRefreshing is called. The subclass decides how null is
   * read.
   */
  public Boolean isRefreshing;

  public RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, RecyclerView recyclerView, ProgressBar progressBar,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setRefreshing(Boolean isRefreshing);
}
