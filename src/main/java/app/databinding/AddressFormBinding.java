package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.deliveryboy.tasks.OtpDialogHolder;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base for the address form binding. It holds address, phone and email text, a loading flag and a
 * OtpDialogHolder handler, which subclasses set and rebind.
 */
public abstract class AddressFormBinding extends ViewDataBinding {

    // layouts
    public final TextInputLayout addressLayout;
    // binds
    public String address;
    public Boolean loading;
    public OtpDialogHolder handler;
    public String mEmailText;
    public String phone;
    public String otp;
    public final LinearLayout headerLayout;
    public final RelativeLayout contentLayout;

    /**
     * Only the header, address input and content layouts are kept as fields.
     */
    public AddressFormBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
                              final LinearLayout headerLayout, final LinearLayout addressForm,
                              final TextView country, final TextInputLayout addressLayout,
                              final RelativeLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.addressLayout = addressLayout;
        this.contentLayout = contentLayout;
    }

    public abstract void setAddressText(final String address);

    public abstract void setHandler(final OtpDialogHolder handler);

    public abstract void setPhoneText(final String phone);

    public abstract void setLoading(final Boolean isLoading);
}
