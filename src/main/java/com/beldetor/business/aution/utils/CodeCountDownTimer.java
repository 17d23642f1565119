/*
 * Drives a TextView through a fixed countdown of 60 seconds in 1-second steps by subclassing
 * CountDownTimer. The constructor only disables the button, so the caller must still call start().
 * A null button turns every callback into a no-op.
 */
package com.beldetor.business.aution.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Resend countdown on the "get code" button: the button is disabled and shows the seconds left
 * ("59s后重发"), then becomes "重新获取" again after a minute.
 */
public final class CodeCountDownTimer extends CountDownTimer {

    private static final long TOTAL_MILLIS = 60 * 1000;
    private static final long STEP_MILLIS = 1000;

    private final TextView button;

    public CodeCountDownTimer(TextView button) {
        super(TOTAL_MILLIS, STEP_MILLIS);
        this.button = button;
        if (button != null) {
            button.setEnabled(false);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button != null) {
            button.setEnabled(false);
            // Integer division truncates to whole seconds: 59400 ms left shows 59.
            button.setText((millisUntilFinished / 1000) + "s后重发");
        }
    }

    @Override
    public void onFinish() {
        if (button != null) {
            button.setText("重新获取");
            button.setEnabled(true);
        }
    }
}
