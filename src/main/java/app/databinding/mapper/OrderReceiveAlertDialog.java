package app.databinding.mapper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gofastgo.android.R;

import h.n.d.b0;
import h.n.d.r;

import app.databinding.FormBaseBinding;

/**
 * Dialog fragment built on fragment_order_receive_alert_dialog. Its behaviour depends on the
 * "delivey_boy_order_cancel" flag and the "incrementId" value in h_4.
 */
public class OrderReceiveAlertDialog extends h.n.d.c {


    public FormBaseBinding alertBinding;


    public OrderReceiveAlertDialog() {
        this.a0 = 0;
        this.b0 = R.style.AppDialogTheme;
    }

    @Override
    public void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
    }

    @Override
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        alertBinding =  h.k.f.d(inflater, R.layout
                .fragment_order_receive_alert_dialog, container, false);
        // The listener must be set here because z() reaches it through alertBinding.listener.
        alertBinding.setListener(new AlertDialogController(this));
        // The key is spelled as it stands, and z() reads the same literal, so both uses must
        // change together.
        alertBinding.setLoading(h_4.getBoolean("delivey_boy_order_cancel"));
        alertBinding.setText(h_4.getString("incrementId"));
        // Starts disabled; both subscribers also call setEnabled(false) after a reply.
        alertBinding.setEnabled(false);
        return alertBinding.g_4;
    }

    @Override
    public void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        // Relies on D() having run first, since alertBinding is assigned only there.
        if (h_4.getBoolean("delivey_boy_order_cancel"))
            alertBinding.listener.showLoadingState();
    }

    @Override
    public void k0(r manager, String tag) {
        try {
            // throw null raises a NullPointerException, which the catch below does not handle, so
            // a null manager reaches the caller.
            if (manager == null) throw null;
            b0 ft = new h.n.d.a(manager);
            ft.g(0, this, tag, 1);
            ft.f();
        } catch (IllegalStateException e){
            // Do Nothing
        }
    }

    @Override
    public void E() {
        // Sets F directly without calling the overridden method.
        F = true;
    }

    @Override
    public void M() {
        F = true;
        Dialog dialog = this.f0;
        // With no dialog, M() only sets F and shows nothing.
        if (dialog != null) {
            this.g0 = false;
            dialog.show();
        }
    }
}
