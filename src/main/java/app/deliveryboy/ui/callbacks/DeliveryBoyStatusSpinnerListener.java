/*
 * Spinner listener that copies the selected position directly into the status of
 * activity.deliveryBoyDetails, so status values follow the spinner's item order: the first item
 * gives 0 and the second gives 1. Clearing the selection changes nothing.
 */
package app.deliveryboy.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.lorvilia.mobikul.deliveryboy.activities.ManageDeliveryBoyActivity;

/*Listener to set the status of the delivery boy*/
public class DeliveryBoyStatusSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ManageDeliveryBoyActivity activity;

    public DeliveryBoyStatusSpinnerListener(ManageDeliveryBoyActivity manageDeliveryBoyActivity) {
        this.activity = manageDeliveryBoyActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // deliveryBoyDetails must already be set when the first selection event arrives.
        activity.deliveryBoyDetails.setStatus(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
