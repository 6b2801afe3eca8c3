/*
 * Declares the binding for the orders list screen. It exposes a view pager with its tab layout and
 * a floating action button, and holds the DeliveryBoyOrdersHolder that the concrete binding reads
 * when the button is clicked.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.deliveryboy.tasks.DeliveryBoyOrdersHolder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class OrdersListBinding extends ViewDataBinding {
  public final FloatingActionButton fab;

  public final ViewPager viewPager;

  public final TabLayout tabLayout;

  /**
   * Null until setHolder runs; a button click while it is null does nothing.
   */
  public DeliveryBoyOrdersHolder mHolder;

  public OrdersListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager, TabLayout tabLayout, FloatingActionButton fab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.fab = fab;
  }

  public abstract void setHolder(DeliveryBoyOrdersHolder Holder);
}
