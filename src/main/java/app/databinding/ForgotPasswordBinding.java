/*
 * Drives a dialog that first asks for an email to start a password reset, then takes a token and a
 * new password entered twice to finish it. The constructor maps the inflated views, builds four
 * text watchers and four click listeners, and marks everything dirty. Setters record each change
 * as a bit in dirtyFlags and request a rebind, and executeBindings later copies the changed values
 * into the views. Clicks land in onItemClick, which validates the bound fields and sends the
 * forgot or reset request through ApiClient, with results going to the matching subscriber.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import i.i.a.b.n.click.ClickListener;
import app.deliveryboy.tasks.ResetPasswordSubscriber;
import app.deliveryboy.tasks.ForgotPasswordHolder;
import app.deliveryboy.tasks.ForgotPasswordSubscriber;
import app.network.ApiClient;
import app.util.AppUtils;

import com.gofastgo.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;

public class ForgotPasswordBinding extends AuthFormBinding implements ClickListener.ClickCallback {

    /**
     * Maps seven view ids to slots 10 to 16 of the array built by mapBindings, which the private
     * constructor then reads as layouts and the heading.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.heading, 10);
        sViewsWithIds.put(R.id.forgot_layout, 11);
        sViewsWithIds.put(R.id.user_email, 12);
        sViewsWithIds.put(R.id.reset_layout, 13);
        sViewsWithIds.put(R.id.token, 14);
        sViewsWithIds.put(R.id.new_password, 15);
        sViewsWithIds.put(R.id.conf_password, 16);
    }

    /**
     * Each of the four click listeners is a ClickListener built in the constructor with a source
     * id that onItemClick's switch matches: back 1, forgot 2, cancel 3, reset 4.
     */
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener cancelClickListener;
    // views
    public final TextInputEditText confPasswordInput;
    public final TextView backButton;
    public final TextView cancelButton;
    // listeners
    public final View.OnClickListener forgotClickListener;
    // runtime
    public long dirtyFlags;
    // views
    public final TextInputEditText emailInput;
    // Inverse Binding Event Handlers
    public InverseBindingListener emailWatcher;
    public final TextView forgotPasswordLink;
    // views
    public final TextInputEditText newPasswordInput;
    public InverseBindingListener newPasswordWatcher;
    public final TextView resetButton;
    public final View.OnClickListener resetClickListener;
    public final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    // views
    public final TextInputEditText tokenInput;
    public InverseBindingListener tokenWatcher;
    public InverseBindingListener confPasswordWatcher;

    public ForgotPasswordBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings is asked for 17 slots: indices 0 to 9 hold the views the constructor casts
        // and clears tags on, and 10 to 16 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    // the layout's views are mapped once and handed to the super constructor
    private ForgotPasswordBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The super call must come first, so the array is built in the public constructor and
        // passed in; slot 16 goes to the confirm layout, 15 to the new password layout, 14 to the
        // token layout and 12 to the email layout.
        super(bindingComponent, root, 0, (TextInputLayout) bindings[16], (LinearLayout) bindings[11], (TextView) bindings[10], (TextInputLayout) bindings[15], (LinearLayout) bindings[13], (TextInputLayout) bindings[14], (TextInputLayout) bindings[12]);
        // Each of the four watchers reads the current text of its input and hands it to the
        // matching setter, so typing updates the bound string, marks its dirty bit and schedules a
        // rebind.
        this.emailWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: emailInput.Text
                final String textString = TextViewBindingAdapter.getTextString(ForgotPasswordBinding.this.emailInput);
                if (ForgotPasswordBinding.this != null) {
                    ForgotPasswordBinding.this.setEmail(textString);
                }
            }
        };
        this.tokenWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: tokenInput.Text
                final String textString = TextViewBindingAdapter.getTextString(ForgotPasswordBinding.this.tokenInput);
                if (ForgotPasswordBinding.this != null) {
                    ForgotPasswordBinding.this.setToken(textString);
                }
            }
        };
        this.newPasswordWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: newPasswordInput.Text
                final String textString = TextViewBindingAdapter.getTextString(ForgotPasswordBinding.this.newPasswordInput);
                if (ForgotPasswordBinding.this != null) {
                    ForgotPasswordBinding.this.setNewPassword(textString);
                }
            }
        };
        this.confPasswordWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of: confPasswordInput.Text
                final String textString = TextViewBindingAdapter.getTextString(ForgotPasswordBinding.this.confPasswordInput);
                if (ForgotPasswordBinding.this != null) {
                    ForgotPasswordBinding.this.setConfPassword(textString);
                }
            }
        };
        // -1 sets every bit; the locked block below narrows it to 0x40, the first-pass bit that
        // each mask in executeBindings includes, so the first pass writes every view and listener.
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailInput = (TextInputEditText) bindings[1];
        this.emailInput.setTag(null);
        this.backButton = (TextView) bindings[2];
        this.backButton.setTag(null);
        this.forgotPasswordLink = (TextView) bindings[3];
        this.forgotPasswordLink.setTag(null);
        this.tokenInput = (TextInputEditText) bindings[4];
        this.tokenInput.setTag(null);
        this.newPasswordInput = (TextInputEditText) bindings[5];
        this.newPasswordInput.setTag(null);
        this.confPasswordInput = (TextInputEditText) bindings[6];
        this.confPasswordInput.setTag(null);
        this.cancelButton = (TextView) bindings[7];
        this.cancelButton.setTag(null);
        this.resetButton = (TextView) bindings[8];
        this.resetButton.setTag(null);
        this.progressBar = (ProgressBar) bindings[9];
        this.progressBar.setTag(null);
        // Stores this binding in the root's tag under the data binding id, so the library can find
        // it from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.resetClickListener = new ClickListener(this, 4);
        this.forgotClickListener = new ClickListener(this, 2);
        this.cancelClickListener = new ClickListener(this, 3);
        this.backClickListener = new ClickListener(this, 1);
        // Written under the same lock that guards every other read and write of dirtyFlags.
        synchronized (this) {
            this.dirtyFlags = 0x40L;
        }
        // requestRebind schedules executeBindings instead of running it here, so the views are
        // filled on a later pass.
        requestRebind();
    }

    /**
     * Runs on a click from one of the four listeners; each numbered branch reads the bound fields
     * at click time and does nothing when the presenter is null.
     */
    @Override
    public final void onItemClick(final int sourceId, final View view) {
        String userInputEmailAddress;
        ForgotPasswordHolder presenter;
        final String resetPasswordToken;
        final String confPassword;
        final String newPassword;
        boolean validationPassed = true;
        switch (sourceId) {
            // Back here and cancel in case 3 both dismiss the presenter's fragment dialog.
            case 1: {
                presenter = this.mPresenter;
                if ((presenter != null)) {
                    presenter.fragment.getDialog().dismiss();
                }
                break;
            }
            case 2: {
                userInputEmailAddress = this.mEmail;
                presenter = this.mPresenter;
                if ((presenter != null)) {
                    // The trimmed email is what AppUtils.isValidContact checks, but the untrimmed
                    // mEmail is what gets sent; on a failed check only a short toast is shown and
                    // no request goes out.
                    if (AppUtils.isValidContact(userInputEmailAddress.trim())) {
                        // Loading is set before the request is sent; the ForgotPasswordSubscriber
                        // receives the result.
                        presenter.fragment.binding.setLoading(true);
                        final Context context = presenter.fragment.getContext();
                        final ForgotPasswordSubscriber consumer = new ForgotPasswordSubscriber(presenter, presenter.fragment.getContext());
                        // The call uses a Retrofit ApiDetails service and the store id of the
                        // fragment's context; subscribeOn(io) runs the request off the main thread
                        // and observeOn(mainThread) delivers the result to the subscriber on the
                        // main thread, where it can touch views.
                        ApiClient.getRetrofit().create(ApiDetails.class).forgotPassword(AppUtils.getStoreId(context), userInputEmailAddress)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(consumer);
                    } else {
                        AppUtils.showToast(presenter.fragment.getContext(), presenter.fragment.getResources().getString(R.string.enter_valid_email), Toast.LENGTH_SHORT);
                    }
                }
                break;
            }
            case 3: {
                presenter = this.mPresenter;
                if ((presenter != null)) {
                    presenter.fragment.getDialog().dismiss();
                }
                break;
            }
            // The reset sends the email kept from the forgot step along with the token and both
            // passwords; no store id is added here.
            case 4: {
                final String resetPasswordFinalizationEmailInput = this.mEmail;

                presenter = this.mPresenter;
                resetPasswordToken = this.mToken;

                confPassword = this.mConfPassword;
                newPassword = this.mNewPassword;
                if ((presenter != null)) {
                    // All three checks run even after one fails, so every bad field gets its error
                    // at once; each failing field asks for focus in turn, leaving focus on the
                    // last one. For example, an empty token and a mismatched confirmation mark
                    // both layouts and end with focus on the confirm layout.
                    if (resetPasswordToken.trim().isEmpty()) {
                        presenter.fragment.binding.tokenLayout.requestFocus();
                        AppUtils.shakeView(presenter.fragment.getContext(), presenter.fragment.binding.tokenLayout);
                        presenter.fragment.binding.tokenLayout.setError(presenter.fragment.getResources().getString(R.string.please_fill) + " " + presenter.fragment.getResources().getString(R.string.token));

                        validationPassed = false;
                    } else {
                        // A passing field has its error replaced with an empty string, clearing
                        // any message from an earlier attempt.
                        presenter.fragment.binding.tokenLayout.setError("");
                    }
                    if (newPassword.trim().isEmpty()) {
                        presenter.fragment.binding.newPasswordLayout.requestFocus();
                        AppUtils.shakeView(presenter.fragment.getContext(), presenter.fragment.binding.newPasswordLayout);
                        presenter.fragment.binding.newPasswordLayout.setError(presenter.fragment.getResources().getString(R.string.please_fill) + " " + presenter.fragment.getResources().getString(R.string.new_password));

                        validationPassed = false;
                    } else {
                        presenter.fragment.binding.newPasswordLayout.setError("");
                    }
                    if (confPassword.trim().isEmpty()) {
                        presenter.fragment.binding.confPasswordLayout.requestFocus();
                        AppUtils.shakeView(presenter.fragment.getContext(), presenter.fragment.binding.confPasswordLayout);
                        presenter.fragment.binding.confPasswordLayout.setError(presenter.fragment.getResources().getString(R.string.please_fill) + " " + presenter.fragment.getResources().getString(R.string.confirm_password));

                        validationPassed = false;
                    } else if (!newPassword.equals(confPassword)) {
                        presenter.fragment.binding.confPasswordLayout.requestFocus();
                        AppUtils.shakeView(presenter.fragment.getContext(), presenter.fragment.binding.confPasswordLayout);
                        presenter.fragment.binding.confPasswordLayout.setError(presenter.fragment.getResources().getString(R.string.password_match_issue));

                        validationPassed = false;
                    } else {
                        presenter.fragment.binding.confPasswordLayout.setError("");
                    }
                    // Only when all three fields pass is loading shown and the reset sent; on any
                    // failure the errors stay and nothing is sent.
                    if (validationPassed) {
                        presenter.fragment.binding.setLoading(true);
                        final ResetPasswordSubscriber consumer = new ResetPasswordSubscriber(presenter, presenter.fragment.getContext());
                        ApiClient.getRetrofit().create(ApiDetails.class).resetPassword(resetPasswordFinalizationEmailInput, resetPasswordToken, newPassword, confPassword)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(consumer);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void executeBindings() {
        // Reset pending change flags
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets its bit again for the next pass instead of having it lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final Boolean loading = this.mLoading;
        final String changePasswordToken = this.mToken;
        final String emailInputText = this.mEmail;
        final String confPassword = this.mConfPassword;
        final String newPassword = this.mNewPassword;
        // 0x41 covers a loading change or the first pass. The bar is then GONE unless safeUnbox(loading)
        // returns true.
        final long loadingFlags = dirtyFlags & 0x41L;
        int progressBarViewVisibleGone = View.VISIBLE;
        if (loadingFlags != 0) {
            // safeUnbox turns a null Boolean into false, so a binding never given a loading value
            // hides the bar on the first pass.
            final boolean loadingLoading = ViewDataBinding.safeUnbox(loading);
            if (loadingFlags != 0) {
                if (loadingLoading) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if (!loadingLoading) {
                progressBarViewVisibleGone = View.GONE;
            }
        }
        String changePasswordTokenCopy = null;
        String confPasswordCopy = null;
        String newPasswordCopy = null;
        // Each mask pairs a value's bit with the first-pass bit 0x40: token 0x2, email 0x4,
        // confirm 0x10, new password 0x20. For example, after setToken alone the flags are 0x2, so
        // only the token text is rewritten and the bar is left as it is.
        if (((dirtyFlags & 0x42L) != 0)) {
            changePasswordTokenCopy = changePasswordToken;
        }
        if (((dirtyFlags & 0x50L) != 0)) {
            confPasswordCopy = confPassword;
        }
        if (((dirtyFlags & 0x60L) != 0)) {
            newPasswordCopy = newPassword;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, emailInputText);
        }
        // Listeners and watchers are attached only on the first pass, since no setter here sets
        // 0x40.
        if ((dirtyFlags & 0x40L) != 0) {
            this.backButton.setOnClickListener(this.backClickListener);
            this.forgotPasswordLink.setOnClickListener(this.forgotClickListener);
            this.cancelButton.setOnClickListener(this.cancelClickListener);
            this.resetButton.setOnClickListener(this.resetClickListener);
        }
        // Each watcher fills the InverseBindingListener slot, so it fires on every text change;
        // the before, on and after callbacks are left null.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailWatcher);
            TextViewBindingAdapter.setTextWatcher(this.tokenInput, null, null, null, this.tokenWatcher);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, this.newPasswordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.confPasswordInput, null, null, null, this.confPasswordWatcher);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.tokenInput, changePasswordTokenCopy);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.newPasswordInput, newPasswordCopy);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.confPasswordInput, confPasswordCopy);
        }
        // Visibility is written only when loading changed or on the first pass; changing another
        // value leaves the bar as it was.
        if ((dirtyFlags & 0x41L) != 0) {
            this.progressBar.setVisibility(progressBarViewVisibleGone);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, which includes the time between construction and the first
        // executeBindings.
        synchronized (this) {
            {
                return (dirtyFlags != 0);
            }
        }
    }

    /**
     * Every setter keeps the same order: store the value, set its bit under the lock, notify
     * property listeners, then request a rebind, so the later pass reads the new value.
     */
    @Override
    public void setConfPassword(String confPassword) {
        this.mConfPassword = confPassword;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setEmail(String email) {
        this.mEmail = email;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * The presenter's bit 0x8 appears in no mask of executeBindings; the presenter is read only
     * when a click arrives.
     */
    @Override
    public void setPresenter(ForgotPasswordHolder presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * onItemClick calls setLoading(true) on the fragment's binding before each request, so the bar
     * shows from then until a later call hides it.
     */
    @Override
    public void setLoading(Boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setNewPassword(String newPassword) {
        this.mNewPassword = newPassword;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setToken(String token) {
        this.mToken = token;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * The switch has only a default branch, so this always returns false: the binding observes no
     * fields of its own.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean variableSet = true;
        switch (localFieldId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }
}
