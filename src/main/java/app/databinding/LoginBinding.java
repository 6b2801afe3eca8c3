/*
 * Binds a login screen. Two text fields write their text back into an ObservableLabels view model,
 * the model's error texts show on the two input layouts, and a progress bar follows a loading
 * flag. Two click handlers validate the input and send the login request, or open a password reset
 * dialog. Setters and observed model changes set dirty bits, and executeBindings reapplies only
 * the views that match. The first pass, from bit 32, installs the text watchers and click
 * listeners; before it runs, typing is not copied and clicks do nothing.
 */
package app.databinding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import i.i.a.b.n.click.ClickListener;
import i.i.a.b.q.observable.ObservableLabels;
import app.network.ApiClient;
import app.deliveryboy.tasks.LoginContextHolder;
import app.deliveryboy.tasks.LoginSubscriber;
import app.delivery.ui.ForgotPasswordDialogFragment;
import app.util.AppUtils;
import com.gofastgo.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorvilia.mobikul.deliveryboy.activities.LoginActivity;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;

/**
 * Binds the login screen to an ObservableLabels view model. email and password hold the typed
 * texts, emailError and passwordError the two error texts. Dirty bits: 1 view model, 2
 * loading, 4 presenter, 8 emailError, 16 passwordError, 32 first full bind.
 */
public class LoginBinding extends TextInputBinding implements ClickListener.ClickCallback {
    public final ImageView bannerImage;
    public final TextInputEditText emailInput;
    public final Button loginButton;
    public final TextView forgotPasswordText;
    public final RelativeLayout rootLayout;
    public final TextInputEditText passwordInput;
    public final ProgressBar progressBar;
    /**
     * Source id 2 in onItemClick, attached to forgotPasswordText in the first pass.
     */
    public final View.OnClickListener forgotPasswordClickListener;
    /**
     * Source id 1 in onItemClick, attached to loginButton in the first pass.
     */
    public final View.OnClickListener loginClickListener;
    /**
     * Copies the email field into viewModel.email on each edit. The field is written directly with
     * no property notification, so typing does not mark the binding dirty.
     */
    public InverseBindingListener emailChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailValue = TextViewBindingAdapter.getTextString(LoginBinding.this.emailInput);
            ObservableLabels observableVar = LoginBinding.this.viewModel;
            if ((observableVar != null)) {
                observableVar.email = emailValue;
            }
        }
    };
    /**
     * Same as emailChanged, but the password text goes to password.
     */
    public InverseBindingListener passwordChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordValue = TextViewBindingAdapter.getTextString(LoginBinding.this.passwordInput);
            ObservableLabels observableVar = LoginBinding.this.viewModel;
            if ((observableVar != null)) {
                observableVar.password = passwordValue;
            }
        }
    };
    /**
     * The -1 start value is replaced by 32 in the constructor before the first rebind is
     * requested.
     */
    public long dirtyFlags = -1L;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // No include table or id table is passed, so all 9 slots come from layout tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, null));
    }

    // The views are mapped once and handed to the constructor that assigns them.
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: setViewModel uses slot 0 to watch the view model.
        super(bindingComponent, root, 1, (TextInputLayout) bindings[4], (TextInputLayout) bindings[2]);
        this.bannerImage = (ImageView) bindings[1];
        this.bannerImage.setTag(null);
        this.emailInput = (TextInputEditText) bindings[3];
        this.emailInput.setTag(null);
        this.loginButton = (Button) bindings[6];
        this.loginButton.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[5];
        this.passwordInput.setTag(null);
        this.progressBar = (ProgressBar) bindings[8];
        this.progressBar.setTag(null);
        this.forgotPasswordText = (TextView) bindings[7];
        this.forgotPasswordText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordLayout.setTag(null);
        this.emailLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.forgotPasswordClickListener = new ClickListener(this, 2);
        this.loginClickListener = new ClickListener(this, 1);
        synchronized (this) {
            // With only bit 32 set, the first pass matches every mask (34, 57, 33, 49, 41), so
            // every view is set, watchers and listeners included.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    /**
     * Both sources need a non-null presenter and view model; otherwise the click does nothing. The
     * root's context and presenter.context are cast to LoginActivity, so the cast throws if this
     * screen is hosted by any other activity.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean validEmail = false;
        boolean passwordEntered = true;
        ObservableLabels viewModel;
        LoginContextHolder presenter;
        switch (sourceId) {
            case 1:
                presenter = this.presenter;
                viewModel = this.viewModel;
                boolean hasViewModel = (viewModel != null);
                if (presenter != null) {
                    if (hasViewModel) {
                        // Both texts must be non-null here, because trim() is called on them
                        // below.
                        String username = viewModel.email;
                        String password = viewModel.password;
                        Context activity = getRoot().getContext();
                        // Both checks always run, so an empty password and a bad email are flagged
                        // in the same click. The password error goes to passwordError, which is shown on
                        // passwordLayout; the email error goes to emailError, which is shown on
                        // emailLayout.
                        if (viewModel.password.trim().isEmpty()) {
                            ((LoginActivity) activity).binding.passwordLayout.requestFocus();
                            AppUtils.shakeView(activity, ((LoginActivity) activity).binding.passwordLayout);
                            viewModel.passwordError = activity.getString(R.string.please_enter_password);
                            // Field id 19 maps to dirty bit 16 in onChangeViewModel, which
                            // reapplies passwordLayout's error.
                            viewModel.notifyPropertyChanged(19);
                            passwordEntered = false;
                        } else {
                            viewModel.passwordError = "";
                            viewModel.notifyPropertyChanged(19);
                        }
                        // Three outcomes. For example, "  " trims to empty and gets the
                        // enter-email message. Text that fails isValidContact gets the valid-email
                        // message. Only text that passes clears emailError.
                        if (viewModel.email.trim().isEmpty()) {
                            ((LoginActivity) activity).binding.emailLayout.requestFocus();
                            AppUtils.shakeView(activity, ((LoginActivity) activity).binding.emailLayout);
                            viewModel.setEmailError(activity.getString(R.string.please_enter_email));
                            validEmail = false;
                        } else if (AppUtils.isValidContact(viewModel.email.trim())) {
                            viewModel.emailError = "";
                            // Field id 25 maps to dirty bit 8, which reapplies emailLayout's
                            // error.
                            viewModel.notifyPropertyChanged(25);
                            validEmail = true;
                        } else {
                            ((LoginActivity) activity).binding.emailLayout.requestFocus();
                            AppUtils.shakeView(activity, ((LoginActivity) activity).binding.emailLayout);
                            viewModel.setEmailError(activity.getString(R.string.please_enter_a_valid_email));
                            validEmail = false;
                        }
                        // The request is sent only when both checks pass. A valid email with an
                        // empty password leaves passwordError set and ends the click here.
                        if (validEmail && passwordEntered) {
                            AppUtils.hideKeyboard((LoginActivity) presenter.context);
                            ((LoginActivity) presenter.context).binding.setLoading(Boolean.TRUE);
                            Context context = presenter.context;
                            // The trimmed copies are sent, while the view model keeps the
                            // untrimmed text.
                            String trimmedUsername = username.trim();
                            String trimmedPassword = password.trim();
                            String token = FirebaseInstanceId.getInstance().getToken();
                            LoginSubscriber subscriber = new LoginSubscriber(presenter, presenter.context);
                            // subscribeOn(io) runs the request off the main thread, and
                            // observeOn(mainThread) delivers the result to the LoginSubscriber on
                            // the UI thread.
                            ApiClient.getRetrofit().create(ApiDetails.class).login(AppUtils.getStoreId(context), trimmedUsername, trimmedPassword, token, AppUtils.getDisplayDensity(), 1, "android").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // No validation runs here, so the dialog gets whatever email text is in the model,
            // even an empty one, under the key "email".
            case 2:
                presenter = this.presenter;
                viewModel = this.viewModel;
                if (presenter != null) {
                    if (viewModel != null) {
                        String email = viewModel.email;
                        AppUtils.hideKeyboard((LoginActivity) presenter.context);
                        androidx.fragment.app.FragmentManager fragmentManager = ((LoginActivity) presenter.context).getSupportFragmentManager();
                        ForgotPasswordDialogFragment fragment = new ForgotPasswordDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("email", email);
                        fragment.setArguments(bundle);
                        fragment.show(fragmentManager, ForgotPasswordDialogFragment.class.getSimpleName());
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Runs only the blocks whose dirty bits are set. Masks: 34 = loading|first, 33 = view
     * model|first, 49 = view model|passwordError|first, 41 = view model|emailError|first.
     */
    @Override
    public void executeBindings() {
        boolean isLoading = false;
        long dirtyFlags;
        // The flags are taken and zeroed under the lock, so bits set by a setter during the pass
        // stay for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String labelsEmail = null;
        Boolean loading = this.loading;
        String labelsEmailError = null;
        ObservableLabels labels = this.viewModel;
        String labelsPassword = null;
        String labelsPasswordError = null;
        // 0 is View.VISIBLE and 8 is View.GONE, so the bar shows only while loading is true. A
        // null loading unboxes to false.
        int progressVisibility = 0;
        if ((dirtyFlags & 34) != 0) {
            if (ViewDataBinding.safeUnbox(loading)) {
                isLoading = true;
            }
            if ((dirtyFlags & 34) != 0) {
                if (isLoading) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if (!isLoading) {
                progressVisibility = View.GONE;
            }
        }
        // 57 is 32, 16, 8 and 1 together, the union of the three value masks, so model values are
        // read only when one of them will be applied.
        if ((dirtyFlags & 57) != 0) {
            // With a null view model these values stay null, so the field texts and both errors
            // are cleared.
            if ((dirtyFlags & 33) != 0 && labels != null) {
                labelsPassword = labels.password;
                labelsEmail = labels.email;
            }
            if ((dirtyFlags & 49) != 0 && labels != null) {
                labelsPasswordError = labels.passwordError;
            }
            if ((dirtyFlags & 41) != 0 && labels != null) {
                labelsEmailError = labels.emailError;
            }
        }
        // Only the constructor sets bit 32, so this block runs once. The banner height is half the
        // screen width; for example, a width of 1080 gives 540.
        if ((dirtyFlags & 32) != 0) {
            AppUtils.setViewHeight(this.bannerImage, AppUtils.getScreenWidth() / 2);
            AppUtils.loadImage(this.bannerImage, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.bannerImage.getContext(), R.drawable.login_banner));
            // The watchers call emailChanged and passwordChanged after each edit, which keeps the
            // model in step with the fields.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordChanged);
            this.loginButton.setOnClickListener(this.loginClickListener);
            this.forgotPasswordText.setOnClickListener(this.forgotPasswordClickListener);
        }
        // Only whole-model bits rewrite the field texts, so an error notification (bit 8 or 16)
        // never overwrites text the user is typing.
        if ((dirtyFlags & 33) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, labelsEmail);
            TextViewBindingAdapter.setText(this.passwordInput, labelsPassword);
        }
        if ((dirtyFlags & 34) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
        // Mask 49 is passwordError, model or first bind. Field id 19 sets bit 16, so only this
        // error is redone.
        if ((dirtyFlags & 49) != 0) {
            this.passwordLayout.setError(labelsPasswordError);
        }
        if ((dirtyFlags & 41) != 0) {
            this.emailLayout.setError(labelsEmailError);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Local field 0 is the view model registered in setViewModel. A true result tells the library
     * that a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ObservableLabels) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 means the whole object changed, 25 is emailError and 19 is passwordError. Any other id
     * returns false and triggers no rebind.
     */
    private boolean onChangeViewModel(ObservableLabels viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        if (fieldId == 25) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId != 19) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
    }

    /**
     * updateRegistration(0, ...) moves the field-0 watch from the old model to the new one, so
     * only the current model's notifications reach onChangeViewModel. Bit 1 is in masks 33, 49 and
     * 41, so texts and both errors are rewritten.
     */
    @Override
    public void setViewModel(ObservableLabels viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Bit 4 is in no mask of executeBindings, so no view changes. The presenter is read only when
     * a button is clicked.
     */
    @Override
    public void setPresenter(LoginContextHolder presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Bit 2 reaches only mask 34, so only the progress bar's visibility is redone. A null value
     * unboxes to false and hides the bar.
     */
    @Override
    public void setLoading(Boolean Loading) {
        this.loading = Loading;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
