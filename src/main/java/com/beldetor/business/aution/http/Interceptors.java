/*
 * Holds two shared interceptor instances, created once when the class loads, for other code to
 * reuse.
 */
package com.beldetor.business.aution.http;

import com.beldetor.business.aution.callback.InterceptorMarker;
import com.beldetor.business.aution.callback.Transformer;

/**
 * Provides commonly used HTTP interceptors.
 */
public final class Interceptors {

    public static InterceptorMarker noOpInterceptor = new NoOpInterceptor();

    public static Transformer errorMessageInterceptor = new ErrorMessageInterceptor();
}
