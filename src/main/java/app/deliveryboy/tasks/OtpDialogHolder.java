/*
 * Keeps one OtpDialogFragment reference in a public field for its subscriber.
 */
package app.deliveryboy.tasks;

import app.delivery.ui.OtpDialogFragment;

public class OtpDialogHolder {

    public OtpDialogFragment fragment;

    public OtpDialogHolder(OtpDialogFragment fragment) {
        this.fragment = fragment;
    }
}
