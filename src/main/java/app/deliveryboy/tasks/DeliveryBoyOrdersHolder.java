/*
 * Keeps one DeliveryBoyOrdersFragment reference in a public field so other objects can reach it.
 */
package app.deliveryboy.tasks;

import app.delivery.ui.DeliveryBoyOrdersFragment;

public class DeliveryBoyOrdersHolder {

    public DeliveryBoyOrdersFragment fragment;

    public DeliveryBoyOrdersHolder(DeliveryBoyOrdersFragment fragment) {
        this.fragment = fragment;
    }
}
