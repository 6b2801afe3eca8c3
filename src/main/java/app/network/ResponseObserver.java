/*
 * Common Rx observer for API calls that handles UI side effects. On subscribe in a
 * LocationActivity, it adds the disposable to that activity's list and blocks touches on its
 * window, and onComplete clears the window flag through AppUtils. onNext shows the server's
 * message as a long toast when a BaseModel reports failure, and onError passes the error to
 * AppUtils.handleNetworkError.
 */
package app.network;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.deliveryboy.ui.callbacks.LocationActivity;
import app.util.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ResponseObserver<T> implements Observer<T>, Subscriber<T> {
    public Context context;


    public ResponseObserver(Context context) {
        this.context = context;
    }


    @Override
    public void onSubscribe(Disposable d) {
        // Only a LocationActivity context gets its disposable tracked and touches blocked. Other
        // contexts are left unchanged.
        if (context instanceof LocationActivity){
            ((LocationActivity) context).disposables.add(d);
        try {
            ((LocationActivity) context).getWindow().setFlags(// blocks touches while the request runs
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
    }

    @Override
    public void onSubscribe(Subscription s) {

    }

    @Override
    public void onNext(T baseModel) {
        try {
            // Casts both the context and the value. A context that is not an AppCompatActivity, or
            // a value that is not a BaseModel, throws inside the try and is caught, so no toast
            // appears.
            if (!((AppCompatActivity) context).isFinishing()){
                if (!((BaseModel) baseModel).isSuccess()) {
                    // A failed result with a null or empty message shows nothing.
                    if (((BaseModel) baseModel).getMessage() != null && !((BaseModel) baseModel).getMessage().isEmpty()) {
                        AppUtils.showToast(context, ((BaseModel) baseModel).getMessage(), Toast.LENGTH_LONG);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(Throwable e) {
            try {
                // A context that is not an AppCompatActivity makes the cast throw, and that
                // exception is printed.
                AppUtils.handleNetworkError(e, (AppCompatActivity) context);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

    }

    @Override
    public void onComplete() {
        if (context instanceof LocationActivity){
            // Clears the flag set in onSubscribe, so touches work again after the call completes.
            AppUtils.clearWindowFlag(context);
        }
    }
}
