/*
 * Button handler that only dismisses the clicked CustomDialog; the HomeActivity passed to the
 * constructor is not kept.
 */
package app.deliveryboy.ui.callbacks;

import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

import i.i.a.dialog.CustomDialog;

public class DismissDialogListener implements CustomDialog.ButtonClickListener {
    public DismissDialogListener(HomeActivity activity) {
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismiss();
    }
}
