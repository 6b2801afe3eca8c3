// Stand-in for Google Maps Android API (play-services-maps): com.google.android.gms.maps.model.BitmapDescriptor.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker icon, made by {@link BitmapDescriptorFactory}.
 */
public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
