/*
 * Dialog that asks for an OTP for an order. It shows the order total and increment id from its
 * arguments, shows the header layout for cash on delivery orders and the content layout otherwise,
 * and hands itself to OtpDialogHolder. On destroy, it undoes the activity setup unless
 * otpSubmitted is true.
 */
package app.delivery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.gofastgo.android.R;

import app.deliveryboy.ui.callbacks.LocationActivity;
import app.databinding.OtpDialogBaseBinding;
import app.deliveryboy.tasks.OtpDialogHolder;
import app.util.AppUtils;

public class OtpDialogFragment extends DialogFragment {
    /**
     * onDestroy reads this. While it is false, destroying the dialog runs the cleanup.
     */
    public boolean otpSubmitted = false;
    public OtpDialogBaseBinding mBinding = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_otp, container, false);

        mBinding.setLoading(false);
        // getArguments() must not be null. A missing string key binds null, and a missing hasCOD
        // reads as false.
        mBinding.setOrderTotal(getArguments().getString("orderTotal"));
        mBinding.setIncrementId(getArguments().getString("incrementId"));
        // Only one of the two layouts is made visible, depending on hasCOD.
        if(getArguments().getBoolean("hasCOD")) {
            mBinding.headerLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.contentLayout.setVisibility(View.VISIBLE);
        }
        mBinding.setHandler(new OtpDialogHolder(this));

        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Once the dialog is detached, the context is null and nothing is cleaned. Otherwise, the
        // host must be a LocationActivity.
        if (getContext() != null) {
            // Closing without submitting clears the window flag and drops the activity's pending
            // requests; clear() keeps the container usable for later ones.
            if (!otpSubmitted) {
                AppUtils.clearWindowFlag(getContext());
                ((LocationActivity)getContext()).disposables.clear();
            }
        }
    }
}
