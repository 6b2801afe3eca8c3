/*
 * Declares the row binding for a delivery-boy chat entry. It keeps the arrow image, rating text
 * and circular profile image that a subclass constructor passes in. It also holds the delivery boy
 * and presenter as public variables, which subclasses assign through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.mobikul.deliveryboy.models.deliveryboy.DeliveryBoyList;

import de.hdodenhof.circleimageview.CircleImageView;

import app.deliveryboy.tasks.ChatPresenter;

public abstract class DeliveryBoyChatItemBinding extends ViewDataBinding {

    // Fields
    public final AppCompatImageView arrowImage;
    public final AppCompatTextView ratingText;
    public final CircleImageView profileImage;

    // Variables
    public DeliveryBoyList deliveryBoy;
    public ChatPresenter presenter;

    // Constructor / Bindings
    public DeliveryBoyChatItemBinding(Object bindingComponent, View root,
                                      int localFieldCount, AppCompatImageView arrowImage, AppCompatTextView ratingText,
                                      LinearLayout layoutRoot, CircleImageView profileImage) {
        super(bindingComponent, root, localFieldCount);

        // Fields
        this.arrowImage = arrowImage;
        this.ratingText = ratingText;
        this.profileImage = profileImage;
    }

    /**
     * Implementations store the value, mark their dirty bit and request a rebind; the views and
     * the click handler read deliveryBoy and presenter from these fields.
     */
    public abstract void setPresenter(ChatPresenter presenter);
    public abstract void setDeliveryBoy(DeliveryBoyList deliveryBoy);
}
