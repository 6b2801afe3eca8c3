package app.databinding.mapper;

import android.content.Context;
import android.widget.Toast;

import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.deliveryboy.ui.callbacks.LocationActivity;
import app.network.ResponseObserver;

/**
 * Handles the server reply to an action on the order shown in OrderReceiveAlertDialog, keyed by
 * incrementId.
 */
public class OrderActionSubscriber extends ResponseObserver {


    public final AlertDialogController controller;
    public final String incrementId;

    public OrderActionSubscriber(AlertDialogController controller, Context context, String incrementId) {
        super(context);
        this.controller = controller;
        this.incrementId = incrementId;
    }

    @Override
    public void onError(Throwable e) {
        // Base handling runs first; then setEnabled(false) is applied on failure as well, matching
        // onNext.
        super.onError(e);
        controller.fragment.alertBinding.setEnabled(false);

    }

    @Override
    public void onNext(Object o) {
        // Any result that is not a BaseModel throws ClassCastException here before the base class
        // sees it.
        BaseModel s = (BaseModel) o;
        super.onNext(s);
        controller.fragment.alertBinding.setEnabled(false);
        // The server message is shown whether or not the action succeeded.
        Toast.makeText(controller.fragment.j(), s.getMessage(), Toast.LENGTH_LONG).show();
        if (s.isSuccess()) {
            ((LocationActivity) controller.fragment.g()).notifyOrderListeners(incrementId, true, true);
            // Listeners are notified before g0() here, whereas ViewActionSubscriber calls g0()
            // first.
            controller.fragment.g0();
        }
    }
}
