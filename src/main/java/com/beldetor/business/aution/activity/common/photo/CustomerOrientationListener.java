/*
 * Turns device orientation readings into a flag on the photo activity: readings near 0 or 180
 * degrees set modelDefault to true, and readings near 90 or 270 degrees set it to false.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.content.Context;
import android.view.OrientationEventListener;

final class CustomerOrientationListener extends OrientationEventListener {
    final CustomerPhotoActivity activity;

    CustomerOrientationListener(CustomerPhotoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The ranges split at 45, 135, 225 and 315, so 30 sets true and 100 sets false. An unknown
        // orientation, reported as -1, matches neither branch and leaves the flag as it was.
        if((orientation>=0 && orientation<=45 )
            ||orientation>=315
            ||(orientation>=135 && orientation<=225)){
            activity.modelDefault = true;
        }else if((orientation>45 && orientation<135)
            ||(orientation>225 && orientation<315)){
            activity.modelDefault = false;
        }
    }
}
