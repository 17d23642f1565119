/*
 * Holds one HTTP exchange from both sides: the Builder fixes what to send (URL, headers, params,
 * files, JSON body, method), and after the call HttpExecutor writes the result back into the same
 * object through setError and setBody. Both outcomes share the body field: it holds the response
 * text on success and the error message on failure, so its meaning depends on errorCode. The parse
 * helpers read that body as JSON with fastjson. Nothing here is synchronized; the object is filled
 * on a network thread and read on the main thread after MainHandler posts it.
 */
package com.beldetor.business.aution.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.aution.http.model.FormFile;
import com.beldetor.business.aution.http.model.RequestParam;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Carries both the request settings fixed by the Builder and the outcome fields (type, errorCode,
 * body, code, tag) filled in after it runs.
 */
public final class HttpRequest {
    /**
     * A free string label, separate from the object HttpExecutor sets as the OkHttp tag for
     * cancelling.
     */
    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * After a run this is the HTTP status, or 0 when no answer arrived.
     */
    private int type;
    /**
     * 1 means success; the other values are the failure codes whose default texts are listed in
     * setError.
     */
    private int errorCode;
    /**
     * Both setError and setBody write this field, so whichever ran last decides its content.
     */
    private String body;
    private Integer code;
    private boolean cacheEnabled;
    private String tag;
    private String url;
    private Map<String, String> headers;
    private byte[] data;
    private File file;
    private String jsonBody;
    private String fileName;
    private List<FormFile> fileParams;
    private List<RequestParam> params;
    private Map<String, String> formParams;
    private String contentType;
    private String encoding;
    /**
     * 0 sends a GET unless a body is present; 1 forces a POST.
     */
    private int method;
    private long timeout;
    private TimeUnit timeUnit;
    private String extra;
    private InputStream stream;

    /**
     * The builder's header, param and file collections are taken by reference, not copied, so
     * later builder calls still change this request.
     */
    public HttpRequest(HttpRequest.Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
        this.data = builder.data;
        this.file = builder.file;
        this.jsonBody = builder.jsonBody;
        this.fileParams = builder.fileParams;
        this.fileName = builder.fileName;
        // Stored here but never read back; getParams returns formParams instead.
        this.params = builder.params;
        this.formParams = builder.formParams;
        this.contentType = builder.contentType;
        this.encoding = builder.encoding;
        this.method = builder.method;
        this.timeout = builder.timeout;
        this.timeUnit = builder.timeUnit;
        this.extra = builder.extra;
        this.stream = builder.stream;
    }

    /**
     * Sets the outcome; a known errorCode picks a default message and a non-empty message
     * overrides it. Codes outside 1 to 15 leave body unchanged unless a message is given.
     */
    public final HttpRequest setError(int type, int errorCode, String message) {
        this.type = type;
        this.errorCode = errorCode;
        // Example: setError(0, 7, null) sets body to the connect-timeout text, while setError(0,
        // 7, "x") leaves body as "x".
        switch (errorCode) {
            case 1:
                this.body = "发送请求成功";
                break;
            case 2:
                this.body = "网络中断";
                break;
            case 3:
                this.body = "请检查协议类型是否正确";
                break;
            case 4:
                this.body = "无法获取返回信息(服务器内部错误)";
                break;
            case 5:
                this.body = "请检查请求地址是否正确";
                break;
            case 6:
                this.body = "请检查网络连接是否正常";
                break;
            case 7:
                this.body = "连接超时";
                break;
            case 8:
                this.body = "读写超时";
                break;
            case 9:
                this.body = "连接中断";
                break;
            case 10:
                this.body = "不允许在UI线程中进行网络操作";
                break;
            // Code 11 clears the body to an empty string.
            case 11:
                this.body = "";
                break;
            case 12:
                this.body = "缓存不存在或网关超时，请检查网络连接是否正常";
                break;
            case 13:
                this.body = "错误的网关，请检查请求链路";
                break;
            case 14:
                this.body = "服务器找不到请求页面（页面已被移除）";
                break;
            case 15:
                this.body = "请求参数错误，请检查请求参数是否正确";
        }

        // TextUtils.isEmpty treats null and "" alike, so an empty message never wipes the default
        // text.
        if (!TextUtils.isEmpty(message)) {
            this.body = message;
        }

        return this;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Only error code 1 counts as success, matching the code 1 default message above.
     */
    public final boolean isSuccess() {
        return this.errorCode == 1;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getBody() {
        return this.body;
    }

    /**
     * Parses the current body, which a handler may already have replaced with the data part of the
     * response.
     */
    public final <T> T parseObject(Class<T> clazz) {
        // A body that does not fit clazz, such as an error text left by setError, makes fastjson
        // throw, so isSuccess is checked first.
        return JSON.parseObject(this.body, clazz);
    }

    public final <T> List<T> parseList(Class<T> clazz) {
        // Expects the body to be a JSON array; a JSON object or an error text makes parseArray
        // throw.
        return JSON.parseArray(this.body, clazz);
    }

    /**
     * Overwrites whatever setError put there; HttpExecutor calls it right after setError with code
     * 1 on success.
     */
    public final void setBody(String body) {
        this.body = body;
    }

    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final File getFile() {
        return this.file;
    }

    public final String getJsonBody() {
        return this.jsonBody;
    }

    public final String getFileName() {
        return this.fileName;
    }

    /**
     * May be null, or an empty list when addFile was only given empty paths.
     */
    public final List<FormFile> getFileParams() {
        return this.fileParams;
    }

    /**
     * Returns the form parameters added through addParam.
     */
    public final Map<String, String> getParams() {
        return this.formParams;
    }

    public final int getType() {
        return this.type;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final String getEncoding() {
        return this.encoding;
    }

    public final int getMethod() {
        return this.method;
    }

    public final long getTimeout() {
        return this.timeout;
    }

    public final TimeUnit getTimeUnit() {
        return this.timeUnit;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final InputStream getStream() {
        return this.stream;
    }

    /**
     * Stays null until setCode is called, so unboxing it before then throws.
     */
    public final Integer getCode() {
        return this.code;
    }

    public final void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Boxes the value, after which getCode no longer returns null.
     */
    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Collects request settings; the maps and the file list are created on the first add call. Two
     * requests built from one Builder therefore share the same header, param and file collections.
     */
    public static final class Builder {
        private String url;
        private Map<String, String> headers;
        private byte[] data;
        private File file;
        private String jsonBody;
        private String fileName;
        private List<FormFile> fileParams;
        private Map<String, String> formParams;
        private List<RequestParam> params;
        private String contentType;
        private String encoding;
        private int method;
        /**
         * Zero with SECONDS as the default unit; nothing in this builder sets another value.
         */
        private long timeout = 0L;

        private TimeUnit timeUnit = TimeUnit.SECONDS;
        private String extra;
        private InputStream stream;

        public Builder() {
        }

        /**
         * Not checked here; a null or malformed URL is caught only when HttpExecutor parses it,
         * and the request then fails with code 5.
         */
        public final HttpRequest.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Creates the map even when the key is empty, so headers is non-null after any call. A
         * null value becomes an empty string, and a repeated key overwrites the earlier value.
         */
        public final HttpRequest.Builder addHeader(String key, String value) {
            if (this.headers == null) {
                // A HashMap, so headers and params are sent in no fixed order.
                this.headers = new HashMap();
            }

            if (!TextUtils.isEmpty(key)) {
                if (value == null) {
                    value = "";
                }

                this.headers.put(key, value);
            }

            return this;
        }

        /**
         * Rejects both null and empty JSON, so a caller must pass a non-empty body.
         */
        public final HttpRequest.Builder setJsonBody(String json) {
            // The exception is thrown on the caller's thread while building, not reported through
            // a listener.
            if (TextUtils.isEmpty(json)) {
                throw new IllegalArgumentException("json param must not be null");
            } else {
                this.jsonBody = json;
                return this;
            }
        }

        /**
         * Same rules as addHeader: empty keys are skipped, null values become empty strings, and
         * repeated keys overwrite.
         */
        public final HttpRequest.Builder addParam(String key, String value) {
            // HttpExecutor sends these as URL query parameters, not as a form body.
            if (this.formParams == null) {
                this.formParams = new HashMap();
            }

            if (!TextUtils.isEmpty(key)) {
                if (value == null) {
                    value = "";
                }

                this.formParams.put(key, value);
            }

            return this;
        }

        /**
         * An empty path is dropped silently, but the list is still created.
         */
        public final HttpRequest.Builder addFile(String name, String path) {
            if (this.fileParams == null) {
                this.fileParams = new ArrayList();
            }

            if (!TextUtils.isEmpty(path)) {
                // Stored as path, then field name, matching FormFile's constructor order; the path
                // itself is not checked here.
                this.fileParams.add(new FormFile(path, name));
            }

            return this;
        }

        /**
         * Method 1 marks a POST; a builder that never calls this keeps method 0.
         */
        public final HttpRequest.Builder post() {
            this.method = 1;
            return this;
        }

        public final HttpRequest build() {
            // Each call makes a new HttpRequest, but over the same collections.
            return new HttpRequest(this);
        }
    }
}
