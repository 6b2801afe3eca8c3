/*
 * Fills item_delivery_boy_chat rows from a list of DeliveryBoyList entries: each row's binding
 * gets the entry and its own ChatPresenter, and the avatar is loaded through AppUtils with a
 * placeholder drawable. An empty avatar string is turned into null before loading, so AppUtils
 * gets null rather than an empty path.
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
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.DeliveryBoyList;

import app.databinding.DeliveryBoyChatItemBinding;
import app.deliveryboy.tasks.ChatPresenter;
import app.util.AppUtils;

import java.util.List;

/**
 * Lists delivery boys for chat, with a ChatPresenter bound to each row.
 */
public class DeliveryBoyAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<DeliveryBoyList> boys;

    public DeliveryBoyAdapter(Context context, List<DeliveryBoyList> boys) {
        this.context = context;
        this.boys = boys;
    }


    @Override
    public int getItemCount() {
        return boys.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds DeliveryBoyHolder.
        DeliveryBoyHolder deliveryBoyHolder = (DeliveryBoyHolder) holder;
        DeliveryBoyList boy = boys.get(position);
        deliveryBoyHolder.binding.setDeliveryBoy(boy);
        deliveryBoyHolder.binding.setPresenter(new ChatPresenter());
        // getAvatar() must not be null, since isEmpty() is called on it; an avatar of "" becomes
        // null, while any other value is passed as is.
        AppUtils.loadImage(deliveryBoyHolder.binding.profileImage, boy.getAvatar().isEmpty() ? null : boy.getAvatar(), context.getResources().getDrawable(R.drawable.customer_profile_placeholder));
        // Applies the bindings now so the recycled row shows this boy before layout.
        deliveryBoyHolder.binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_delivery_boy_chat, parent, false);
        return new DeliveryBoyHolder(view);
    }

    public static class DeliveryBoyHolder extends RecyclerView.ViewHolder {

        public final DeliveryBoyChatItemBinding binding;

        public DeliveryBoyHolder(@NonNull View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
        }
    }
}
