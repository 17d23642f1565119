/*
 * Shutter callback that CustomerPhotoActivity passes to takePicture; it does nothing at the moment
 * of capture.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.hardware.Camera;

final class ShutterListener
  implements Camera.ShutterCallback
{
  final CustomerPhotoActivity activity;
  
  ShutterListener(CustomerPhotoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onShutter()
  {
  }
}
