/*
 * Receives the reset-password reply for the fragment held in the ForgotPasswordHolder, clearing
 * the binding's loading flag after an error or any reply, and on success showing the server
 * message as a long toast before dismissing the dialog.
 */
package app.deliveryboy.tasks;

import android.content.Context;
import android.widget.Toast;

import app.util.AppUtils;
import app.network.ResponseObserver;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

public class ResetPasswordSubscriber extends ResponseObserver {

    /**
     * The fragment is read from the holder in each callback, so a replaced holder.fragment gets
     * later results.
     */
    public final ForgotPasswordHolder holder;

    public ResetPasswordSubscriber(ForgotPasswordHolder holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        holder.fragment.binding.setLoading(false);
    }

    @Override
    public void onNext(Object o) {
        // A reply that is not a BaseModel throws here, before the loading flag is cleared.
        BaseModel resetPasswordResponse = (BaseModel) o;
        super.onNext(resetPasswordResponse);

        holder.fragment.binding.setLoading(false);

        // The dialog closes only on success and stays open after a failure. The loader stops
        // either way.
        if (resetPasswordResponse.isSuccess()) {
            AppUtils.showToast(holder.fragment.getContext(), resetPasswordResponse.getMessage(), Toast.LENGTH_LONG);
            holder.fragment.getDialog().dismiss();
        }
    }
}
