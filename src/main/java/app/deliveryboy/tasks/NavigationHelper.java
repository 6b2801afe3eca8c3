/*
 * Drives drawer navigation in HomeActivity: it clears the fragment back stack, restores the
 * notification bell, swaps the main frame to the dashboard or settings screen, and closes the
 * drawer. Each show method builds a new fragment only when the main frame does not already hold
 * one of that type, so picking the current screen just closes the drawer. The context must be a
 * HomeActivity, and it is also cast to LocationActivity for its fragment manager.
 */
package app.deliveryboy.tasks;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;
import app.deliveryboy.ui.callbacks.LocationActivity;
import app.delivery.ui.DashboardFragment;
import app.delivery.ui.DeliveryBoyDetailsFragment;
import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;

public class NavigationHelper {

    /**
     * Every method casts this to HomeActivity, so any other context type throws
     * ClassCastException.
     */
    public Context context;

    public NavigationHelper(Context context) {
        this.context = context;
    }

    public void closeDrawers() {
        ((HomeActivity) context).binding.drawerLayout.closeDrawers();
    }

    /**
     * Before a drawer item swaps the main frame: the back stack is cleared and the notification bell,
     * hidden while the notifications list shows, comes back.
     */
    public void prepareNavigation() {
        clearBackStack();
        if (((HomeActivity) context).notificationItem != null) {
            ((HomeActivity) context).notificationItem.setVisible(true);
        }
    }

    /**
     * Before the notifications list is put over the main frame: only the back stack is cleared (the
     * caller hides the bell).
     */
    public void resetNavigation() {
        clearBackStack();
    }

    /**
     * Alias of closeDrawers with no other effect.
     */
    public void finishItemClick() {
        closeDrawers();
    }

    /**
     * Also only closes the drawers.
     */
    public void closeDrawer() {
        closeDrawers();
    }

    public void showDashboard() {
        // The back stack is cleared first, so a list pushed over the dashboard is popped even when
        // the dashboard itself stays.
        clearBackStack();
        if (!(((HomeActivity) context).getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DashboardFragment)) {
            if (((HomeActivity) context).notificationItem != null) {
                ((HomeActivity) context).notificationItem.setVisible(true);
            }
            ((HomeActivity) context).setActionBarTitle(context.getString(R.string.dashboard));
            ((HomeActivity) context).binding.setSelectedTab(0);
            // Tab 0 above marks the dashboard as selected; showSettings uses tab 4.
            FragmentManager supportFragmentManager = ((LocationActivity) context).getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Fragment fragment_item = new DashboardFragment();
            ((DashboardFragment) fragment_item).listener = (HomeActivity) context;
            // replace drops whatever the main frame held, and the home activity was set as the new
            // dashboard's listener just before.
            transaction.replace(R.id.main_frame, fragment_item, DashboardFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the swap run even after the activity state is saved;
            // the cost is that the change is lost if that saved state is restored.
            transaction.commitAllowingStateLoss();
            ((HomeActivity) context).binding.drawerLayout.closeDrawers();
        }
        // This runs whether or not a new fragment was made, so the drawer closes in both cases.
        closeDrawers();
    }

    public void showSettings() {
        prepareNavigation();
        if (!(((HomeActivity) context).getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DeliveryBoyDetailsFragment)) {
            ((HomeActivity) context).setActionBarTitle(context.getString(R.string.settings));
            ((HomeActivity) context).binding.setSelectedTab(4);
            FragmentManager supportFragmentManager = ((LocationActivity) context).getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The signed-in user's id is passed as the "userId" argument, so the details screen
            // receives the current user.
            String user_id = AppUtils.getUserId(context);
            Fragment fragment_item = new DeliveryBoyDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userId", user_id);
            fragment_item.setArguments(bundle);
            transaction.replace(R.id.main_frame, fragment_item, DeliveryBoyDetailsFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
        closeDrawers();
    }

    public void clearBackStack() {
        // popBackStack is asynchronous, so the count read on each pass stays the same until the
        // pops run, and one pop is queued per entry.
        for (int i = 0; i < ((HomeActivity) context).getSupportFragmentManager().getBackStackEntryCount(); i++) {
            ((HomeActivity) context).getSupportFragmentManager().popBackStack();
        }
    }

}
