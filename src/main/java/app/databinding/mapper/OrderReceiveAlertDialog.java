package app.databinding.mapper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gofastgo.android.R;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.databinding.OrderReceiveAlertDialogBinding;

/**
 * Dialog fragment built on fragment_order_receive_alert_dialog. Its behaviour depends on the
 * "delivey_boy_order_cancel" flag and the "incrementId" value in its arguments.
 */
public class OrderReceiveAlertDialog extends DialogFragment {


    public OrderReceiveAlertDialogBinding alertBinding;


    public OrderReceiveAlertDialog() {
        setStyle(STYLE_NORMAL, R.style.AppDialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        alertBinding =  androidx.databinding.DataBindingUtil.inflate(inflater, R.layout
                .fragment_order_receive_alert_dialog, container, false);
        // The listener must be set here because onActivityCreated reaches it through
        // alertBinding.mListener.
        alertBinding.setListener(new AlertDialogController(this));
        // The key is spelled as it stands, and onActivityCreated reads the same literal, so both
        // uses must change together. A cancel (the order's "update status") may be closed, so it
        // shows the close icon instead of the accept button; nothing loads until a button is hit.
        alertBinding.setEnabled(getArguments().getBoolean("delivey_boy_order_cancel"));
        alertBinding.setText(getArguments().getString("incrementId"));
        // Both subscribers clear loading again after a reply.
        alertBinding.setLoading(false);
        return alertBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having run first, since alertBinding is assigned only there.
        if (getArguments().getBoolean("delivey_boy_order_cancel"))
            alertBinding.mListener.showRejectionForm();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // throw null raises a NullPointerException, which the catch below does not handle, so
            // a null manager reaches the caller.
            if (manager == null) throw null;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitNow();
        } catch (IllegalStateException e){
            // Do Nothing
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Shows the dialog, if one was created.
        super.onStart();
    }
}
