package com.beldetor.business.aution.http;

import com.beldetor.business.aution.callback.InterceptorMarker;

/**
 * Adds no members and exists only to fill the interceptor slot.
 */
final class NoOpInterceptor implements InterceptorMarker {
}
