/*
 * Pushes an OrdersFragment over the dashboard layout, passing the filter type as its "filterType"
 * argument, and puts it on the back stack. It then closes the navigation drawer and sets the
 * action bar title for three known filter values. The dashboard fragment supplies the host
 * activity and also becomes the new list's listener.
 */
package app.deliveryboy.tasks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.deliveryboy.ui.callbacks.LocationActivity;
import app.delivery.ui.DashboardFragment;
import app.delivery.ui.OrdersFragment;
import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

/**
 * Opens a filtered orders list on top of the dashboard, using the dashboard fragment's host as a
 * LocationActivity and HomeActivity.
 */
public class FilterOrdersNavigator {

    public DashboardFragment fragment;

    public FilterOrdersNavigator(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    public void showFilteredOrders(String filterType) {

        // The host context must be a LocationActivity, and further down a HomeActivity. Any other
        // host throws ClassCastException.
        FragmentManager supportFragmentManager = ((LocationActivity) this.fragment.getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        Fragment fragment_item = new OrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filterType", filterType);
        fragment_item.setArguments(bundle);
        ((OrdersFragment) fragment_item).listener = this.fragment;
        // Using add rather than replace keeps the dashboard underneath. The back stack name is the
        // class name plus "backstack", so Back removes only the list.
        transaction.add(R.id.dashboard_layout, fragment_item, OrdersFragment.class.getSimpleName());
        transaction.addToBackStack(OrdersFragment.class.getSimpleName() + "backstack");
        transaction.commit();
        ((HomeActivity) this.fragment.getContext()).binding.drawerLayout.closeDrawers();
        // Only "pending", "processing" and "complete" change the title; any other value keeps the
        // current one. A null filterType throws NullPointerException here, after the transaction
        // is already committed.
        if (filterType.equals("pending")) {
            ((HomeActivity) this.fragment.getActivity()).setActionBarTitle(this.fragment.getString(R.string.pending_orders));
        } else if (filterType.equals("processing")) {
            ((HomeActivity) this.fragment.getActivity()).setActionBarTitle(this.fragment.getString(R.string.processing_orders));
        } else if (filterType.equals("complete")) {
            ((HomeActivity) this.fragment.getActivity()).setActionBarTitle(this.fragment.getString(R.string.complete_orders));
        }
    }
}
