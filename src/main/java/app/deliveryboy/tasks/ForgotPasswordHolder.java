/*
 * Keeps one ForgotPasswordDialogFragment reference in a public field so its subscriber can reach
 * it.
 */
package app.deliveryboy.tasks;

import app.delivery.ui.ForgotPasswordDialogFragment;

public class ForgotPasswordHolder {

    public ForgotPasswordDialogFragment fragment;

    public ForgotPasswordHolder(ForgotPasswordDialogFragment fragment) {
        this.fragment = fragment;
    }
}
