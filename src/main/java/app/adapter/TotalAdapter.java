/*
 * Lists an order's totals, each Total handed to an item_order_total row's binding, which does the
 * display. Holders are made once per inflated view and rebound for each position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.models.orders.Total;

import app.databinding.TotalBaseBinding;

import java.util.List;

public class TotalAdapter extends RecyclerView.Adapter {
    public final Context context;

    public final List<Total> totals;

    public TotalAdapter(Context context, List<Total> totals) {
        this.context = context;
        this.totals = totals;
    }


    @Override
    public int getItemCount() {
        // totals must be non-null; an empty list shows no rows.
        return totals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns TotalHolder.
        TotalHolder totalHolder = (TotalHolder) holder;
        Total total = totals.get(position);
        totalHolder.binding.setTotal(total);
        // Applies the total now, so the row has its text before it is measured.
        totalHolder.binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_order_total, parent, false);
        return new TotalAdapter.TotalHolder(view);
    }

    public static class TotalHolder extends RecyclerView.ViewHolder {
        public final TotalBaseBinding binding;
        public TotalHolder(@NonNull View itemView) {
            super(itemView);
            // bind returns the binding of the already inflated item_order_total view; the holder
            // keeps it for every later bind.
            this.binding = DataBindingUtil.bind(itemView);
        }
    }
}
