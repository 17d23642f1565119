/*
 * Handles the server response to a photo upload for CWBasePhotoActivity. It dismisses the
 * activity's progress dialog and parses the unwrapped response body into a CWImageEntity. With a
 * non-empty image path, it hands the server path and the local file's absolute path to
 * onPhotoUploaded; otherwise it shows a failure alert.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.aution.entity.common.CWImageEntity;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.http.listener.BaseNetworkCallback;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.File;

final class ImageUploadCallback extends BaseNetworkCallback {
    final CWBasePhotoActivity activity;
    final File file;

    ImageUploadCallback(CWBasePhotoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onResponse(String result, HttpRequest request) {
        super.onResponse(result, request);
        this.activity.progressDialog2.dismiss();
        // The body goes through CommonUtils.unwrapResponse before fastjson maps it; a null entity
        // and an empty image path are both treated as failure.
        CWImageEntity imageEntity = JSON.parseObject(CommonUtils.unwrapResponse(request.getBody()), CWImageEntity.class);
        if (imageEntity != null && !TextUtils.isEmpty(imageEntity.getImagePath())) {
            this.activity.onPhotoUploaded(imageEntity.getImagePath(), this.file.getAbsolutePath());
            return;
        }
        CommonUtils.showAlertDialog(this.activity, "图片上传失败", null);
    }
}
