/*
 * Declares the binding for a layout that holds a recycler view inside a linear-layout container.
 * It also holds a LanguageHolder variable that the concrete binding receives through setHolder.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.deliveryboy.tasks.LanguageHolder;

public abstract class ListContainerBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final RecyclerView list;

  public LanguageHolder mHolder;

  public ListContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.list = list;
  }

  public abstract void setHolder(LanguageHolder Holder);
}
