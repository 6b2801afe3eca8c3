/*
 * Declares the base binding for one row of a delivery list. It keeps the rating text, a profile
 * image and a status image, plus three bindable values: the list entry, a details handler and an
 * online flag. Concrete subclasses implement the three setters and the bind logic.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.deliveryboy.tasks.DetailsHandler;
import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.DeliveryBoyList;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DeliveryBoyItemBinding extends ViewDataBinding {
    public final CircleImageView statusImage;
    public DeliveryBoyList mDeliveryBoy;
    public final AppCompatTextView ratingText;
    public final CircleImageView profileImage;
    public DetailsHandler handler;
    /**
     * Boxed Boolean, so besides true and false it can also be null.
     */
    public Boolean mOnline;

    public DeliveryBoyItemBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView ratingText, LinearLayout itemLayout, CircleImageView statusImage, CircleImageView profileImage) {
        super(bindingComponent, root, localFieldCount);
        this.ratingText = ratingText;
        this.profileImage = profileImage;
        this.statusImage = statusImage;
    }

    public abstract void setDeliveryBoy(DeliveryBoyList deliveryBoy);

    public abstract void setPresenter(DetailsHandler handler);

    public abstract void setOnline(Boolean online);
}
