/*
 * Shows one delivery boy's orders in three tabs. Each tab is an OrdersFragment built with
 * deliveryBoyId and one of the statuses "all", "delivered" or "undelivered", and is held by the
 * child fragment manager. The id and display name come from the fragment arguments.
 * onActivityCreated sets up the pager and tabs and binds DeliveryBoyOrdersHolder. When the view is
 * destroyed, a DeliveryBoyListFragment set as listener gets its list title back.
 */
package app.delivery.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

import app.databinding.OrdersListBinding;
import app.deliveryboy.tasks.DeliveryBoyOrdersHolder;

public class DeliveryBoyOrdersFragment extends Fragment implements DeliveryBoyDetailsFragment.DetailsCallback {

    public OrdersListBinding binding;
    /**
     * When non-null it is cast to DeliveryBoyListFragment in onDestroyView, so it must be that
     * type.
     */
    public OrdersListener listener = null;
    /**
     * Read from the "deliveryBoyId" argument. It stays null without arguments and is passed
     * unchanged to every tab.
     */
    public String deliveryBoyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, deliveryBoyId stays null.
        if (getArguments() != null) {
            deliveryBoyId = getArguments().getString("deliveryBoyId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_delivery_boy_orders, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving this screen puts the delivery boy list title back on the toolbar.
        if (listener != null) {
            ((HomeActivity) ((DeliveryBoyListFragment) listener).getActivity()).setActionBarTitle(((DeliveryBoyListFragment) listener).getString(R.string.delivery_boy_list));
        }
    }

    /**
     * True posts a back press after 300 ms, skipped if getActivity() is null by then. False titles the
     * toolbar with "deliveryBoyName", or the orders string when that is missing or empty.
     */
    public void navigateBackOrTitle(boolean navigateBack) {
        if (navigateBack) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            }, 300);
        } else {
            if (getContext() != null) {
                // Reads the arguments without a null check, so this needs the fragment to have
                // been given arguments.
                if (getArguments().getString("deliveryBoyName") != null && !getArguments().getString("deliveryBoyName").isEmpty()) {
                    ((HomeActivity) getContext()).setActionBarTitle(getArguments().getString("deliveryBoyName"));
                } else {
                    ((HomeActivity) getContext()).setActionBarTitle(getContext().getString(R.string.orders));
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With a limit of 2 and three pages, every tab stays created. Example: on tab 0, tabs 1
        // and 2 are both within the limit.
        binding.viewPager.setOffscreenPageLimit(2);
        // The child fragment manager makes the tab fragments belong to this fragment.
        binding.viewPager.setAdapter(new OrdersPagerAdapter(getChildFragmentManager()));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.setHolder(new DeliveryBoyOrdersHolder(this));
    }

    public interface OrdersListener {
    }

    public class OrdersPagerAdapter extends FragmentPagerAdapter {

        public OrdersPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is "all", 1 is "delivered", and any other position is "undelivered".
            if (position == 0) {
                return OrdersFragment.newInstanceForDeliveryBoy(deliveryBoyId, "all");
            } else if (position == 1) {
                return OrdersFragment.newInstanceForDeliveryBoy(deliveryBoyId, "delivered");
            } else {
                return OrdersFragment.newInstanceForDeliveryBoy(deliveryBoyId, "undelivered");
            }
        }

        @Override
        public int getCount() {
            // Must stay 3 to match the positions handled in getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return DeliveryBoyOrdersFragment.this.getContext().getResources().getString(R.string.all);
            } else if (position == 1) {
                return DeliveryBoyOrdersFragment.this.getContext().getResources().getString(R.string.delivered);
            } else if (position == 2) {
                return DeliveryBoyOrdersFragment.this.getContext().getResources().getString(R.string.undelivered);
            }
            // Positions outside 0 to 2 get an empty title.
            return "";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed rather than detached, and committed at once, so a page that
            // returns is rebuilt through getItem.
            FragmentManager fm = DeliveryBoyOrdersFragment.this.getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove((Fragment) object);
            transaction.commitNowAllowingStateLoss();
        }

    }

}
