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
 * Base for the delivery-boy edit form; subclasses implement setDetails, setPresenter and
 * setLoading. details, handler and loading stay null until set.
 */
public abstract class ManageDeliveryBoyBaseBinding extends ViewDataBinding {
    public final TextInputLayout confirmPasswordField;
    public final Button deleteButton;
    public final TextInputLayout emailField;
    public final ProgressBar progressBar;
    public final RelativeLayout rootLayout;
    public final TextInputLayout mobileField;
    public final TextInputLayout nameField;
    public final TextInputLayout passwordField;
    public final CircleImageView profileImage;
    public final Spinner statusSpinner;
    public final TextInputLayout vehicleNumberField;
    public final Spinner vehicleTypeSpinner;
    public DeliveryBoyDetailsResponseData details;
    public ImageCaptureHelper handler;
    public Boolean loading;

    /**
     * Thirteen views in fixed order, with seven TextInputLayouts and two Spinners among them. A
     * swap between same-typed arguments still compiles, so callers must keep this order.
     * addressLayout is accepted but no field keeps it, so twelve views are reachable through the
     * binding.
     */
    public ManageDeliveryBoyBaseBinding(Object bindingComponent, View root, int localFieldCount, TextInputLayout addressLayout, TextInputLayout confirmPasswordField, Button deleteButton, TextInputLayout emailField, ProgressBar progressBar, RelativeLayout rootLayout, TextInputLayout mobileField, TextInputLayout nameField, TextInputLayout passwordField, CircleImageView profileImage, Spinner statusSpinner, TextInputLayout vehicleNumberField, Spinner vehicleTypeSpinner) {
        super(bindingComponent, root, localFieldCount);
        this.confirmPasswordField = confirmPasswordField;
        this.deleteButton = deleteButton;
        this.emailField = emailField;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.mobileField = mobileField;
        this.nameField = nameField;
        this.passwordField = passwordField;
        this.profileImage = profileImage;
        this.statusSpinner = statusSpinner;
        this.vehicleNumberField = vehicleNumberField;
        this.vehicleTypeSpinner = vehicleTypeSpinner;
    }

    public abstract void setDetails(DeliveryBoyDetailsResponseData details);

    public abstract void setPresenter(ImageCaptureHelper handler);

    public abstract void setLoading(Boolean loading);
}
