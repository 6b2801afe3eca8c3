/*
 * Dialog button listener that cancels the dialog whichever button was pressed.
 */
package app.deliveryboy.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.cancel();
    }
}
