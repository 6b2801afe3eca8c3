package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.models.dashboard.Store;

import app.databinding.StoreItemBinding;
import app.delivery.ui.LanguageBottomSheetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The language sheet's stores. A store with sub-stores expands into a nested StoreAdapter; a store
 * without them switches the app to it.
 */
public class StoreAdapter extends RecyclerView.Adapter {
    public ArrayList<Store> stores;
    public LanguageBottomSheetFragment host;
    /**
     * NO_POSITION means no row is selected. It is also the value getAdapterPosition() returns for
     * a row with no position.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public StoreAdapter(LanguageBottomSheetFragment host, List<Store> stores) {
        this.host = host;
        // The list passed in must be an ArrayList, or this cast throws ClassCastException.
        this.stores = (ArrayList<Store>) stores;
    }


    @Override
    public int getItemCount() {
        return stores.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StoreHolder storeHolder = (StoreHolder) holder;
        Store store = stores.get(position);
        storeHolder.binding.setStore(store);

        if (store.getStores() != null && store.getStores().size() > 0) {
            // Each nested adapter has its own selectedPosition, so expansion is tracked separately
            // at each level.
            storeHolder.binding.subStoreList.setAdapter(new StoreAdapter(host, store.getStores()));
            storeHolder.binding.subStoreList.setNestedScrollingEnabled(false);

            // The expanded state flips on the bind that follows a click on the row at
            // selectedPosition, not in the click itself. Rotation 0 means collapsed and 90 expanded.
            if (selectedPosition == position) {
                if (store.getExpanded()) {
                    Animation animation = AnimationUtils.loadAnimation(host.getActivity(), R.anim.slide_up);
                    store.setExpanded(false);
                    storeHolder.binding.arrowText.setRotation(0);
                    storeHolder.binding.subStoreList.startAnimation(animation);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(host.getActivity(), R.anim.slide_down);
                    store.setExpanded(true);
                    storeHolder.binding.arrowText.setRotation(90);
                    storeHolder.binding.subStoreList.startAnimation(animation);
                }
                // one flip per click: later binds of this row keep its state
                selectedPosition = RecyclerView.NO_POSITION;
            } else {
                storeHolder.binding.arrowText.setRotation(store.getExpanded() ? 90 : 0);
            }

            // Parent stores toggle and leaf stores switch store. The listener is set on every bind
            // because rows are recycled between the two kinds.
            storeHolder.binding.container.setOnClickListener(new StoreToggleListener(StoreAdapter.this, storeHolder));
        } else {
            storeHolder.binding.container.setOnClickListener(new StoreClickListener(StoreAdapter.this, store, storeHolder));
        }
        storeHolder.binding.executePendingBindings();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Payloads are ignored, so partial updates still run the full bind, including the expand
        // toggle.
        onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(host.getActivity());
        View view = inflater.inflate(R.layout.item_nav_drawer_stores, parent, false);
        return new StoreHolder(view);
    }

    public class StoreHolder extends RecyclerView.ViewHolder {

        public StoreItemBinding binding;

        public StoreHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
