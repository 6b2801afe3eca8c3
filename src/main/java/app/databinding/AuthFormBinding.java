/*
 * Declares the state shared by the forgot- and reset-password form: the email, token, new and
 * confirmed passwords, a loading flag and a ForgotPasswordHolder presenter, plus the layouts that
 * subclasses fill from the inflated view. Subclasses implement the six setters, which store a
 * value in the matching m-field and refresh the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.deliveryboy.tasks.ForgotPasswordHolder;

import com.google.android.material.textfield.TextInputLayout;

public abstract class AuthFormBinding extends ViewDataBinding {

    // binds
    public Boolean mLoading;
    public String mToken;
    public ForgotPasswordHolder mPresenter;
    public String mEmail;
    public String mConfPassword;
    public String mNewPassword;
    // layouts
    public final TextInputLayout confPasswordLayout;
    public final LinearLayout forgotLayout;
    public final TextInputLayout newPasswordLayout;
    public final LinearLayout resetLayout;
    public final TextInputLayout tokenLayout;

    /**
     * Passes the binding component, root and local field count straight to ViewDataBinding, then
     * keeps five of the given layouts as final fields.
     */
    public AuthFormBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
                           final TextInputLayout confPasswordLayout, final LinearLayout forgotLayout,
                           final TextView heading, final TextInputLayout newPasswordLayout,
                           final LinearLayout resetLayout, final TextInputLayout tokenLayout,
                           final TextInputLayout userEmail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confPasswordLayout = confPasswordLayout;
        this.forgotLayout = forgotLayout;
        this.newPasswordLayout = newPasswordLayout;
        this.resetLayout = resetLayout;
        this.tokenLayout = tokenLayout;
    }

    /**
     * ForgotPasswordBinding implements each setter by storing the value, marking a dirty bit and
     * requesting a rebind.
     */
    public abstract void setToken(final String token);

    public abstract void setPresenter(final ForgotPasswordHolder presenter);

    public abstract void setLoading(final Boolean loading);

    public abstract void setEmail(final String email);

    public abstract void setConfPassword(final String confPassword);

    public abstract void setNewPassword(final String newPassword);
}
