/*
 * Common base for bottom sheet dialogs; adds no behavior of its own.
 */
package app.delivery.ui;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
