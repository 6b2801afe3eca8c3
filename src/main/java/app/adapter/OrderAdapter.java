/*
 * Lists orders as item_order_list rows, handing each OrderList and a new OrderHandler to the row's
 * binding. Unlike the other adapters' list fields, orders is not final, so the list can be
 * swapped; a caller doing so must also notify the adapter for the rows to change.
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
import com.lorvilia.mobikul.deliveryboy.models.orders.OrderList;

import app.databinding.OrderItemBaseBinding;
import app.deliveryboy.tasks.OrderHandler;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Read on every getItemCount and bind; replace it only together with a notify call.
     */
    public List<OrderList> orders;

    public OrderAdapter(Context context, List<OrderList> orders) {
        this.context = context;
        this.orders = orders;
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderHolder orderHolder = (OrderHolder) holder;
        OrderList order = orders.get(position);
        orderHolder.binding.setOrder(order);
        // Each bind gets a fresh OrderHandler; none is shared between rows.
        orderHolder.binding.setHandler(new OrderHandler());
        // Flushes the order and handler into the views before layout.
        orderHolder.binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_order_list, parent, false);
        return new OrderHolder(view);
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {
        public final OrderItemBaseBinding binding;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
        }
    }
}
