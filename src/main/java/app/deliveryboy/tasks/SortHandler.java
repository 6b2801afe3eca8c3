/*
 * Applies a sort choice from a bottom sheet to the orders list.
 */
package app.deliveryboy.tasks;

import org.json.JSONArray;

import app.delivery.ui.OrdersFragment;

public class SortHandler {

    public OrdersFragment fragment;
    public com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public SortHandler(OrdersFragment fragment, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Replaces any earlier sort with a two-item JSON array, field then value. It then resets the
     * list to page 1, reloads the orders and closes the sheet.
     */
    public void sortBy(String field, String value) {
        fragment.sortFields = new JSONArray();
        fragment.sortFields.put(field);
        fragment.sortFields.put(value);
        fragment.page = 1;
        fragment.loadOrders();
        dialog.dismiss();
    }
}
