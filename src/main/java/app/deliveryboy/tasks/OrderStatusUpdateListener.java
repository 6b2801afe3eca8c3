/*
 * Confirms an order status change from a dialog in OrderDetailsActivity. It dismisses the dialog,
 * sets loading, and sends the store id, the activity's increment id, the user id and the owner id
 * to the update endpoint on the IO scheduler. The reply is observed on the main thread: it clears
 * loading, toasts any non-empty message and, on success, reloads the order details.
 */
package app.deliveryboy.tasks;

import android.content.Context;
import android.widget.Toast;

import app.util.AppUtils;
import i.i.a.dialog.CustomDialog;
import app.network.ApiClient;
import app.network.ResponseObserver;
import com.lorvilia.mobikul.deliveryboy.activities.OrderDetailsActivity;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderStatusUpdateListener implements CustomDialog.ButtonClickListener {

    /**
     * Its context must be an OrderDetailsActivity, since it is cast for the binding, the increment
     * id and the reload.
     */
    public final ContextHolder contextHolder;

    public OrderStatusUpdateListener(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismiss();
        ((OrderDetailsActivity) contextHolder.context).binding.setLoading(true);
        Context context = this.contextHolder.context;

        // The increment id is read once, when the button is pressed, so the request uses the order
        // shown at that moment.
        String incrementId = ((OrderDetailsActivity) context).incrementId;
        String userId = AppUtils.getUserId(context);

        ResponseObserver responseObserver = new ResponseObserver(this.contextHolder.context) {
            @Override
            public void onError(Throwable e) {
                // An error only clears loading; the displayed order is not reloaded.
                super.onError(e);
                ((OrderDetailsActivity) contextHolder.context).binding.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                BaseModel updateResponse = (BaseModel) o;
                super.onNext(updateResponse);
                ((OrderDetailsActivity) contextHolder.context).binding.setLoading(false);

                // Any present message is shown, on failure as well as on success.
                if (updateResponse != null && updateResponse.getMessage() != null && !updateResponse.getMessage().isEmpty()) {
                    Toast.makeText(contextHolder.context, updateResponse.getMessage(), Toast.LENGTH_LONG).show();
                }

                // A null reply clears loading but neither toasts nor reloads.
                if (updateResponse != null && updateResponse.isSuccess()) {
                    ((OrderDetailsActivity) contextHolder.context).loadOrderDetails();
                }
            }
        };
        ApiClient.getRetrofit().create(ApiDetails.class).updateDeliveryBoyOrderStatus(AppUtils.getStoreId(context), incrementId, userId, AppUtils.getUserOwnerId(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseObserver);
    }

}
