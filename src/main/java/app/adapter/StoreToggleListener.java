/*
 * Marks a store row that has sub-stores as clicked and rebinds the list; StoreAdapter's bind for
 * that row then flips its expanded state.
 */
package app.adapter;

import android.view.View;

public class StoreToggleListener implements View.OnClickListener {
    public final StoreAdapter adapter;
    public final StoreAdapter.StoreHolder holder;

    public StoreToggleListener(StoreAdapter adapter, StoreAdapter.StoreHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.selectedPosition = this.holder.getAdapterPosition();
        this.adapter.notifyDataSetChanged();
    }
}
