/*
 * Bundles the orders fragment, the filter form binding and its bottom sheet dialog, so the date
 * picker listeners share one set of references.
 */
package app.deliveryboy.tasks;

import app.databinding.SpinnerBinding;
import app.delivery.ui.OrdersFragment;

public class ScreenDependencies {
    public OrdersFragment fragment;
    /**
     * The date picker listeners write the from and to dates into this binding.
     */
    public SpinnerBinding binding;
    public com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ScreenDependencies(OrdersFragment fragment, SpinnerBinding binding, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.binding = binding;
        this.dialog = dialog;
    }
}
