package com.beldetor.business.aution.view.xrefreshview.c;

/**
 * Text helper of the list views.
 */
public final class b {

    private b() {
    }

    /** The value as text; null gives "". */
    public static String b(Object value) {
        return value == null ? "" : value.toString();
    }
}
