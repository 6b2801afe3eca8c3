/*
 * Lists delivery boys to choose from and marks the one whose id equals selectedId through the
 * binding's online flag. Each bind resets the flag, sets it only on a match, binds the entry and a
 * fresh DetailsHandler, and loads the avatar with a placeholder. selectedId is read at every bind,
 * so changing it takes effect on rows as they are next bound.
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

import app.databinding.DeliveryBoyItemBinding;
import app.deliveryboy.tasks.DetailsHandler;
import app.util.AppUtils;

import java.util.List;

public class DeliveryBoySelectAdapter extends RecyclerView.Adapter {

    /**
     * Null means no boy is marked; otherwise it is compared with equals against each entry's
     * getId().
     */
    public String selectedId;
    public final Context context;
    public final List<DeliveryBoyList> boys;

    public DeliveryBoySelectAdapter(String selectedId, Context context, List<DeliveryBoyList> boys) {
        this.context = context;
        this.boys = boys;
        this.selectedId = selectedId;
    }


    @Override
    public int getItemCount() {
        return boys.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeliveryBoySelectHolder deliveryBoyHolder = (DeliveryBoySelectHolder) holder;
        DeliveryBoyList boy = boys.get(position);
        // A recycled row may carry the mark of the boy it showed before.
        deliveryBoyHolder.binding.setOnline(false);
        // The null check keeps equals from being called on null; with selectedId "7", only the row
        // whose getId() is "7" gets online set to true.
        if(selectedId != null) {
            if (selectedId.equals(boy.getId())) {
                deliveryBoyHolder.binding.setOnline(true);
            }
        }
        deliveryBoyHolder.binding.setDeliveryBoy(boy);
        deliveryBoyHolder.binding.setPresenter(new DetailsHandler());
        // An empty avatar becomes null before AppUtils.loadImage; getAvatar() itself must be
        // non-null.
        AppUtils.loadImage(deliveryBoyHolder.binding.profileImage, boy.getAvatar().isEmpty() ? null : boy.getAvatar(), context.getResources().getDrawable(R.drawable.customer_profile_placeholder));
        deliveryBoyHolder.binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_delivery_boy, parent, false);
        return new DeliveryBoySelectHolder(view);
    }

    public static class DeliveryBoySelectHolder extends RecyclerView.ViewHolder {
        public final DeliveryBoyItemBinding binding;
        public DeliveryBoySelectHolder(@NonNull View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
        }
    }
}
