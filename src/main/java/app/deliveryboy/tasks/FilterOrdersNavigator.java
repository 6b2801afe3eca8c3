package app.deliveryboy.tasks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.deliveryboy.client.main.base.BaseActivity;
import app.delivery.ui.DashboardFragment;
import app.delivery.ui.OrdersFragment;
import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

/**
 * Opens a filtered orders list on top of the dashboard, using the dashboard fragment's host as a
 * BaseActivity and HomeActivity.
 */
public class FilterOrdersNavigator {

    public DashboardFragment fragment;

    public FilterOrdersNavigator(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * filterType must be non-null and is passed to OrdersFragment under "filterType". Only
     * "pending", "processing" and "complete" change the action bar title.
     */
    public void showFilteredOrders(String filterType) {

        h.n.d.r supportFragmentManager = ((BaseActivity) this.fragment.j()).r();
        h.n.d.b0 transaction = new h.n.d.a(supportFragmentManager);

        Fragment fragment_item = new OrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filterType", filterType);
        fragment_item.X(bundle);
        ((OrdersFragment) fragment_item).dashboardFragment = this.fragment;
        transaction.g(R.id.dashboard_layout, fragment_item, OrdersFragment.class.getSimpleName(), 1);
        // The back-stack name is the class simple name followed by "backstack".
        transaction.c(OrdersFragment.class.getSimpleName() + "backstack");
        transaction.d();
        ((HomeActivity) this.fragment.j()).binding.drawerLayout.d((false));
        // The title is chosen after the transaction is set up. Any other filter value keeps the
        // current title.
        if (filterType.equals("pending")) {
            ((HomeActivity) this.fragment.g()).setActionBarTitle(this.fragment.s(R.string.pending_orders));
        } else if (filterType.equals("processing")) {
            ((HomeActivity) this.fragment.g()).setActionBarTitle(this.fragment.s(R.string.processing_orders));
        } else if (filterType.equals("complete")) {
            ((HomeActivity) this.fragment.g()).setActionBarTitle(this.fragment.s(R.string.complete_orders));
        }
    }
}
