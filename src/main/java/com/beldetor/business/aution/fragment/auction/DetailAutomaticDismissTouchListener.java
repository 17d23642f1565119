/*
 * Closes CWAVDetailAutomaticFragment when the view it is attached to is touched; returning true
 * consumes the touch, so the view's own touch handling is skipped.
 */
package com.beldetor.business.aution.fragment.auction;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击空白区域关闭提示框
 */
final class DetailAutomaticDismissTouchListener implements View.OnTouchListener {
    final CWAVDetailAutomaticFragment fragment;

    DetailAutomaticDismissTouchListener(CWAVDetailAutomaticFragment cwavDetailAutomaticFragment) {
        fragment = cwavDetailAutomaticFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        fragment.dismiss();
        return true;
    }
}
