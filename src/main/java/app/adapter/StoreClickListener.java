/*
 * Handles a click on a store without sub-stores in StoreAdapter. If the store differs from the
 * saved one, it closes the drawer, saves the store's id, code and name through AppUtils, applies
 * the app locale and restarts the app at SplashScreenActivity in a new, cleared task; clicking the
 * current store does nothing.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorvilia.mobikul.deliveryboy.activities.HomeActivity;
import com.lorvilia.mobikul.deliveryboy.activities.SplashScreenActivity;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.Store;

import app.deliveryboy.ui.callbacks.LocationActivity;
import app.util.AppUtils;

public class StoreClickListener implements View.OnClickListener {
    public final StoreAdapter adapter;
    public final Store store;
    public final StoreAdapter.StoreHolder holder;

    public StoreClickListener(StoreAdapter adapter, Store store, StoreAdapter.StoreHolder holder) {
        this.adapter = adapter;
        this.store = store;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // getStoreId must return non-null, since equals is called on it.
        String storeId = AppUtils.getStoreId(this.adapter.host.getActivity());
        if (!storeId.equals(this.store.getId())) {
            ((HomeActivity) this.adapter.host.getActivity()).binding.drawerLayout.closeDrawers();
            this.adapter.selectedPosition = this.holder.getAdapterPosition();
            AppUtils.saveStoreId(this.adapter.host.getActivity(), this.store.getId());
            AppUtils.saveStoreCode(this.adapter.host.getActivity(), this.store.getCode());
            AppUtils.saveStoreLabel(this.adapter.host.getActivity(), this.store.getName());
            Context context = this.adapter.host.getActivity();
            AppUtils.setAppLocale(context);
            Intent intent = new Intent(context, SplashScreenActivity.class);
            // CLEAR_TASK with NEW_TASK removes the task's existing activities, so the splash
            // screen starts alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ((LocationActivity) context).finish();
            this.adapter.notifyDataSetChanged();
        }
    }
}
