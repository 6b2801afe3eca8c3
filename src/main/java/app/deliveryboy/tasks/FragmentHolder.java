package app.deliveryboy.tasks;

import app.delivery.ui.OrdersFragment;

/**
 * Gives listeners access to the orders fragment through one reference that can be replaced.
 */
public class FragmentHolder {

    public OrdersFragment fragment;

    public FragmentHolder(OrdersFragment fragment) {
        this.fragment = fragment;
    }
}
