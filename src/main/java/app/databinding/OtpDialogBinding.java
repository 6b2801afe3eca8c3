/*
 * Binds the OTP confirmation dialog's views to five values (loading, otp, handler, orderTotal,
 * incrementId) and routes its three clicks through one callback. Each setter stores its value, ORs
 * in a dirty bit, notifies its property id and requests a rebind. executeBindings() later takes
 * and clears the bits and refreshes only the views whose mask matches. The OTP field is two-way:
 * typing runs otpTextChangeListener, which calls setOtp, and the submit click reads that stored
 * otp together with incrementId and handler. Clicks do nothing until setHandler has supplied a
 * holder.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gofastgo.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;

import i.i.a.b.n.click.ClickListener;
import app.deliveryboy.tasks.OtpDialogHolder;
import app.deliveryboy.tasks.OrderDeliveredSubscriber;
import app.network.ApiClient;
import app.util.AppUtils;

/**
 * Binds the OTP dialog. Slots 0–6 are bound here and slots 7–11 go to the base binding. Dirty bits
 * are 1 loading, 2 otp, 4 handler, 8 orderTotal, 16 incrementId and 32 first bind.
 */
public class OtpDialogBinding extends OtpDialogBaseBinding implements ClickListener.ClickCallback {
    /**
     * Maps the layout ids of views that carry no expressions to slots 7–11, so mapBindings can
     * place them in the 12-slot array next to the bound views in slots 0–6.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Each listener forwards to onItemClick with the id it was given in the constructor.
     */
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;
    /**
     * Pending dirty bits, read and written only inside synchronized (this) blocks so that setters
     * and executeBindings() don't lose each other's bits.
     */
    public long mDirtyFlags;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final ProgressBar mboundView4;
    public final TextView mboundView5;
    public final Button mboundView6;
    public final TextInputEditText otpInput;
    public final RelativeLayout rootLayout;
    /**
     * This is the reverse half of the two-way OTP binding. On each text change it reads the
     * field's current text and stores it through setOtp, which marks bit 2 and schedules a rebind.
     */
    public InverseBindingListener otpTextChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String otp = TextViewBindingAdapter.getTextString(OtpDialogBinding.this.otpInput);
            if (OtpDialogBinding.this != null) {
                OtpDialogBinding.this.setOtp(otp);
            }
        }
    };

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.otp_layout, 7);
        sViewsWithIds.put(R.id.heading, 8);
        sViewsWithIds.put(R.id.forgot_layout, 9);
        sViewsWithIds.put(R.id.otp, 10);
        sViewsWithIds.put(R.id.cash_reminder, 11);
    }

    public OtpDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The 12 is the highest slot, 11, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    // The views are looked up first so they can be handed to the base binding.
    private OtpDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base binding that no observable objects are registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (LinearLayout) bindings[11], (LinearLayout) bindings[9], (TextView) bindings[8], (TextInputLayout) bindings[10], (RelativeLayout) bindings[7]);
        this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.rootLayout.setTag(null);
        this.otpInput = (TextInputEditText) bindings[1];
        this.otpInput.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (Button) bindings[6];
        this.mboundView6.setTag(null);
        // Tagging the root with this binding lets later lookups on the same view return this
        // instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The ids 1–3 must match the cases in onItemClick.
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        synchronized (this) {
            // Every mask tested in executeBindings() includes bit 32, so the first pass fills every view and
            // attaches the listeners.
            this.mDirtyFlags = 32;
        }
        // Schedules the first executeBindings() pass rather than running it now.
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {

        // Case 1 comes from mboundView2, case 2 from mboundView3 and case 3 from mboundView6.
        // Without a handler each case does nothing.
        switch (sourceId) {
            case 1: {
                OtpDialogHolder orderDeliveredOTPHandler = this.handler;
                // Closing is ignored while the dialog's binding is loading, so a pending
                // request keeps the dialog open.
                if (!(orderDeliveredOTPHandler == null) && !orderDeliveredOTPHandler.fragment.mBinding.loading) {
                    orderDeliveredOTPHandler.fragment.dismiss();
                    return;
                }
                return;
            }
            case 2: {
                String otpStrVal = this.otp;
                OtpDialogHolder orderDeliveredOTPHandler = this.handler;
                String incrementId = this.incrementId;
                if (!(orderDeliveredOTPHandler == null)) {
                    // An OTP needs at least 4 non-blank characters before it is sent.
                    if (otpStrVal != null && !otpStrVal.trim().isEmpty() && otpStrVal.trim().length() >= 4) {
                        // Loading is set on the fragment's binding before the request starts, so a
                        // close click in the meantime is ignored by case 1.
                        orderDeliveredOTPHandler.fragment.mBinding.setLoading(Boolean.TRUE);
                        Context context = orderDeliveredOTPHandler.fragment.getContext();
                        OrderDeliveredSubscriber subscriber = new OrderDeliveredSubscriber(orderDeliveredOTPHandler, orderDeliveredOTPHandler.fragment.getContext(), callbackArg_0);
                        // The request carries store id, user id, incrementId, the untrimmed otp
                        // and owner id. It runs on the io scheduler, and the subscriber, which
                        // also gets the clicked view, is called on the main thread. Example: "
                        // 1234 " trims to length 4 and is sent with its spaces.
                        ApiClient.getRetrofit().create(ApiDetails.class)
                                .changeOrderStatus(AppUtils.getStoreId(context), AppUtils.getUserId(context), incrementId, otpStrVal,
                                        AppUtils.getUserOwnerId(context)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
                    } else {
                        // Example: "12 " trims to length 2, so the toast is shown and focus moves
                        // to otpInput instead of a request being sent.
                        AppUtils.showToast(orderDeliveredOTPHandler.fragment.getContext(), orderDeliveredOTPHandler.fragment.getResources().getString(R.string.please_enter_a_valid_otp), Toast.LENGTH_SHORT);
                        AppUtils.focusView(orderDeliveredOTPHandler.fragment.getContext(), otpInput);
                    }
                    return;
                }
                return;
            }
            case 3: {
                OtpDialogHolder orderDeliveredOTPHandler = this.handler;
                if (!(orderDeliveredOTPHandler == null)) {
                    // Hides the reminder and shows the OTP section.
                    orderDeliveredOTPHandler.fragment.mBinding.headerLayout.setVisibility(View.GONE);
                    orderDeliveredOTPHandler.fragment.mBinding.contentLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the bits and zeroing them under one lock means a setter that runs during this
            // pass leaves its bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean loadingValue = this.loading;
        String otpValue = this.otp;
        String orderTotalValue = this.orderTotal;
        int progressVisibility;
        boolean submitEnabled;
        // Mask 33 is loading (1) or first bind (32). Likewise 34 adds otp and 40 adds orderTotal.
        if ((dirtyFlags & 33) != 0) {
            // A null loading unboxes to false, which gives a hidden progress bar and an enabled
            // submit view. Example: loading TRUE with bit 1 yields VISIBLE and submitEnabled
            // false.
            boolean isLoading = ViewDataBinding.safeUnbox(loadingValue);
            if ((dirtyFlags & 33) != 0) {
                dirtyFlags |= isLoading ? 128 : 64;
            }
            progressVisibility = isLoading ? View.VISIBLE : View.GONE;
            submitEnabled = ViewDataBinding.safeUnbox(!isLoading);
        } else {
            // These defaults are never applied, because the views they feed are set only under the
            // same mask 33.
            progressVisibility = 0;
            submitEnabled = false;
        }
        // The order total fills the placeholder of the cash message. Otherwise the message is
        // null, and it is used only under mask 40.
        String cashMessage = (dirtyFlags & 40) != 0 ? this.mboundView5.getResources().getString(R.string.please_collect_x_cash, new Object[]{orderTotalValue}) : null;
        if ((dirtyFlags & 34) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when its text already equals
            // otpValue, so the value stored by otpTextChangeListener doesn't rewrite what the user
            // is typing.
            TextViewBindingAdapter.setText(this.otpInput, otpValue);
        }
        if ((dirtyFlags & 32) != 0) {
            // The text watcher and the three click callbacks are attached on the first pass only;
            // later passes don't attach them again.
            TextViewBindingAdapter.setTextWatcher(this.otpInput, null, null, null, this.otpTextChangeListener);
            this.mboundView2.setOnClickListener(this.mCallback1);
            this.mboundView3.setOnClickListener(this.mCallback2);
            this.mboundView6.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 33) != 0) {
            // mboundView3 is the submit view (callback 2), so it is disabled while a request is
            // loading.
            this.mboundView3.setEnabled(submitEnabled);
            this.mboundView4.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 40) != 0) {
            // Example: an orderTotal of "250" fills the placeholder of please_collect_x_cash
            // before the text is set.
            TextViewBindingAdapter.setText(this.mboundView5, cashMessage);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setOrderTotal(String orderTotal) {
        // Bit 8 falls only in mask 40, so only the cash message is recomputed.
        this.orderTotal = orderTotal;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setHandler(OtpDialogHolder handler) {
        // Bit 4 is in none of the masks in executeBindings(), so no view is redrawn; the holder is
        // read only when a click arrives.
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setIncrementId(String incrementId) {
        // Bit 16 redraws nothing; incrementId is read only by the submit click.
        this.incrementId = incrementId;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLoading(Boolean loading) {
        // Bit 1 falls in mask 33, so the progress bar and the submit view's enabled state are
        // refreshed.
        this.loading = loading;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setOtp(String otp) {
        // Bit 2 refreshes only otpInput, through mask 34. Both outside callers and
        // otpTextChangeListener come through here.
        this.otp = otp;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
}
