/*
 * Dismisses CWAVDetailRobotAmountFragment as soon as the view it listens on is touched; returning
 * true marks the touch as consumed.
 */
package com.beldetor.business.aution.fragment.auction;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击空白区域关闭提示框
 */
final class RobotAmountDismissTouchListener implements View.OnTouchListener {
    final CWAVDetailRobotAmountFragment fragment;

    RobotAmountDismissTouchListener(CWAVDetailRobotAmountFragment cwavDetailRobotAmountFragment) {
        fragment = cwavDetailRobotAmountFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.dismiss();
        return true;
    }
}
