package app.deliveryboy.tasks;

import app.databinding.SpinnerBinding;
import app.delivery.ui.OrdersFragment;

/**
 * Groups the orders fragment, its filter binding and the open dialog, so the date listeners can
 * reach them.
 */
public class ScreenDependencies {
    public OrdersFragment fragment;
    public SpinnerBinding orderRepository;
    public i.e.a.c.o.b dialog;

    public ScreenDependencies(OrdersFragment fragment, SpinnerBinding orderRepository, i.e.a.c.o.b dialog) {
        this.fragment = fragment;
        this.orderRepository = orderRepository;
        this.dialog = dialog;
    }
}
