package app.delivery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.gofastgo.android.R;

import app.databinding.AuthFormBinding;
import app.delivery.tasks.ForgotPasswordHandler;

/**
 * Dialog for resetting a password. It is started with an "email" argument, and
 * ForgotPasswordHandler drives the form through the binding.
 */
public class ForgotPasswordDialogFragment extends DialogFragment {
    public AuthFormBinding mBinding = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_forgot_password, container, false);

        // All form fields are set before the presenter is attached. The email comes from the
        // arguments, so the fragment cannot be created without them. Token and both password
        // fields start empty.
        mBinding.setLoading(false);
        mBinding.setEmail(getArguments().getString("email"));
        mBinding.setToken("");
        mBinding.setNewPassword("");
        mBinding.setConfPassword("");
        mBinding.setPresenter(new ForgotPasswordHandler(this));

        return mBinding.getRoot();
    }
}
