/*
 * Declares the binding for one store row. It exposes the sub-store list, the row container and the
 * arrow text, and holds the Store that the concrete binding observes and renders.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.mobikul.deliveryboy.models.dashboard.Store;

public abstract class StoreItemBinding extends ViewDataBinding {
  public final RecyclerView subStoreList;

  /**
   * Assigned through setStore in the concrete binding, which also registers the store so its
   * change notifications are observed.
   */
  public Store mStore;

  public final LinearLayoutCompat container;

  public final AppCompatTextView arrowText;

  public StoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView subStoreList, LinearLayoutCompat container,
      AppCompatTextView arrowText) {
    super( _bindingComponent, _root, _localFieldCount);
    this.subStoreList = subStoreList;
    this.container = container;
    this.arrowText = arrowText;
  }

  public abstract void setStore(Store Store);
}
