/*
 * Sets the contract a profile binding must meet: subclasses supply setData and setHandler to
 * change the two bound fields. The constructor forwards the binding component, root and local
 * field count to ViewDataBinding before storing the views as final fields, so they are readable as
 * soon as construction ends.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.lorvilia.mobikul.deliveryboy.models.settings.DeliveryBoyDetailsResponseData;

import app.deliveryboy.tasks.ProfileHolder;

/**
 * Base for the delivery boy profile binding. It holds the response data and a ProfileHolder
 * handler, plus the rating, avatar, map, scroll and map cover views.
 */
public abstract class ProfileBaseBinding extends ViewDataBinding {

    // binds
    public DeliveryBoyDetailsResponseData data;
    public ProfileHolder handler;
    // layouts
    public final AppCompatTextView ratingText;
    public final MapView mapView;
    public final FrameLayout mapContainer;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final NestedScrollView scrollView;
    public final ImageView transparentImage;

    /**
     * The views are stored in parameter order after the super call; being final, a subclass cannot
     * swap them later.
     */
    public ProfileBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
                                      final AppCompatTextView ratingText, final MapView mapView,
                                      final FrameLayout mapContainer, final de.hdodenhof.circleimageview.CircleImageView avatarImage,
                                      final NestedScrollView scrollView, final ImageView transparentImage,
                                      final LinearLayout parent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ratingText = ratingText;
        this.mapView = mapView;
        this.mapContainer = mapContainer;
        this.avatarImage = avatarImage;
        this.scrollView = scrollView;
        this.transparentImage = transparentImage;
    }

    /**
     * Left abstract, so each concrete binding decides how a new data object reaches the views.
     */
    public abstract void setData(final DeliveryBoyDetailsResponseData data);

    public abstract void setHandler(final ProfileHolder handler);
}
