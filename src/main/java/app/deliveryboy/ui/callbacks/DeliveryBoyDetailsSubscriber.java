/*
 * Response observer for the delivery-boy details request of ManageDeliveryBoyActivity.
 * ResponseObserver's own onNext or onError runs first. A successful response then reveals the
 * form's scroll view, stores the data on the activity and calls populateForm. The binding's
 * loading flag is cleared on success, on an unsuccessful response and on error alike.
 */
package app.deliveryboy.ui.callbacks;

import android.content.Context;
import android.view.View;

import com.lorvilia.mobikul.deliveryboy.activities.ManageDeliveryBoyActivity;
import com.lorvilia.mobikul.deliveryboy.models.settings.DeliveryBoyDetailsResponseData;

import app.databinding.ManageDeliveryBoyBinding;
import app.network.ResponseObserver;

/**
 * Subscriber to get DeliveryBoy details
 */
public class DeliveryBoyDetailsSubscriber extends ResponseObserver {
    public final ManageDeliveryBoyActivity activity;

    public DeliveryBoyDetailsSubscriber(ManageDeliveryBoyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        DeliveryBoyDetailsResponseData responseData = (DeliveryBoyDetailsResponseData) o;
        super.onNext(responseData);
        if(responseData.isSuccess()){
            ((ManageDeliveryBoyBinding) activity.binding).scrollView.setVisibility(View.VISIBLE);
            // Stored before populateForm runs; the status and vehicle-type spinner listeners later
            // write their selections into this same object.
            activity.deliveryBoyDetails = responseData;
            activity.populateForm();
        }
        activity.binding.setLoading(false);
    }

    /**
     * Handle error while loading the DeliveryBoy details
     */
    @Override
    public void onError(Throwable error) {
        super.onError(error);
        activity.binding.setLoading(false);
    }
}
