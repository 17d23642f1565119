/*
 * Dismiss listener that finishes the CustomerPhotoActivity it holds. On pre-M devices, when the
 * camera fails to open, closing the no-permission alert also closes the camera screen.
 */
package com.beldetor.business.aution.activity.common.photo;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class CameraExitListener
  implements CommonUtils.DismissListener
{
  final CustomerPhotoActivity activity;
  
  CameraExitListener(CustomerPhotoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onDismiss()
  {
    this.activity.finish();
  }
}
