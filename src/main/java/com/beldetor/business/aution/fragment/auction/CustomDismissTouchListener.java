/*
 * Closes CWAVCustomFragment on any touch of the view it is set on; returning true consumes the
 * touch, so the view's own handling is skipped.
 */
package com.beldetor.business.aution.fragment.auction;

import android.view.MotionEvent;
import android.view.View;

/***
 * 点击空白区域关闭提示框
 */
final class CustomDismissTouchListener implements View.OnTouchListener {
    final CWAVCustomFragment fragment;

    CustomDismissTouchListener(CWAVCustomFragment cwavCustomFragment) {
        fragment = cwavCustomFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.dismiss();
        return true;
    }
}
