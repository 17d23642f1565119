/*
 * Turns an HttpRequest into an OkHttp call, runs it asynchronously, and writes the outcome back
 * into the same HttpRequest before handing it to a ResultListener. execute builds the Request
 * through buildRequest and buildBody, picks the shared client or a copy carrying the request's
 * timeouts, and enqueues the call. Both callback paths end in deliver, and failures go through
 * fail first. Every instance shares one lazily built OkHttpClient. Each call is tagged with the
 * instance's tag, so the static cancel can find it in the dispatcher, and listeners are always
 * reached on the main thread through MainHandler.
 */
package com.beldetor.business.aution.http;

import android.text.TextUtils;

import com.beldetor.business.aution.http.handler.MainHandler;
import com.beldetor.business.aution.http.listener.BaseNetworkCallback;
import com.beldetor.business.aution.http.listener.ResultListener;
import com.beldetor.business.aution.http.model.FormFile;
import com.beldetor.business.aution.upload.ProgressRequestBody;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs an HttpRequest on OkHttp's threads and reports the outcome to a ResultListener on the
 * main thread.
 * <p>
 * How a request goes on the wire:
 * <ul>
 * <li>the params added with addParam (AppVersion, Sign) go into the URL query string;</li>
 * <li>headers are sent as given;</li>
 * <li>with files the body is multipart/form-data, one part per file under its field name, and a
 * BaseNetworkCallback listener receives upload progress;</li>
 * <li>otherwise a JSON body is sent as application/json; UTF-8, then raw data, then an empty
 * body for a POST without either;</li>
 * <li>method 0 is a GET.</li>
 * </ul>
 * A 2xx answer is a success (error code 1, body = response text). Any other outcome fails with
 * the error codes HttpRequest.setError knows, the type set to the HTTP status (0 when there was
 * no answer), and the message passed through Interceptors.errorMessageInterceptor.
 */
public final class HttpExecutor {

    /**
     * Parsed once and reused for every JSON body; the charset parameter makes OkHttp encode the
     * string as UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Fallback for raw data that has no content type and for file names with no known type.
     */
    private static final MediaType OCTET_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Volatile so the double-checked locking in client() never exposes a half-built client to
     * another thread.
     */
    private static volatile OkHttpClient sharedClient;

    /**
     * The object that started the request (an ApiClient); it is set as the OkHttp tag, so
     * cancel(tag) can stop its calls.
     */
    private final Object tag;

    private HttpExecutor(Object tag) {
        this.tag = tag;
    }

    public static HttpExecutor with(Object tag) {
        return new HttpExecutor(tag);
    }

    /**
     * Builds the client once, on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one. Connect and read time out after 30
     * seconds and writes after 60, which leaves more time for uploads.
     */
    private static OkHttpClient client() {
        if (sharedClient == null) {
            synchronized (HttpExecutor.class) {
                if (sharedClient == null) {
                    sharedClient = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sharedClient;
    }

    /**
     * Cancels every queued or running call started with this tag; their listeners get error 2.
     */
    public static void cancel(Object tag) {
        // A null tag would match nothing and would throw on equals, so the method returns at once.
        if (tag == null) {
            return;
        }
        // Queued and running calls are both scanned, because a call still waiting in the
        // dispatcher is not yet in the running list; a cancelled call reaches onFailure with
        // isCanceled true.
        for (Call call : client().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Never blocks: the outcome arrives later through the listener on the main thread, even when
     * building the request fails here, because fail also posts through MainHandler. The request
     * object is written on an OkHttp thread before that post.
     */
    public final void execute(final HttpRequest request, final ResultListener listener) {
        Request okRequest;
        try {
            okRequest = buildRequest(request, listener);
        } catch (IllegalArgumentException e) {
            // A URL OkHttp cannot parse, or a body it refuses.
            fail(request, listener, 0, 5, e.getMessage());
            return;
        }

        OkHttpClient client = client();
        // A per-request timeout applies only when both the length and the unit are set; newBuilder
        // shares the dispatcher with the shared client, so cancel(tag) still finds these calls.
        // Example: a timeout of 10 with SECONDS gives 10 s for connect, read and write alike.
        if (request.getTimeout() > 0 && request.getTimeUnit() != null) {
            client = client.newBuilder()
                    .connectTimeout(request.getTimeout(), request.getTimeUnit())
                    .readTimeout(request.getTimeout(), request.getTimeUnit())
                    .writeTimeout(request.getTimeout(), request.getTimeUnit())
                    .build();
        }

        client.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls get code 2 with the cancel text as their message, which keeps
                // them apart from network errors; those are mapped by errorCodeOf with status 0.
                if (call.isCanceled()) {
                    fail(request, listener, 0, 2, "请求已取消");
                } else {
                    fail(request, listener, 0, errorCodeOf(e), e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                int status = response.code();
                String body;
                try {
                    // The body is read fully into memory as a string, and a missing body counts as
                    // empty text. A read error after the status arrived fails with that status
                    // kept as the type.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    fail(request, listener, status, errorCodeOf(e), e.getMessage());
                    return;
                } finally {
                    // Closing in finally frees the connection whether the read worked or threw;
                    // the status and isSuccessful can still be read afterwards.
                    response.close();
                }
                // Success is any status from 200 to 299. setError writes the code-1 default text
                // into body, so setBody must come after it to put the response text back.
                if (response.isSuccessful()) {
                    request.setError(status, 1, null);
                    request.setBody(body);
                    deliver(request, listener, true);
                } else {
                    // A null message keeps the default text chosen by the code, e.g. status 404
                    // gives code 14 and its page-not-found text; the response body is discarded.
                    fail(request, listener, status, errorCodeOfStatus(status), null);
                }
            }
        });
    }

    private Request buildRequest(HttpRequest request, ResultListener listener) {
        // A null URL becomes an empty string, which HttpUrl.parse rejects just like a malformed or
        // non-http URL; that gives the IllegalArgumentException that execute maps to code 5.
        HttpUrl parsed = HttpUrl.parse(request.getUrl() == null ? "" : request.getUrl());
        if (parsed == null) {
            throw new IllegalArgumentException("请求地址错误: " + request.getUrl());
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        Map<String, String> params = request.getParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter percent-encodes key and value, so params are passed as plain
                // text; they always go into the query string, even for a POST.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces any earlier value of the same name instead of adding a second
                // one.
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        RequestBody body = buildBody(request, listener);
        // OkHttp's post needs a non-null body, so a POST without a payload sends an empty one; any
        // payload makes the request a POST even when method is 0.
        if (request.getMethod() == 1 || body != null) {
            builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
        } else {
            builder.get();
        }
        return builder.build();
    }

    private RequestBody buildBody(HttpRequest request, ResultListener listener) {
        // The payload sources are tried in a fixed order and only the first one present is sent:
        // files, then JSON, then raw data, then a single file. An empty file list, which addFile
        // leaves behind for an empty path, falls through to the next source.
        if (request.getFileParams() != null && !request.getFileParams().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Only a BaseNetworkCallback can receive progress; for any other listener null is
            // passed and the upload runs without progress reports.
            BaseNetworkCallback progressListener = listener instanceof BaseNetworkCallback
                    ? (BaseNetworkCallback) listener : null;
            for (FormFile formFile : request.getFileParams()) {
                File file = formFile.getFile();
                // The part type comes from the file name, e.g. photo.jpg gives image/jpeg; the
                // file is read when OkHttp writes the body, not here.
                RequestBody fileBody = RequestBody.create(mediaTypeOf(file.getName()), file);
                multipart.addFormDataPart(formFile.getName(), file.getName(),
                        new ProgressRequestBody(fileBody, progressListener, formFile.getName(), formFile.getName()));
            }
            return multipart.build();
        }
        if (request.getJsonBody() != null) {
            return RequestBody.create(JSON_TYPE, request.getJsonBody());
        }
        if (request.getData() != null) {
            // A content type that MediaType.parse cannot read gives null, and the bytes are then
            // sent without a Content-Type.
            MediaType type = TextUtils.isEmpty(request.getContentType()) ? OCTET_TYPE : MediaType.parse(request.getContentType());
            return RequestBody.create(type, request.getData());
        }
        if (request.getFile() != null) {
            return RequestBody.create(mediaTypeOf(request.getFile().getName()), request.getFile());
        }
        return null;
    }

    /**
     * guessContentTypeFromName looks only at the name's extension; a name with none, or with an
     * unknown one, falls back to application/octet-stream.
     */
    private static MediaType mediaTypeOf(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return type == null ? OCTET_TYPE : MediaType.parse(type);
    }

    /** Error codes of HttpRequest.setError for an exception without an answer. */
    static int errorCodeOf(IOException e) {
        // SocketTimeoutException is a subclass of InterruptedIOException, so it must be tested
        // first. Its message decides the phase: "connect timed out" gives 7, while "Read timed
        // out" or "timeout" gives 8.
        if (e instanceof SocketTimeoutException) {
            String message = e.getMessage() == null ? "" : e.getMessage().toLowerCase();
            return message.contains("connect") ? 7 : 8;
        }
        // A failed host lookup, a refused connection and an unreachable host all map to 6.
        if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof NoRouteToHostException) {
            return 6;
        }
        if (e instanceof MalformedURLException) {
            return 5;
        }
        if (e instanceof ProtocolException) {
            return 3;
        }
        if (e instanceof InterruptedIOException) {
            return 8;
        }
        // Any other IOException, such as a reset connection, gives 9.
        return 9;
    }

    /** Error codes of HttpRequest.setError for a non-2xx status. */
    static int errorCodeOfStatus(int status) {
        // Only four statuses have their own code; every other non-2xx status, e.g. 500 or 401,
        // falls to 4.
        switch (status) {
            case 400:
                return 15;
            case 404:
                return 14;
            case 502:
                return 13;
            case 504:
                return 12;
            default:
                return 4;
        }
    }

    /**
     * Every failure path goes through here, so code, status and message are set before the
     * interceptor runs.
     */
    private static void fail(HttpRequest request, ResultListener listener, int status, int errorCode, String message) {
        request.setError(status, errorCode, message);
        // Runs on the calling thread, either OkHttp's or the caller's, after setError; it
        // therefore sees, and may rewrite, the final message in body before the listener does.
        Interceptors.errorMessageInterceptor.transform(request);
        deliver(request, listener, false);
    }

    /**
     * Success skips the error interceptor. A null listener drops the outcome silently, though the
     * request still holds it.
     */
    private static void deliver(final HttpRequest request, final ResultListener listener, final boolean success) {
        if (listener == null) {
            return;
        }
        // Posting moves delivery from the OkHttp thread to the main looper, so listeners may touch
        // views.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(request);
                } else {
                    listener.onFailure(request);
                }
            }
        });
    }
}
