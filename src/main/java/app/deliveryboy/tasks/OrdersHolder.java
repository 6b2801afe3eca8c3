/*
 * Keeps one OrdersFragment reference in a public field for listeners.
 */
package app.deliveryboy.tasks;

import app.delivery.ui.OrdersFragment;

public class OrdersHolder {

    public OrdersFragment fragment;

    public OrdersHolder(OrdersFragment fragment) {
        this.fragment = fragment;
    }
}
