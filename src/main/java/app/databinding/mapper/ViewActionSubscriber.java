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
        controller.fragment.alertBinding.setLoading(false);
    }

    @Override
    public void onNext(Object o) {
        BaseModel s = (BaseModel) o;
        super.onNext(s);
        controller.fragment.alertBinding.setLoading(false);
        // Shown for both outcomes; only the success path below changes the screen.
        Toast.makeText(controller.fragment.getContext(), s.getMessage(), Toast.LENGTH_LONG).show();
        if (s.isSuccess()) {
            // Takes the activity before dismiss() runs.
            LocationActivity activity = (LocationActivity) controller.fragment.getActivity();
            AppUtils.hideKeyboardForView(activity, toastView);
            controller.fragment.dismiss();
            activity.notifyOrderListeners(orderId, true, false);
        }
    }
}
