/*
 * Declares a binding with no exposed views that holds a single Option variable, assigned through
 * the abstract setOption that a concrete binding implements.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorvilia.mobikul.deliveryboy.models.orders.Option;

public abstract class OptionItemBinding extends ViewDataBinding {
  public Option mOption;

  public OptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super( _bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOption(Option Option);
}
