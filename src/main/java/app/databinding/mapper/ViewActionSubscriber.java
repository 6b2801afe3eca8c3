/*
 * Observes a reply for the order receive dialog. Either outcome clears the dialog's loading flag,
 * and a BaseModel reply's message is shown as a long toast. On success the dialog is dismissed,
 * and only then is the host LocationActivity notified with orderId; the final flag passed is
 * false, where OrderActionSubscriber passes true.
 */
package app.databinding.mapper;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.util.AppUtils;
import app.deliveryboy.ui.callbacks.LocationActivity;
import app.network.ResponseObserver;

/**
 * Like OrderActionSubscriber, but on success it also hides the keyboard opened for clickedView.
 */
public class ViewActionSubscriber extends ResponseObserver {

    public final AlertDialogController controller;
    public final View clickedView;
    public final String orderId;


    public ViewActionSubscriber(AlertDialogController controller, Context context, View clickedView, String orderId) {
        super(context);
        this.controller = controller;
        this.clickedView = clickedView;
        this.orderId = orderId;

    }

    @Override
    public void onError(Throwable e) {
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
        if (response.isSuccess()) {
            // Takes the activity before dismiss() runs.
            LocationActivity activity = (LocationActivity) controller.fragment.getActivity();
            // Runs while the fragment is still attached, before dismiss().
            AppUtils.hideKeyboardForView(activity, clickedView);
            controller.fragment.dismiss();
            activity.notifyOrderListeners(orderId, true, false);
        }
    }
}
