/*
 * Declares the binding for one ordered item row. It exposes the nested options recycler view and
 * holds the item that the concrete binding renders into the row's image and texts.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.mobikul.deliveryboy.models.orders.ItemList;

public abstract class ItemListBinding extends ViewDataBinding {
  public final RecyclerView optionsList;

  public ItemList mItem;

  public ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView optionsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionsList = optionsList;
  }

  public abstract void setItem(ItemList Item);
}
