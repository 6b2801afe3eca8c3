/*
 * Observes a network reply on behalf of the order receive dialog, which it reaches through
 * controller.fragment. Either outcome clears the dialog's loading flag. A reply is cast to
 * BaseModel and its message is shown as a long toast. On success the host LocationActivity is told
 * about incrementId before the dialog is dismissed.
 */
package app.databinding.mapper;

import android.content.Context;
import android.widget.Toast;

import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.deliveryboy.ui.callbacks.LocationActivity;
import app.network.ResponseObserver;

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
        // Base handling runs first; then loading is cleared on failure as well, matching onNext.
        super.onError(e);
        controller.fragment.alertBinding.setLoading(false);

    }

    @Override
    public void onNext(Object o) {
        // A reply that is not a BaseModel throws ClassCastException here, before loading is
        // cleared.
        BaseModel response = (BaseModel) o;
        super.onNext(response);
        controller.fragment.alertBinding.setLoading(false);
        Toast.makeText(controller.fragment.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
        // A reply that is not successful leaves the dialog open.
        if (response.isSuccess()) {
            ((LocationActivity) controller.fragment.getActivity()).notifyOrderListeners(incrementId, true, true);
            // Listeners are notified before dismiss() here, whereas ViewActionSubscriber calls
            // dismiss() first.
            controller.fragment.dismiss();
        }
    }
}
