/*
 * Observer that casts each reply to BaseModel before passing it to ResponseObserver. On error it
 * only clears the window flag instead of running the superclass error handling.
 */
package app.deliveryboy.ui;

import android.content.Context;

import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.network.ResponseObserver;
import app.util.AppUtils;

public final class BaseModelSubscriber extends ResponseObserver {

    public BaseModelSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onNext(final Object o) {
        super.onNext((BaseModel) o);
    }

    @Override
    public void onError(final Throwable e) {
        // the touch block set on subscribe is still lifted
        AppUtils.clearWindowFlag(context);
    }
}
