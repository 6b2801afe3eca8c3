package app.databinding.mapper;

import android.view.View;

/**
 * Listener set on the dialog's OrderReceiveAlertDialogBinding. It reaches the dialog's views through the public
 * fragment field.
 */
public class AlertDialogController {

    public OrderReceiveAlertDialog fragment;

    public AlertDialogController(OrderReceiveAlertDialog fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the input layout and the tertiary button and hides the secondary one. Called by the
     * dialog when its cancel flag is set, and by the binding when the secondary button is clicked.
     */
    public void showRejectionForm() {
        fragment.alertBinding.inputLayout.setVisibility(View.VISIBLE);
        fragment.alertBinding.secondaryButton.setVisibility(View.GONE);
        fragment.alertBinding.tertiaryButton.setVisibility(View.VISIBLE);
    }
}
