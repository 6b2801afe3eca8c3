/*
 * Handles the reply to a forgot-password request for a ForgotPasswordDialogFragment. Both errors
 * and replies clear the loading state. A successful reply also toasts the server message and swaps
 * which layout is visible.
 */
package app.deliveryboy.tasks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;
import app.network.ResponseObserver;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

public class ForgotPasswordSubscriber extends ResponseObserver {

    public final ForgotPasswordHolder holder;

    public ForgotPasswordSubscriber(ForgotPasswordHolder holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public void onError(Throwable e) {
        // The base observer handles the error first; then the dialog's loading flag is cleared so
        // it stops showing progress.
        super.onError(e);
        holder.fragment.binding.setLoading(false);
    }

    @Override
    public void onNext(Object o) {
        // The reply must be a BaseModel; any other type throws ClassCastException before loading
        // is cleared.
        BaseModel forgotPasswordResponse = (BaseModel) o;
        super.onNext(forgotPasswordResponse);

        // Loading is cleared before the success check, so a failed reply also ends loading but
        // shows nothing here.
        holder.fragment.binding.setLoading(false);

        // On success the input area is hidden and the message area shown.
        if (forgotPasswordResponse.isSuccess()) {
            AppUtils.showToast(holder.fragment.getContext(), forgotPasswordResponse.getMessage(), Toast.LENGTH_LONG);
            holder.fragment.binding.forgotLayout.setVisibility(View.GONE);
            holder.fragment.binding.resetLayout.setVisibility(View.VISIBLE);
        }
    }
}
