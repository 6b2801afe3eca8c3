/*
 * Builds a two-tab chat screen whose pager shows a delivery-boy chat page and a customer chat list
 * page, each titled from a string resource. onCreateView ties the tab layout to the pager, fills
 * the adapter's two parallel lists with a fragment and title per page, and only then gives the
 * adapter to the pager. The tabs take their labels from getPageTitle.
 */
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

import java.util.ArrayList;
import java.util.List;

import app.databinding.TabsPagerBinding;

public class ChatFragment extends Fragment {

    public TabsPagerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat, container, false);
        // The pager has no adapter yet at this point; the tabs are filled in once setAdapter runs
        // at the end of this method.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        DeliveryBoyChatFragment deliveryBoyTab = new DeliveryBoyChatFragment();
        String deliveryBoyTitle = getString(R.string.delivery_boy);
        // Fragments and titles are added in pairs so index i matches in both lists; getCount counts
        // fragments, so a missing title would fail in getPageTitle.
        pagerAdapter.fragments.add(deliveryBoyTab);
        pagerAdapter.titles.add(deliveryBoyTitle);

        CustomerChatListFragment customerChatTab = new CustomerChatListFragment();
        String customersTitle = getString(R.string.customers);
        pagerAdapter.fragments.add(customerChatTab);
        pagerAdapter.titles.add(customersTitle);

        binding.viewPager.setAdapter(pagerAdapter);
        return binding.getRoot();
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages in tab order, filled by ChatFragment before the adapter is attached; its size is
         * the page count.
         */
        public final List<Fragment> fragments = new ArrayList<>();

        /**
         * Tab labels, kept at the same indexes as fragments.
         */
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        // Page title
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        // Page fragment
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // Page count
        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
