// Stand-in for com.loading.layout.LoadingLayout, the loading wrapper around the delivery-boy
// avatar (no registry serves a package of that name). It is a Facebook Shimmer layout
// (com.facebook.shimmer:shimmer, served): ManageDeliveryBoyActivity starts its shimmer before
// loading a cropped photo, and ImageLoadListener stops it when the photo is in or has failed.
package com.loading.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.shimmer.ShimmerFrameLayout;

public class LoadingLayout extends ShimmerFrameLayout {

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops the loading shimmer over the content.
     */
    public void stopLoading() {
        stopShimmer();
    }
}
