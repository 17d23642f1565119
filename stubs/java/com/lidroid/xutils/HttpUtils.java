// Stand-in for the xUtils 2 library (not served by Maven Central): only the members this app calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * HTTP client on OkHttp. Requests run on a background pool; the callback's onStart, onLoading,
 * onSuccess and onFailure run on the Android main thread. Query parameters are URL-encoded into
 * the query string, body parameters form a url-encoded form, or multipart/form-data once a file
 * is among them. A non-2xx status is reported through onFailure with the status code.
 */
public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final ExecutorService EXECUTOR;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }

    /** Sends the request; the callback receives the response body as a String. */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        final Delivery<T> delivery = new Delivery<T>(callBack);
        HttpUrl httpUrl = buildUrl(url, params);
        if (httpUrl == null) {
            return failEarly(delivery, url);
        }
        RequestBody body = null;
        if (method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT) {
            body = buildBody(params, delivery);
        }
        Request request = new Request.Builder().url(httpUrl).method(method.name(), body).build();
        final Call call = CLIENT.newCall(request);
        delivery.handler = new HttpHandler<T>(call);
        delivery.start();
        EXECUTOR.execute(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                Response response = null;
                try {
                    response = call.execute();
                    if (!response.isSuccessful()) {
                        delivery.statusFailure(response);
                        return;
                    }
                    ResponseBody responseBody = response.body();
                    String text = responseBody == null ? "" : responseBody.string();
                    delivery.success(new ResponseInfo<T>((T) text));
                } catch (Exception e) {
                    delivery.failure(e);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
        return delivery.handler;
    }

    /**
     * Downloads url (GET) into the file target. With autoResume an existing partial file is
     * continued through a Range request; with autoRename the finished file takes the name given
     * by the server's Content-Disposition header (in the same directory).
     */
    public HttpHandler<File> download(String url, final String target, RequestParams params,
                                      final boolean autoResume, final boolean autoRename,
                                      RequestCallBack<File> callBack) {
        final Delivery<File> delivery = new Delivery<File>(callBack);
        HttpUrl httpUrl = buildUrl(url, params);
        if (httpUrl == null) {
            return failEarly(delivery, url);
        }
        final File file = new File(target);
        final long existing = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(httpUrl).get();
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        final Call call = CLIENT.newCall(builder.build());
        delivery.handler = new HttpHandler<File>(call);
        delivery.start();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    response = call.execute();
                    if (response.code() == 416 && existing > 0) {
                        // Nothing left to fetch: the partial file is already complete.
                        delivery.loading(existing, existing, false, true);
                        delivery.success(new ResponseInfo<File>(file));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        delivery.statusFailure(response);
                        return;
                    }
                    File result = writeBody(response, file, existing, delivery);
                    if (autoRename) {
                        result = renameFromDisposition(result, response.header("Content-Disposition"));
                    }
                    delivery.success(new ResponseInfo<File>(result));
                } catch (Exception e) {
                    delivery.failure(e);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
        return delivery.handler;
    }

    private static File writeBody(Response response, File file, long existing, Delivery<File> delivery)
            throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create directory " + parent);
        }
        boolean append = response.code() == 206 && existing > 0;
        long current = append ? existing : 0;
        ResponseBody body = response.body();
        long length = body == null ? -1 : body.contentLength();
        long total = length < 0 ? -1 : current + length;
        OutputStream out = new FileOutputStream(file, append);
        try {
            if (body != null) {
                InputStream in = body.byteStream();
                byte[] buffer = new byte[8192];
                int n;
                delivery.loading(total, current, false, false);
                while ((n = in.read(buffer)) != -1) {
                    if (delivery.handler.isCancelled()) {
                        throw new IOException("Canceled");
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    delivery.loading(total, current, false, false);
                }
            }
        } finally {
            out.close();
        }
        delivery.loading(total < 0 ? current : total, current, false, true);
        return file;
    }

    /** The file renamed to the Content-Disposition file name, or unchanged when none fits. */
    private static File renameFromDisposition(File file, String disposition) {
        if (disposition == null) {
            return file;
        }
        String name = null;
        for (String part : disposition.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim().toLowerCase(Locale.US);
            String value = part.substring(eq + 1).trim();
            if (key.equals("filename*")) {
                int quotes = value.indexOf("''");
                try {
                    name = URLDecoder.decode(quotes >= 0 ? value.substring(quotes + 2) : value, "UTF-8");
                } catch (Exception e) {
                    name = value;
                }
                break;
            } else if (key.equals("filename")) {
                name = value;
            }
        }
        if (name == null) {
            return file;
        }
        if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
            name = name.substring(1, name.length() - 1);
        }
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return file;
        }
        File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
        if (renamed.equals(file.getAbsoluteFile()) || renamed.exists() || !file.renameTo(renamed)) {
            return file;
        }
        return renamed;
    }

    /** url plus the query parameters, form-url-encoded; null when url is not an http(s) URL. */
    private static HttpUrl buildUrl(String url, RequestParams params) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null || params == null) {
            return parsed;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (String[] pair : params.getQueryStringParams()) {
            builder.addEncodedQueryParameter(encode(pair[0]), encode(pair[1]));
        }
        return builder.build();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static RequestBody buildBody(RequestParams params, Delivery<?> delivery) {
        if (params == null || (params.getBodyParams().isEmpty() && params.getFileParams().isEmpty())) {
            return RequestBody.create(null, new byte[0]);
        }
        if (params.getFileParams().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] pair : params.getBodyParams()) {
                form.add(pair[0], pair[1] == null ? "" : pair[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] pair : params.getBodyParams()) {
            multipart.addFormDataPart(pair[0], pair[1] == null ? "" : pair[1]);
        }
        for (Object[] pair : params.getFileParams()) {
            File file = (File) pair[1];
            multipart.addFormDataPart((String) pair[0], file.getName(), RequestBody.create(OCTET_STREAM, file));
        }
        return new ProgressBody(multipart.build(), delivery);
    }

    private static <T> HttpHandler<T> failEarly(Delivery<T> delivery, String url) {
        delivery.handler = new HttpHandler<T>(null);
        delivery.start();
        delivery.failure(new HttpException(0, "invalid url: " + url));
        return delivery.handler;
    }

    /** Request body that reports upload progress while it is written. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Delivery<?> delivery;

        ProgressBody(RequestBody body, Delivery<?> delivery) {
            this.body = body;
            this.delivery = delivery;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    delivery.loading(total, written, true, written == total);
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }

    /** Hands the callbacks to the main thread, dropping them once the request is cancelled. */
    private static final class Delivery<T> {
        final RequestCallBack<T> callBack;
        volatile HttpHandler<T> handler;
        private long lastLoading;

        Delivery(RequestCallBack<T> callBack) {
            this.callBack = callBack;
        }

        private void post(final Runnable action) {
            if (callBack == null) {
                return;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // Once the handler is cancelled, no callback queued for the main thread runs,
                    // not even a pending onSuccess or onFailure. The xUtils handler instead calls
                    // the callback's onCancelled when it is cancelled, and this stub never calls
                    // it.
                    if (!handler.isCancelled()) {
                        action.run();
                    }
                }
            });
        }

        void start() {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
        }

        /** Progress, at most once per callback rate unless force is set. */
        void loading(final long total, final long current, final boolean isUploading, boolean force) {
            if (callBack == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (!force && now - lastLoading < callBack.getRate()) {
                return;
            }
            lastLoading = now;
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(total, current, isUploading);
                }
            });
        }

        void success(final ResponseInfo<T> info) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(info);
                }
            });
        }

        void statusFailure(Response response) {
            String reason = response.message();
            String message = reason == null || reason.isEmpty() ? "HTTP " + response.code() : reason;
            failure(new HttpException(response.code(), message));
        }

        void failure(Exception e) {
            final HttpException error;
            if (e instanceof HttpException) {
                error = (HttpException) e;
            } else {
                error = new HttpException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, error.getMessage());
                }
            });
        }
    }
}
