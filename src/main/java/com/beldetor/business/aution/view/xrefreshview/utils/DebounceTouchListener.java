/*
 * Consumes any ACTION_DOWN that comes within 3 seconds of the last accepted one on any debounced
 * view, so that press never reaches the view.
 */
package com.beldetor.business.aution.view.xrefreshview.utils;

import android.view.MotionEvent;
import android.view.View;

final class DebounceTouchListener implements View.OnTouchListener {


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTimeMillis = System.currentTimeMillis();
            long _temp = currentTimeMillis - CommonUtils.lastClickTime;
            // A blocked tap leaves lastClickTime alone, so the window runs from the last accepted
            // tap; a gap of zero or less is let through.
            if (0 < _temp && _temp < 3000) {
                return true;
            } else {
                CommonUtils.lastClickTime = currentTimeMillis;
            }

        }
        return false;
    }
}
