/*
 * Sends form POSTs and GETs through one lazily created client and turns each OkHttp outcome into
 * BaseCallback calls. request first notifies onRequestBefore and then enqueues the call. On
 * OkHttp's thread, onResponse checks the status, reads and parses the body, and posts exactly one
 * of onError or onSuccess to mainHandler; network errors become onFailure instead. A null callback
 * is allowed everywhere and simply receives nothing.
 */
package com.melteren.sellcars.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One shared OkHttp client for the app's JSON requests. post sends the map as an
 * application/x-www-form-urlencoded body (each name and value is form-encoded once more, so values
 * the callers already passed through URLEncoder arrive encoded, as with the xUtils requests); get
 * sends a plain GET of the url as given. The reply body is parsed with fastjson into the
 * callback's type and every callback is delivered on the main thread.
 */
public class OkHttpHelper {

    /**
     * All requests share one client, so these limits apply to every call: 10 s to connect, and 30
     * s for each read or write.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 10;
    private static final int READ_TIMEOUT_SECONDS = 30;
    private static final int WRITE_TIMEOUT_SECONDS = 30;

    /**
     * volatile, so a thread that skips the lock in getInstance sees a fully built helper and never
     * a half-constructed one.
     */
    private static volatile OkHttpHelper instance;

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler;

    private OkHttpHelper() {
        okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Bound to the main looper, so posted callbacks run on the main thread whichever thread
        // started the request.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static OkHttpHelper getInstance() {
        // Double-checked: the outer test avoids locking after the first call, and the inner test
        // stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (OkHttpHelper.class) {
                if (instance == null) {
                    instance = new OkHttpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * GET url (query already appended by the caller).
     */
    public void get(String url, BaseCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        request(request, callback);
    }

    /**
     * POST params as a form to url. A null params map sends an empty form; a null value is sent
     * as an empty string.
     */
    public void post(String url, Map<String, String> params, BaseCallback callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key are skipped, because a form field needs a name.
                if (entry.getKey() == null) {
                    continue;
                }
                // Fields appear in the body in the map's iteration order; a LinkedHashMap keeps
                // insertion order.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        request(request, callback);
    }

    private void request(final Request request, final BaseCallback callback) {
        // Called before enqueue, so onRequestBefore comes ahead of the result: on the main thread
        // it runs at once, and elsewhere it is queued on mainHandler before the call even starts.
        callbackRequestBefore(request, callback);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                // OkHttp calls this on its own thread for any IOException, a canceled call
                // included; the callback receives it on the main thread.
                callbackFailure(failedRequest, e, callback);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Codes outside 200..299 are errors: a 404 with the reason phrase Not Found
                // reaches onError with code 404 and the message "HTTP 404 Not Found".
                if (!response.isSuccessful()) {
                    // The body is closed because it will not be read, which releases the
                    // connection.
                    closeQuietly(response);
                    callbackError(response, response.code(),
                            new IOException("HTTP " + response.code() + " " + response.message()), callback);
                    return;
                }
                String body;
                try {
                    // string() reads the whole body into memory and closes it; it throws if the
                    // connection breaks mid-read.
                    body = response.body().string();
                } catch (IOException e) {
                    callbackError(response, response.code(), e, callback);
                    return;
                }
                Object result;
                try {
                    // Parsing runs here on OkHttp's thread, so onSuccess receives a finished
                    // object and the main thread does no JSON work; a malformed body becomes
                    // onError carrying the parser's exception.
                    result = parse(body, callback);
                } catch (Exception e) {
                    callbackError(response, response.code(), e, callback);
                    return;
                }
                if (result == null) {
                    // An empty body or a JSON null gives nothing to hand to onSuccess.
                    callbackError(response, response.code(),
                            new IOException("empty reply from " + request.urlString()), callback);
                    return;
                }
                // The Response is passed on for its code and headers, but its body has already
                // been consumed and cannot be read again in onSuccess.
                callbackSuccess(response, result, callback);
            }
        });
    }

    /**
     * The body as the callback's type: the text itself for String, otherwise parsed by fastjson.
     */
    private static Object parse(String body, BaseCallback callback) {
        // With no callback, the text is returned unparsed, since nothing would receive the result.
        if (callback == null) {
            return body;
        }
        if (callback.mType == String.class) {
            return body;
        }
        // mType may be a parameterized type such as List<Foo>, which this overload accepts.
        return JSON.parseObject(body, callback.mType);
    }

    private void callbackRequestBefore(final Request request, final BaseCallback callback) {
        if (callback == null) {
            return;
        }
        // Comparing loopers shows whether the caller is already on the main thread; posting in
        // that case would delay onRequestBefore until the current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onRequestBefore(request);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRequestBefore(request);
                }
            });
        }
    }

    private void callbackFailure(final Request request, final IOException e, final BaseCallback callback) {
        if (callback == null) {
            return;
        }
        // Always posted, because OkHttp delivers failures and responses on its own threads.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }

    /**
     * Unchecked because result is typed Object here; parse built it from mType, which matches the
     * callback's T or String.
     */
    @SuppressWarnings("unchecked")
    private void callbackSuccess(final Response response, final Object result, final BaseCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response, result);
            }
        });
    }

    private void callbackError(final Response response, final int code, final Exception e,
                               final BaseCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response, code, e);
            }
        });
    }

    /**
     * Errors while closing are ignored; the onError call that follows already reports the failure.
     */
    private static void closeQuietly(Response response) {
        try {
            if (response.body() != null) {
                response.body().close();
            }
        } catch (Exception ignored) {
        }
    }
}
