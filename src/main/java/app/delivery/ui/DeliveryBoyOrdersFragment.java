package app.delivery.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

import app.databinding.OrdersListBinding;
import app.deliveryboy.tasks.DeliveryBoyOrdersHandler;

/**
 * Shows one delivery boy's orders in three tabs: all, delivered and undelivered.
 */
public class DeliveryBoyOrdersFragment extends Fragment implements DeliveryBoyDetailsFragment.DetailsCallback {

    public OrdersListBinding binding;
    public OrdersListener listener = null;
    /**
     * Read from the "deliveryBoyId" argument. It stays null when h_4 is null and is passed
     * unchanged to every tab.
     */
    public String deliveryBoyId;

    @Override
    public void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
        if (h_4 != null) {
            deliveryBoyId = h_4.getString("deliveryBoyId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = h.k.f.d(inflater, R.layout.fragment_delivery_boy_orders, container, false);
        return binding.g_4;
    }

    @Override
    public void G() {
        super.G();
        // The listener is cast to DeliveryBoyListFragment, so only that fragment may be set. The
        // toolbar gets its list title back.
        if (listener != null) {
            ((HomeActivity) ((DeliveryBoyListFragment) listener).g()).setToolbarTitle(((DeliveryBoyListFragment) listener).s(R.string.delivery_boy_list));
        }
    }

    /**
     * True posts a back press after 300 ms, skipped if g() is null by then. False titles the
     * toolbar with "deliveryBoyName", or the orders string when that is missing or empty.
     */
    public void navigateBackOrTitle(boolean value) {
        if (value) {
            // The Handler is bound to the calling thread's looper, so run executes on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (g() != null) {
                        g().onBackPressed();
                    }
                }
            }, 300);
        } else {
            if (j() != null) {
                if (h_4.getString("deliveryBoyName") != null && !h_4.getString("deliveryBoyName").isEmpty()) {
                    ((HomeActivity) j()).setToolbarTitle(h_4.getString("deliveryBoyName"));
                } else {
                    ((HomeActivity) j()).setToolbarTitle(j().getString(R.string.orders));
                }
            }
        }
    }

    @Override
    public void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        // With three pages, a limit of 2 keeps every tab alive from any position.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new OrdersPagerAdapter(i()));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.setHandler(new DeliveryBoyOrdersHandler(this));
    }

    public interface OrdersListener {
    }

    public class OrdersPagerAdapter extends h.n.d.z {

        public OrdersPagerAdapter(h.n.d.r fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Positions 0 and 1 give all and delivered orders; any other position gives undelivered.
         */
        @Override
        public Fragment k(int position) {
            if (position == 0) {
                return OrdersFragment.newInstanceForDeliveryBoy(deliveryBoyId, "all");
            } else if (position == 1) {
                return OrdersFragment.newInstanceForDeliveryBoy(deliveryBoyId, "delivered");
            } else {
                return OrdersFragment.newInstanceForDeliveryBoy(deliveryBoyId, "undelivered");
            }
        }

        @Override
        public int c() {
            // Must stay 3 to match the positions handled in k and d.
            return 3;
        }

        @Override
        public CharSequence d(int position) {
            if (position == 0) {
                return DeliveryBoyOrdersFragment.this.j().getResources().getString(R.string.all);
            } else if (position == 1) {
                return DeliveryBoyOrdersFragment.this.j().getResources().getString(R.string.delivered);
            } else if (position == 2) {
                return DeliveryBoyOrdersFragment.this.j().getResources().getString(R.string.undelivered);
            }
            // Positions outside 0 to 2 get an empty title.
            return "";
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            h.n.d.r fm = DeliveryBoyOrdersFragment.this.t;
            h.n.d.b0 transaction = new h.n.d.a(fm);
            transaction.h((Fragment) object);
            transaction.f();
        }

    }

}
