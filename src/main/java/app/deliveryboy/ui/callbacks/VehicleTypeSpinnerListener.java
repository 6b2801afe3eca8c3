/*
 * Spinner listener that maps the selection to a vehicle type on activity.deliveryBoyDetails:
 * position 0 gives "bike" and any other position gives "cycle", so a third item would also store
 * "cycle". Clearing the selection is ignored.
 */
package app.deliveryboy.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.lorvilia.mobikul.deliveryboy.activities.ManageDeliveryBoyActivity;

public class VehicleTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ManageDeliveryBoyActivity activity;

    public VehicleTypeSpinnerListener(ManageDeliveryBoyActivity manageDeliveryBoyActivity) {
        this.activity = manageDeliveryBoyActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.deliveryBoyDetails.setVehicleType(position == 0 ? "bike" : "cycle");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
