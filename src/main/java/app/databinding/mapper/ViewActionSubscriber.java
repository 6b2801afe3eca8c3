package app.databinding.mapper;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.util.AppUtils;
import app.deliveryboy.ui.callbacks.LocationActivity;
import app.network.ResponseObserver;

/**
 * Like OrderActionSubscriber, but on success it also hides the keyboard opened for toastView.
 */
public class ViewActionSubscriber extends ResponseObserver {

    public final AlertDialogController controller;
    public final View toastView;
    public final String orderId;


    public ViewActionSubscriber(AlertDialogController controller, Context context, View toastView, String orderId) {
        super(context);
        this.controller = controller;
        this.toastView = toastView;
        this.orderId = orderId;

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        controller.fragment.alertBinding.setEnabled(false);
    }

    @Override
    public void onNext(Object o) {
        BaseModel s = (BaseModel) o;
        super.onNext(s);
        controller.fragment.alertBinding.setEnabled(false);
        // Shown for both outcomes; only the success path below changes the screen.
        Toast.makeText(controller.fragment.j(), s.getMessage(), Toast.LENGTH_LONG).show();
        if (s.isSuccess()) {
            // Uses g() before g0() runs.
            AppUtils.hideKeyboardForView(controller.fragment.g(), toastView);
            controller.fragment.g0();
            ((LocationActivity) controller.fragment.g()).notifyOrderListeners(orderId, true, false);
        }
    }
}
