/*
 * Declares the binding for a chat list screen. It exposes a recycler view, a progress bar and a
 * swipe-refresh container, and holds a loading flag whose abstract setter the concrete binding
 * implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class DeliveryBoyChatListBinding extends ViewDataBinding {
  public final RecyclerView deliveryBoyListRv;

  public final ProgressBar progressBar;

  public final SwipeRefreshLayout container;

  /**
   * Boxed, so it can be null; the concrete binding treats null as not loading.
   */
  public Boolean mLoading;

  public DeliveryBoyChatListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout deliveryBoyListLayout, RecyclerView deliveryBoyListRv, ProgressBar progressBar,
      SwipeRefreshLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliveryBoyListRv = deliveryBoyListRv;
    this.progressBar = progressBar;
    this.container = container;
  }

  public abstract void setLoading(Boolean Loading);
}
