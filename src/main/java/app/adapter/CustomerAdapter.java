/*
 * Lists chat customers: each row's binding gets the Customer and a ChatPresenter as its handler,
 * and the avatar is loaded into profileImage through AppUtils with a placeholder drawable. Holders
 * are made once per inflated item_customer_chat view and rebound for each position.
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
import com.lorvilia.mobikul.deliveryboy.models.chat.Customer;

import app.databinding.ChatCustomerBinding;
import app.deliveryboy.tasks.ChatPresenter;
import app.util.AppUtils;

import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter {

    public final Context context;

    public final List<Customer> customers;

    public CustomerAdapter(Context context, List<Customer> customers) {
        this.context = context;
        this.customers = customers;
    }


    @Override
    public int getItemCount() {
        return customers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomerHolder customerHolder = (CustomerHolder) holder;
        Customer customer = customers.get(position);
        customerHolder.binding.setCustomer(customer);
        // Each bind gets its own ChatPresenter instance; none is shared between rows.
        customerHolder.binding.setHandler(new ChatPresenter());
        // getAvatar() is passed unchanged; the placeholder is looked up from the context's
        // resources on each bind and given to AppUtils.loadImage along with profileImage.
        AppUtils.loadImage(customerHolder.binding.profileImage, customer.getAvatar(), context.getResources().getDrawable(R.drawable.customer_profile_placeholder));
        // Flushes the customer and handler into the views before the row is laid out.
        customerHolder.binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_customer_chat, parent, false);
        return new CustomerHolder(view);
    }

    public static class CustomerHolder extends RecyclerView.ViewHolder {

        public final ChatCustomerBinding binding;

        public CustomerHolder(@NonNull View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
        }
    }
}
