package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import app.deliveryboy.tasks.ImageCaptureHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.mobikul.deliveryboy.models.settings.DeliveryBoyDetailsResponseData;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base for the delivery-boy details form; subclasses implement setDetails, setPresenter and
 * setLoading. details, handler and loading stay null until set.
 */
public abstract class DeliveryBoyDetailsBinding extends ViewDataBinding {
    public final TextInputLayout nameLayout;
    public final Button saveButton;
    public final TextInputLayout emailLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout rootLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout addressLayout;
    public final TextInputLayout vehicleLayout;
    public final CircleImageView profileImage;
    public final Spinner vehicleTypeSpinner;
    public final TextInputLayout stateLayout;
    public final Spinner stateSpinner;
    public DeliveryBoyDetailsResponseData details;
    public ImageCaptureHelper handler;
    public Boolean loading;

    /**
     * Thirteen views in fixed order, with seven TextInputLayouts and two Spinners among them. A
     * swap between same-typed arguments still compiles, so callers must keep this order.
     * cityLayout is accepted but no field keeps it, so twelve views are reachable through the
     * binding.
     */
    public DeliveryBoyDetailsBinding(Object bindingComponent, View root, int localFieldCount, TextInputLayout cityLayout, TextInputLayout nameLayout, Button saveButton, TextInputLayout emailLayout, ProgressBar progressBar, RelativeLayout rootLayout, TextInputLayout phoneLayout, TextInputLayout addressLayout, TextInputLayout vehicleLayout, CircleImageView profileImage, Spinner vehicleTypeSpinner, TextInputLayout stateLayout, Spinner stateSpinner) {
        super(bindingComponent, root, localFieldCount);
        this.nameLayout = nameLayout;
        this.saveButton = saveButton;
        this.emailLayout = emailLayout;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.vehicleLayout = vehicleLayout;
        this.profileImage = profileImage;
        this.vehicleTypeSpinner = vehicleTypeSpinner;
        this.stateLayout = stateLayout;
        this.stateSpinner = stateSpinner;
    }

    public abstract void setDetails(DeliveryBoyDetailsResponseData details);

    public abstract void setPresenter(ImageCaptureHelper handler);

    public abstract void setLoading(Boolean loading);
}
