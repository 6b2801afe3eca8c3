/*
 * Maps spinner selections to a status filter: row 0 clears the filter, and later rows index into
 * the fragment's loaded list of order statuses.
 */
package app.deliveryboy.tasks;

import android.view.View;
import android.widget.AdapterView;

import app.databinding.SpinnerBinding;

/**
 * Turns the selected spinner row into the status filter held by the filter form binding.
 */
public class OrderStatusSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * Its fragment's orderListResponse must be loaded before any non-zero row is picked.
     */
    public final OrdersHolder holder;
    public final SpinnerBinding filterBinding;

    public OrderStatusSpinnerListener(OrdersHolder holder, SpinnerBinding filterBinding) {
        this.holder = holder;
        this.filterBinding = filterBinding;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 is a placeholder, so the list is offset by one: position 3 reads
        // getOrderStatus().get(2), and position 0 sets an empty filter.
        if (position == 0)
            filterBinding.filterStatus = "";
        else
            filterBinding.filterStatus = holder.fragment.orderListResponse.getOrderStatus().get(position - 1).getStatus();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
