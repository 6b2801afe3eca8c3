package app.deliveryboy.tasks;

import android.content.Context;

import app.util.AppUtils;
import app.network.ResponseObserver;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

public class VisibilitySubscriber extends ResponseObserver {

    public final ForgotPasswordHolder holder;

    public VisibilitySubscriber(ForgotPasswordHolder holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        holder.fragment.binding.setLoading((false));
    }

    @Override
    public void onNext(Object o) {
        BaseModel visibilityResponse = (BaseModel) o;
        super.onNext(visibilityResponse);

        // The loader clears regardless of the outcome. A failed response leaves the input area on
        // screen.
        holder.fragment.binding.setLoading((false));

        // On success the input area is hidden and the message area shown. The values 8 and 0 are
        // View.GONE and View.VISIBLE.
        if (visibilityResponse.isSuccess()) {
            AppUtils.showToast(holder.fragment.getContext(), visibilityResponse.getMessage(), 1);
            holder.fragment.binding.forgotLayout.setVisibility(8);
            holder.fragment.binding.resetLayout.setVisibility(0);
        }
    }
}
