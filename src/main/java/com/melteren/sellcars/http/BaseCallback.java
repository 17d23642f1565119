/*
 * Base type for request callbacks. The constructor captures the subclass's type argument once, and
 * OkHttpHelper later reads mType to choose how to parse the reply body before it calls one of the
 * abstract methods.
 */
package com.melteren.sellcars.http;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of an {@link OkHttpHelper} request. The reply body is parsed with fastjson into T, the
 * type argument written where the callback is created ({@code new BaseCallback<SomeBean>() {...}}).
 * Every method runs on the main thread, and exactly one of onFailure, onSuccess or onError follows
 * onRequestBefore.
 *
 * @param <T> the bean the JSON reply is parsed into
 */
public abstract class BaseCallback<T> {

    /**
     * The T of the concrete subclass, read from its generic superclass; Object when the subclass
     * gives none (the reply is then parsed into a JSONObject/JSONArray).
     */
    final Type mType;

    public BaseCallback() {
        // Runs inside every subclass constructor; getClass() returns the concrete named or
        // anonymous subclass, never BaseCallback itself.
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // Walks up the class chain until it finds a parameterized superclass. Example: for B
        // extends A and A extends BaseCallback<Foo>, B's generic superclass is the raw class A, so
        // the loop moves on to A and then returns Foo.
        while (!(superclass instanceof ParameterizedType)) {
            // A raw subclass such as new BaseCallback() {...} reaches BaseCallback or Object with
            // no type argument and falls back to Object.
            if (!(superclass instanceof Class) || superclass == BaseCallback.class
                    || superclass == Object.class) {
                return Object.class;
            }
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        // Only the first type argument is taken; if T is itself generic, for example List<Foo>,
        // the full parameterized type is returned.
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    /**
     * Called just before the request is sent.
     */
    public abstract void onRequestBefore(Request request);

    /**
     * The request could not be carried out: no network, timeout, connection refused, canceled.
     */
    public abstract void onFailure(Request request, IOException e);

    /**
     * The server answered with a 2xx code and the body parsed into T.
     */
    public abstract void onSuccess(Response response, T t);

    /**
     * The server answered, but with a code outside 2xx, or the body could not be read or parsed
     * into T. code is the HTTP status code; e is never null.
     */
    public abstract void onError(Response response, int code, Exception e);
}
