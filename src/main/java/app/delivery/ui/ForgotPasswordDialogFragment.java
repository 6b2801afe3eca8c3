/*
 * Inflates the password reset form, gives every bound field a starting value, and then hands the
 * form to a presenter.
 */
package app.delivery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.gofastgo.android.R;

import app.databinding.AuthFormBinding;
import app.deliveryboy.tasks.ForgotPasswordHolder;

/**
 * Dialog for resetting a password. It is started with an "email" argument, and
 * ForgotPasswordHolder drives the form through the binding.
 */
public class ForgotPasswordDialogFragment extends DialogFragment {
    public AuthFormBinding binding = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_forgot_password, container, false);

        binding.setLoading(false);
        // The fragment must be created with arguments; with none, getArguments() returns null and
        // this throws NullPointerException. A missing email key binds null.
        binding.setEmail(getArguments().getString("email"));
        // The token and both password fields start as empty strings, so the binding holds non-null
        // text until the user types.
        binding.setToken("");
        binding.setNewPassword("");
        binding.setConfPassword("");
        // The presenter gets this fragment, so it can reach the public binding field and read the
        // form.
        binding.setPresenter(new ForgotPasswordHolder(this));

        return binding.getRoot();
    }
}
