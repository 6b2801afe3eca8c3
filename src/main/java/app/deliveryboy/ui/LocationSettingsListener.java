/*
 * Dialog button listener that opens the system location source settings screen using the stored
 * context, whichever button it is attached to.
 */
package app.deliveryboy.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class LocationSettingsListener implements DialogInterface.OnClickListener {

    public final Context context;

    public LocationSettingsListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
