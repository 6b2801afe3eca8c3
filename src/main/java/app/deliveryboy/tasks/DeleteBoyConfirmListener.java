/*
 * Acts on the confirm button of the delete dialog shown from ManageDeliveryBoyActivity. It
 * dismisses the dialog, shows the loader, and sends a delete request for the activity's userId.
 * The request runs on an IO thread and its reply is handled on the main thread. A successful reply
 * closes the activity with result code 102; any other reply only hides the loader.
 */
package app.deliveryboy.tasks;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorvilia.mobikul.deliveryboy.activities.ManageDeliveryBoyActivity;
import com.lorvilia.mobikul.deliveryboy.connection.ApiDetails;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.network.ApiClient;
import app.network.ResponseObserver;
import i.i.a.dialog.CustomDialog;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Confirms the deletion of a delivery boy and sends the delete request
 */
public class DeleteBoyConfirmListener implements CustomDialog.ButtonClickListener {

    public final ImageCaptureHelper helper;

    /**
     * The helper's context must be a ManageDeliveryBoyActivity. Its userId names the delivery boy
     * to delete.
     */
    public DeleteBoyConfirmListener(ImageCaptureHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismiss();
        ((ManageDeliveryBoyActivity) helper.context).binding.setLoading(true);
        Context context = helper.context;

        String userId = ((ManageDeliveryBoyActivity) context).userId;

        // Both callbacks run the superclass handling of the reply or error first, then hide the
        // loader.
        ResponseObserver deleteDeliveryBoyResponseObserver = new ResponseObserver(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((ManageDeliveryBoyActivity) helper.context).binding.setLoading(false);
            }

            @Override
            public void onNext(Object o) {
                BaseModel baseModel = (BaseModel) o;
                super.onNext(baseModel);
                ((ManageDeliveryBoyActivity) helper.context).binding.setLoading(false);

                // On an unsuccessful reply the activity stays open and no result is set.
                if (baseModel.isSuccess()) {
                    AppUtils.showToast(helper.context, baseModel.getMessage(), Toast.LENGTH_LONG);
                    Intent intent = new Intent();
                    ((ManageDeliveryBoyActivity) helper.context).setResult(102, intent);
                    ((ManageDeliveryBoyActivity) helper.context).finish();
                }
            }
        };

        // The caller's role picks the last two arguments: a seller sends its own user id, and "0"
        // is sent otherwise; an admin sends its id, and null is sent otherwise.
        ApiClient.getRetrofit()
                .create(ApiDetails.class)
                .deleteDeliveryBoy(
                        AppUtils.getStoreId(context),
                        AppUtils.getUserEmail(context),
                        userId,
                        AppUtils.isSeller(context) ? AppUtils.getUserId(context) : "0",
                        AppUtils.isAdmin(context) ? AppUtils.getUserId(context) : null
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteDeliveryBoyResponseObserver);
    }
}
