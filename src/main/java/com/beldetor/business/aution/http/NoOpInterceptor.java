package com.beldetor.business.aution.http;

import com.beldetor.business.aution.callback.Marker2;

/**
 * Adds no members and exists only to fill the Marker2 slot.
 */
final class NoOpInterceptor implements Marker2 {
}
