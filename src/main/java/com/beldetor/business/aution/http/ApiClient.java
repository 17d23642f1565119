/*
 * Sends JSON POST requests and file uploads to the server, each carrying the same device and
 * session fields plus a signature. postJsonWithErrorToggle builds the body with buildRequestBody,
 * signs it with sign, prefixes relative URLs with the shared host, and passes the request to
 * HttpExecutor with a ResponseHandler that parses the reply for the caller's HttpCallback.
 * uploadFile signs a body holding only those fields and sends the fields as headers instead. All
 * requests from one client read the networkInfo built in its constructor.
 */
package com.beldetor.business.aution.http;

import android.content.Context;

import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.entity.common.CommonNetworksInfo;
import com.beldetor.business.aution.http.listener.BaseNetworkCallback;
import com.beldetor.business.aution.data.CommonNetworkInfoProvider;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.AppInfoUtils;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.XRefreshHelper;

import org.json.JSONObject;

public final class ApiClient {
    Context context;
    /**
     * Built once in the constructor; every request body and upload header built by this client
     * reads its fields from this one object.
     */
    private CommonNetworksInfo networkInfo = null;

    public ApiClient(Context context) {
        this.context = context;
        this.networkInfo = CommonNetworkInfoProvider.buildNetworkInfo(context);
    }

    /**
     * Same as postJsonWithErrorToggle with showError true, so a negative server code with a
     * non-empty message also shows a toast.
     */
    public final void postJson(String url, Object data, HttpCallback callback) {
        postJsonWithErrorToggle(url, data, callback, true);
    }

    public final void postJsonWithErrorToggle(String url, Object data, HttpCallback callback, boolean showError) {
        String content = buildRequestBody(data);
        String sign = sign(content);

        {
            if (!url.startsWith("http")) {
                url = PublicInitDataUtils.HOST + url;
            }
        }
        // Sign is computed from the same content string that is set as the body here, so content
        // must not change between signing and sending.
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .post()
                .addParam("AppVersion", AppInfoUtils.getVersionName(context))
                .addParam("Sign", sign)
                .setJsonBody(content)
                .build();
        HttpExecutor.with(this)
                .execute(request, new ResponseHandler(this, callback, showError));
    }

    /**
     * Serializes data with fastjson, then merges in the network fields. A caller's sessionId is
     * kept; every other field below overwrites any value the caller set. If data's string form is
     * empty, the body holds only these fields. On an exception the string built so far is
     * returned: the fastjson string if the failure came after it, otherwise the empty string.
     */
    private String buildRequestBody(Object data) {
        String content = "";
        try {
            JSONObject jsonObject;

            if (CommonUtils.isNotEmpty(CommonUtils.toStr(data))) {
                content = com.alibaba.fastjson.JSON.toJSONString(data);
                jsonObject = new JSONObject(content);
            } else {
                jsonObject = new JSONObject();
            }

            if (!jsonObject.has("sessionId")) {
                jsonObject.put("sessionId", networkInfo.getSessionId());
            }
            jsonObject.put("requestSource", networkInfo.getRequestSource());
            jsonObject.put("loginUserID", networkInfo.getLoginUserID());
            jsonObject.put("clientInstitutionID", networkInfo.getClientInstitutionID());
            jsonObject.put("clientIP", networkInfo.getClientIP());
            jsonObject.put("endDeviceNumber", networkInfo.getEndDeviceNumber());
            jsonObject.put("cityName", networkInfo.getCityName());
            jsonObject.put("bundleID", networkInfo.getBundleID());
            jsonObject.put("requestGroupID", networkInfo.getRequestGroupID());

            content = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    public final void uploadFile(String filePath, BaseNetworkCallback callback) {

        String url = PublicInitDataUtils.HOST + "api/File/PostFormData";

        // Passing "" gives a body of only the network fields, used just to compute the signature,
        // since this request sends those fields as headers and sets no JSON body.
        String content = buildRequestBody("");
        String sign = sign(content);

        HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .post()
                .addParam("AppVersion", AppInfoUtils.getVersionName(context))
                .addParam("Sign", sign)
                .addHeader("sessionId", networkInfo.getSessionId())
                .addHeader("requestSource", networkInfo.getRequestSource())
                .addHeader("loginUserID", networkInfo.getLoginUserID())
                .addHeader("clientInstitutionID", networkInfo.getClientInstitutionID())
                .addHeader("clientIP", networkInfo.getClientIP())
                .addHeader("endDeviceNumber", networkInfo.getEndDeviceNumber())
                .addHeader("cityName", networkInfo.getCityName())
                .addHeader("bundleID", networkInfo.getBundleID())
                .addHeader("requestGroupID", networkInfo.getRequestGroupID())
                .addHeader("Folder", "car")
                .addFile("apifiles", filePath)
                .build();
        // Unlike postJson, the BaseNetworkCallback receives the response directly, with no
        // ResponseHandler parsing or toast.
        HttpExecutor.with(this)
                .execute(request, callback);
    }

    // Signs the content with the current account's session key; null when no account is available.
    private String sign(String content) {
        String sign = null;
        try {
            CWAccount account = AccountUtils.getCurrentAccount(context);
            if (account != null) {
                // The session key is appended after the content before hashing, and the hash is
                // lowercased; an exception from the account lookup or hashing is swallowed and
                // leaves sign null.
                sign = CommonUtils.hash(content + account.getSessionKey()).toLowerCase();
            }

        } catch (Exception e) {

        }

        XRefreshHelper.log();

        XRefreshHelper.log();
        return sign;
    }
}
