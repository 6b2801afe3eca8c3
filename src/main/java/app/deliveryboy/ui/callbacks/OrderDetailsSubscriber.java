/*
 * Observer for an order request made from OrderDetailsActivity. ResponseObserver's own handling
 * runs first. On success, the server message is shown as a long toast and loadOrderDetails fetches
 * the order again, so the screen reflects the change. The binding's loading flag is cleared after
 * a success, an unsuccessful response or an error.
 */
package app.deliveryboy.ui.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.util.AppUtils;
import app.network.ResponseObserver;

/*Subscriber that reloads the order details after a successful request*/
public class OrderDetailsSubscriber extends ResponseObserver {
    public final OrderDetailsActivity activity;

    public OrderDetailsSubscriber(OrderDetailsActivity orderDetailsActivity, Context context) {
        super(context);
        this.activity = orderDetailsActivity;
    }

    @Override
    public void onNext(Object o) {
        // The response must be a BaseModel for this cast.
        BaseModel baseModel = (BaseModel) o;
        super.onNext(baseModel);
        if (baseModel.isSuccess()) {
            AppUtils.showToast(activity, baseModel.getMessage(), Toast.LENGTH_LONG);
            activity.loadOrderDetails();
        }
        activity.binding.setLoading(false);
    }

    /**
     * Handle error of the request
     */
    @Override
    public void onError(Throwable error) {
        super.onError(error);
        activity.binding.setLoading(false);
    }
}
