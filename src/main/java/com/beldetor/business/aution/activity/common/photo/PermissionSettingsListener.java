/*
 * Listener for the camera-permission confirm dialog in CustomerPhotoActivity. Either choice
 * finishes the activity: one opens the system app-details settings page first, the other shows a
 * short exit message.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.content.Intent;
import android.net.Uri;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class PermissionSettingsListener
  implements CommonUtils.DialogListener
{
  final CustomerPhotoActivity activity;
  final String packageName;
  
  PermissionSettingsListener(CustomerPhotoActivity activity, String packageName)
  {
    this.activity = activity;
    this.packageName = packageName;
  }
  
  @Override
  public final void onGoToSettings()
  {
    Intent intent = new Intent();
    // The new-task flag starts the settings screen in its own task, apart from the activity that
    // is finishing.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    // The package-scheme URI tells the settings action which app's details page to open.
    intent.setData(Uri.fromParts("package", this.packageName, null));
    this.activity.startActivity(intent);
    this.activity.finish();
  }
  
  @Override
  public final void onExit()
  {
    CommonUtils.showMessage(this.activity, "退出");
    this.activity.finish();
  }
}
