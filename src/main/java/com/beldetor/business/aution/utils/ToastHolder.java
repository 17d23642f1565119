/*
 * Mutable holder with public fields and no behaviour of its own; callers set and read the context
 * and the toast together.
 */
package com.beldetor.business.aution.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The toast CommonUtils.showToast reuses, with the context it was made for.
 */
public final class ToastHolder {
    public Context context;
    public Toast toast;
}
