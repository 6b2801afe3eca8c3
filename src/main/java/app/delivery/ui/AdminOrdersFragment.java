package app.delivery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gofastgo.android.R;

import app.databinding.TabsBinding;

public class AdminOrdersFragment extends Fragment {

    public TabsBinding binding;

    // Reads the "deliveryBoyId" argument; the value is not kept.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("deliveryBoyId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_admin_orders, container, false);
        return binding.getRoot();
    }

    // Sets up the order tabs.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A limit of 2 keeps all three pages alive, because two neighbours of any page cover the
        // rest.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new OrdersPagerAdapter(getChildFragmentManager()));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    public class OrdersPagerAdapter extends FragmentPagerAdapter {

        public OrdersPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Page title
        @Override
        public CharSequence getPageTitle(int position) {
            // Title order must match the page order in getItem: all, assigned, unassigned.
            switch (position) {
                case 0:
                    return AdminOrdersFragment.this.getContext().getResources().getString(R.string.all);
                case 1:
                    return AdminOrdersFragment.this.getContext().getResources().getString(R.string.assigned);
                case 2:
                    return AdminOrdersFragment.this.getContext().getResources().getString(R.string.unassigned);
                default:
                    // Positions past 2 have no title; keep this in step with the count in getCount.
                    return "";
            }
        }

        // Page count
        @Override
        public int getCount() {
            // Must equal the number of titles in getPageTitle and pages in getItem.
            return 3;
        }

        // Page fragment
        @Override
        public Fragment getItem(int position) {
            // The second filter is "" for all orders, "1" for assigned and "0" for unassigned.
            if (position == 0) {
                return OrdersFragment.newInstanceByAssignment(true, "", "");
            } else if (position == 1) {
                return OrdersFragment.newInstanceByAssignment(true, "1", "");
            } else {
                // Every position other than 0 and 1 falls through to the unassigned page.
                return OrdersFragment.newInstanceByAssignment(true, "0", "");
            }
        }
    }
}
