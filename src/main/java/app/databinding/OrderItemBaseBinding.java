/*
 * Abstract base for an order row: it holds the OrderList and OrderHandler variables and leaves
 * their setters, and how they reach the views, to a subclass.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.lorvilia.mobikul.deliveryboy.models.orders.OrderList;

import app.deliveryboy.tasks.OrderHandler;

public abstract class OrderItemBaseBinding extends ViewDataBinding {
    public OrderList mOrder;
    public OrderHandler mHandler;
    public OrderItemBaseBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setOrder(OrderList Order);
    public abstract void setHandler(OrderHandler Handler);
}
