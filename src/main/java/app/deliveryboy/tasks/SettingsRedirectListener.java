/*
 * Dismisses the dialog when its button is pressed and then shows the settings screen through the
 * navigation helper.
 */
package app.deliveryboy.tasks;

import i.i.a.dialog.CustomDialog;

public class SettingsRedirectListener implements CustomDialog.ButtonClickListener {

    public final NavigationHelper navigator;

    public SettingsRedirectListener(NavigationHelper navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismiss();
        // The dialog is dismissed first, so it is gone before the main frame changes.
        navigator.showSettings();
    }

}
