package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.deliveryboy.tasks.OtpDialogHolder;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base for the OTP dialog binding. It holds the order total, increment id and email text, a
 * loading flag and a OtpDialogHolder handler, which subclasses set and rebind.
 */
public abstract class OtpDialogBaseBinding extends ViewDataBinding {

    // layouts
    public final TextInputLayout otpInputLayout;
    // binds
    public String orderTotal;
    public Boolean loading;
    public OtpDialogHolder handler;
    public String mEmailText;
    public String incrementId;
    public String otp;
    public final LinearLayout headerLayout;
    public final RelativeLayout contentLayout;

    /**
     * Only the header, OTP input and content layouts are kept as fields.
     */
    public OtpDialogBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
                              final LinearLayout headerLayout, final LinearLayout forgotLayout,
                              final TextView heading, final TextInputLayout otpInputLayout,
                              final RelativeLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.otpInputLayout = otpInputLayout;
        this.contentLayout = contentLayout;
    }

    public abstract void setOrderTotal(final String orderTotal);

    public abstract void setHandler(final OtpDialogHolder handler);

    public abstract void setIncrementId(final String incrementId);

    public abstract void setLoading(final Boolean loading);
}
