/*
 * Turns a raw HTTP reply into calls on an HttpCallback: onSuccess parses the body as a PublicBean
 * envelope and routes by its code, while onFailure reports a transport error as code -1. Both
 * paths call onFinish, and either may show a toast through the client's context when showError is
 * set.
 */
package com.beldetor.business.aution.http;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.aution.constant.NetErrorCode;
import com.beldetor.business.aution.dto.common.PublicBean;
import com.beldetor.business.aution.http.listener.ResultListener;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class ResponseHandler implements ResultListener {

    final ApiClient client;
    final HttpCallback callback;
    final boolean showError;

    ResponseHandler(ApiClient client, HttpCallback callback, boolean showError) {
        this.client = client;
        this.callback = callback;
        this.showError = showError;
    }

    @Override
    public final void onSuccess(HttpRequest response) {
        try {
            PublicBean publicBean = JSON.parseObject(response.getBody(), PublicBean.class);
            if (null != publicBean) {
                // Rewrites one fixed server message into a longer fixed text before it is stored
                // on the response, passed to the callback or toasted.
                publicBean.setMessage(CommonUtils.toStr(publicBean.getMessage())
                        .replace("不合法的签名", "因您的账号在其他设备上同时登录，点击确认退出竞拍页面后请重新进入【4S店置换二手车拍卖会】"));

                response.setCode(publicBean.getCode());
                response.setTag(publicBean.getMessage());

                // Zero and positive codes count as success: the body is swapped for the envelope's
                // data, so onSuccess sees only the payload, with code and message kept in the
                // response's code and tag.
                if (publicBean.getCode() >= 0) {
                    response.setBody(publicBean.getData());
                    callback.onSuccess(response);
                } else {
                    callback.onError(publicBean.getCode(), publicBean.getMessage());

                    // The signature-failure and session-expired codes still reach onError but are
                    // never toasted, and neither is an empty message.
                    if (showError
                            && publicBean.getCode() != NetErrorCode.CWNetErrorCodeSignatureFailure.getCode()
                            && publicBean.getCode() != NetErrorCode.CWNetErrorCodeSessionExpired.getCode()
                            && CommonUtils.isNotEmpty(publicBean.getMessage())) {
                        CommonUtils.showToast(client.context, publicBean.getMessage());
                    }
                }
            } else {
                // A body that parses to null is treated like an error with code -1 and a fixed
                // message, set on the response and passed to onError.
                response.setCode(-1);
                response.setTag("程序开小差了!");

                callback.onError(-1, "程序开小差了!");
                if (showError) {
                    CommonUtils.showToast(client.context, "程序开小差了!");
                }
            }
        } catch (Exception e) {
            // A parse failure calls neither onSuccess nor onError, but onFinish below still runs.
            e.printStackTrace();
        }
        callback.onFinish();
    }

    @Override
    public final void onFailure(HttpRequest response) {

        // Here onFinish runs before the toast, whereas onSuccess calls onFinish as its last step.
        callback.onError(-1, response.getBody());
        callback.onFinish();

        if (showError
                && CommonUtils.isNotEmpty(response.getBody())) {
            CommonUtils.showToast(client.context, response.getBody());
        }
    }
}
