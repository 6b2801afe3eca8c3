/*
 * Shows the options of one order item and serves as the nested list inside each ItemAdapter row.
 * Each Option is handed to an item_order_item_options row's binding, which does the display.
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
import com.lorvilia.mobikul.deliveryboy.models.orders.Option;

import app.databinding.OptionItemBinding;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter {

    public final Context context;

    public final List<Option> options;

    public OptionAdapter(Context context, List<Option> options) {
        this.context = context;
        this.options = options;
    }


    @Override
    public int getItemCount() {
        // options must be non-null; ItemAdapter passes item.getOption() straight in, so an item
        // with no options needs an empty list here.
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OptionHolder optionHolder = (OptionHolder) holder;
        Option option = options.get(position);
        optionHolder.binding.setOption(option);
        // Applies the option at once so the nested row has its content when the outer row is
        // measured.
        optionHolder.binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_order_item_options, parent, false);
        return new OptionHolder(view);
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final OptionItemBinding binding;
        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
        }
    }
}
