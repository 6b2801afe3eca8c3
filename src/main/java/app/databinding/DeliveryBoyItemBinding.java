package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.tasks.DeliveryBoyHandler;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.DeliveryBoyList;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base for one delivery-boy list row; subclasses implement the three setters. deliveryBoy, handler
 * and online stay null until set.
 */
public abstract class DeliveryBoyItemBinding extends ViewDataBinding {
    public final CircleImageView statusImage;
    public DeliveryBoyList deliveryBoy;
    public final AppCompatTextView ratingText;
    public final CircleImageView profileImage;
    public DeliveryBoyHandler handler;
    public Boolean online;

    /**
     * itemLayout is accepted but no field keeps it.
     */
    public DeliveryBoyItemBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView ratingText, LinearLayout itemLayout, CircleImageView profileImage, CircleImageView statusImage) {
        super(bindingComponent, root, localFieldCount);
        this.ratingText = ratingText;
        this.profileImage = profileImage;
        this.statusImage = statusImage;
    }

    public abstract void setDeliveryBoy(DeliveryBoyList deliveryBoy);

    public abstract void setPresenter(DeliveryBoyHandler handler);

    public abstract void setOnline(Boolean online);
}
