package app.deliveryboy.tasks;

import android.content.Context;

import app.util.AppUtils;
import app.network.ResponseObserver;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

public class DismissSubscriber extends ResponseObserver {

    public final ForgotPasswordHolder holder;

    public DismissSubscriber(ForgotPasswordHolder holder, Context context) {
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
        BaseModel dismissResponse = (BaseModel) o;
        super.onNext(dismissResponse);

        holder.fragment.binding.setLoading((false));

        // The dialog closes only on success and stays open after a failure. The loader stops
        // either way.
        if (dismissResponse.isSuccess()) {
            AppUtils.showToast(holder.fragment.getContext(), dismissResponse.getMessage(), 1);
            holder.fragment.getDialog().dismiss();
        }
    }
}
