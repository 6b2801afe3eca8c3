package app.deliveryboy.tasks;

import app.delivery.ui.OtpDialogFragment;

/**
 * Gives subscribers access to the OTP dialog fragment through one reference that can be replaced.
 */
public class DashboardHolder {

    public OtpDialogFragment dashboardView;

    public DashboardHolder(OtpDialogFragment dashboardView) {
        this.dashboardView = dashboardView;
    }
}
