package com.beldetor.business.aution.callback;

// Marker interface without members.
public interface InterceptorMarker {
}
