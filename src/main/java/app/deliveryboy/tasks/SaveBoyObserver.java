/*
 * Handles the reply to saving a delivery boy on ManageDeliveryBoyActivity. A successful reply
 * shows its message, sets RESULT_OK and finishes the activity, while an unsuccessful one leaves
 * the activity open. The loader is hidden after every reply and after an error.
 */
package app.deliveryboy.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorvilia.mobikul.deliveryboy.activities.ManageDeliveryBoyActivity;
import com.lorvilia.mobikul.deliveryboy.models.BaseModel;

import app.network.ResponseObserver;
import app.util.AppUtils;

/**
 * Class to handle the save delivery boy response
 */
public class SaveBoyObserver extends ResponseObserver {

    public final ImageCaptureHelper helper;

    /**
     * helper.context is cast to ManageDeliveryBoyActivity in every callback, so the helper must be
     * built with that activity.
     */
    public SaveBoyObserver(ImageCaptureHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ((ManageDeliveryBoyActivity) helper.context).binding.setLoading(false);
    }

    @Override
    public void onNext(Object o) {
        BaseModel baseModel = (BaseModel) o;
        super.onNext(baseModel);

        // The loader is hidden after the success branch, so that line runs even after finish() has
        // been called.
        if (baseModel.isSuccess()) {
            AppUtils.showToast(helper.context, baseModel.getMessage(), Toast.LENGTH_LONG);
            Intent intent = new Intent();
            ((ManageDeliveryBoyActivity) helper.context).setResult(Activity.RESULT_OK, intent);
            ((ManageDeliveryBoyActivity) helper.context).finish();
        }
        ((ManageDeliveryBoyActivity) helper.context).binding.setLoading(false);
    }
}
