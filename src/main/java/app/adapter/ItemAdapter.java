/*
 * Lists the items of an order, each in an item_order_item row whose binding gets the ItemList.
 * Every bind also builds a new OptionAdapter over that item's options and sets it on the row's
 * nested optionsList, so item rows and option rows are driven by two adapters, one inside the
 * other.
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
import com.lorvilia.mobikul.deliveryboy.models.orders.ItemList;

import app.databinding.ItemListBinding;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<ItemList> items;

    public ItemAdapter(Context context, List<ItemList> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        ItemList item = items.get(position);
        itemHolder.binding.setItem(item);
        // A new OptionAdapter per bind replaces the one a recycled row held, so options never
        // carry over from the previous item.
        itemHolder.binding.optionsList.setAdapter(new OptionAdapter(context,item.getOption()));
        // Nested scrolling is turned off so the inner list does not take part in nested scrolling
        // with its parent.
        itemHolder.binding.optionsList.setNestedScrollingEnabled(false);
        itemHolder.binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_order_item, parent, false);
        return new ItemHolder(view);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public final ItemListBinding binding;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
        }
    }
}
