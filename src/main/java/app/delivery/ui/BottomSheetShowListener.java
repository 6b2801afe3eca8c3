/*
 * Show callback for bottom sheet dialogs: when the dialog appears, it finds the Material sheet
 * container and raises its peek height.
 */
package app.delivery.ui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.FrameLayout;

import com.gofastgo.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public BottomSheetShowListener(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment) {

    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Let the sheet open to the full screen height
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        // The cast above needs the dialog to be a BottomSheetDialog, or it throws
        // ClassCastException; design_bottom_sheet is the container that dialog wraps its content
        // in.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // Resources.getSystem() gives the whole display's height, so a 2400 px tall screen gets a
        // 2400 px peek.
        behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
    }
}
