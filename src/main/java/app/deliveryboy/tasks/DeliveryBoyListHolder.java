/*
 * Keeps one DeliveryBoyListFragment reference in a public field so other objects can reach it.
 */
package app.deliveryboy.tasks;

import app.delivery.ui.DeliveryBoyListFragment;

public class DeliveryBoyListHolder {

    public DeliveryBoyListFragment fragment;

    public DeliveryBoyListHolder(DeliveryBoyListFragment fragment) {
        this.fragment = fragment;
    }
}
