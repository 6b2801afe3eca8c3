package app.deliveryboy.tasks;

import app.delivery.ui.DeliveryBoyListFragment;

/**
 * Gives helpers access to the delivery boy list fragment through one reference that can be
 * replaced.
 */
public class DeliveryBoyListHolder {

    public DeliveryBoyListFragment view;

    public DeliveryBoyListHolder(DeliveryBoyListFragment view) {
        this.view = view;
    }
}
