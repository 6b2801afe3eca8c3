package app.deliveryboy.tasks;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.deliveryboy.client.main.base.BaseActivity;
import app.delivery.ui.DashboardFragment;
import app.delivery.ui.DeliveryBoyDetailsFragment;
import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

/**
 * Switches the content of HomeActivity's main frame between screens. The context must be a
 * HomeActivity.
 */
public class NavigationHelper {

    public Context context;

    public NavigationHelper(Context context) {
        this.context = context;
    }

    public void unlockDrawer() {
        ((HomeActivity) context).binding.drawerLayout.d((false));
    }

    /**
     * The back stack is cleared first. The dashboard is rebuilt only when it is not already in the
     * main frame, so repeated taps keep the existing one.
     */
    public void showDashboard() {
        clearBackStack();
        if (!(((HomeActivity) context).r().F(R.id.main_frame) instanceof DashboardFragment)) {
            // notificationItem can be null. It is made visible only when it exists.
            if (((HomeActivity) context).notificationItem != null) {
                ((HomeActivity) context).notificationItem.setVisible(true);
            }
            ((HomeActivity) context).setActionBarTitle(context.getString(R.string.dashboard));
            ((HomeActivity) context).binding.setSelectedPosition((0));
            h.n.d.r supportFragmentManager = ((BaseActivity) context).r();
            h.n.d.b0 transaction = new h.n.d.a(supportFragmentManager);
            Fragment fragment_item = new DashboardFragment();
            ((DashboardFragment) fragment_item).listener = (HomeActivity) context;
            transaction.i(R.id.main_frame, fragment_item, DashboardFragment.class.getSimpleName());
            transaction.e();
            ((HomeActivity) context).binding.drawerLayout.d((false));
        }
        // This runs even when the dashboard was already showing.
        unlockDrawer();
    }

    public void showSettings() {
        clearBackStack();
        // Rebuilds the settings screen only when it is not already in the main frame.
        if (!(((HomeActivity) context).r().F(R.id.main_frame) instanceof DeliveryBoyDetailsFragment)) {
            ((HomeActivity) context).setActionBarTitle(context.getString(R.string.settings));
            ((HomeActivity) context).binding.setSelectedPosition((3));
            h.n.d.r supportFragmentManager = ((BaseActivity) context).r();
            h.n.d.b0 transaction = new h.n.d.a(supportFragmentManager);
            // The settings screen receives the current user id under the "userId" key.
            String user_id = AppUtils.getUserId(context);
            Fragment fragment_item = new DeliveryBoyDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userId", user_id);
            fragment_item.X(bundle);
            transaction.i(R.id.main_frame, fragment_item, DeliveryBoyDetailsFragment.class.getSimpleName());
            transaction.e();
        }
        unlockDrawer();
    }

    public void clearBackStack() {
        for (int i = 0; i < ((HomeActivity) context).r().I(); i++) {
            ((HomeActivity) context).r().X();
        }
    }

}
