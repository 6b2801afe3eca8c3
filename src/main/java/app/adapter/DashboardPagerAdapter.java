/*
 * Supplies the two dashboard pages, sales and orders, to a ViewPager as StatsFragment instances.
 * Each fragment gets a "type" string and the host's dashboardData in its arguments; page titles
 * come from the host's string resources.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.gofastgo.android.R;

import app.delivery.ui.DashboardFragment;
import app.delivery.ui.StatsFragment;

public class DashboardPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Index matches page position: 0 is the sales title, 1 the orders title; its length must stay
     * equal to getCount().
     */
    public final String[] titles;
    public DashboardFragment host;

    public DashboardPagerAdapter(FragmentManager manager, DashboardFragment host) {
        super(manager);
        // host.getString needs the host fragment attached to a context when the adapter is built.
        titles = new String[]{host.getString(R.string.sales), host.getString(R.string.orders)};
        this.host = host;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1; getCount() keeps the pager to those two.
        Fragment fragment = null;
        switch (position) {
            case 0: {
                fragment = new StatsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "sales");
                // dashboardData is read when the fragment is created. Each load sets a new adapter,
                // and FragmentStatePagerAdapter creates new fragments for it with that load's data.
                bundle.putParcelable("dashboardData", host.dashboardData);
                fragment.setArguments(bundle);
                break;
            }
            case 1: {
                fragment = new StatsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "orders");
                bundle.putParcelable("dashboardData", host.dashboardData);
                fragment.setArguments(bundle);
                break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
