/*
 * Handles the reply to a delivery OTP submitted from an OtpDialogFragment, and both errors and
 * replies clear loading. On success it hides the keyboard, marks the OTP as submitted, and toasts
 * the server message or a default text. It then dismisses the dialog and reloads the order
 * details.
 */
package app.deliveryboy.tasks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;
import app.network.ResponseObserver;
import com.gofastgo.android.R;
import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

public class OrderDeliveredSubscriber extends ResponseObserver {

    public final OtpDialogHolder holder;
    /**
     * The view that is passed to the keyboard-hiding helper on success.
     */
    public final View view;

    public OrderDeliveredSubscriber(OtpDialogHolder holder, Context context, View view) {
        super(context);
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        holder.fragment.mBinding.setLoading(false);
    }

    @Override
    public void onNext(Object o) {
        BaseModel otpSubmitResponse = (BaseModel) o;
        super.onNext(otpSubmitResponse);
        holder.fragment.mBinding.setLoading(false);

        if (otpSubmitResponse.isSuccess()) {
            AppUtils.hideKeyboardForView(holder.fragment.getActivity(), view);
            // This flag is set on the fragment before it is dismissed.
            holder.fragment.otpSubmitted = true;

            // A null or empty server message falls back to the order_delivered string.
            if (otpSubmitResponse.getMessage() != null && !otpSubmitResponse.getMessage().isEmpty()) {
                AppUtils.showToast(holder.fragment.getContext(), otpSubmitResponse.getMessage(), Toast.LENGTH_LONG);
            } else {
                AppUtils.showToast(holder.fragment.getContext(), holder.fragment.getString(R.string.order_delivered), Toast.LENGTH_LONG);
            }
            // The activity is captured before dismiss(), so the reload does not depend on the
            // dismissed fragment. It must be an OrderDetailsActivity.
            OrderDetailsActivity activity = (OrderDetailsActivity) holder.fragment.getActivity();
            holder.fragment.dismiss();
            activity.loadOrderDetails();
        }
    }
}
