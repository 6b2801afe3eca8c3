/*
 * Keeps one DeliveryBoyDetailsFragment reference so subscribers can update its binding.
 */
package app.deliveryboy.tasks;

import app.delivery.ui.DeliveryBoyDetailsFragment;

public class ProfileHolder {

    public DeliveryBoyDetailsFragment profileFragment;

    public ProfileHolder(DeliveryBoyDetailsFragment profileFragment) {
        this.profileFragment = profileFragment;
    }
}
