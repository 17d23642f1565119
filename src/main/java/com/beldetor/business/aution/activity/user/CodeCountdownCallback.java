/*
 * When SmsCodeSender reports that a code was sent, this starts a CodeCountDownTimer on the login
 * screen's code button. A new timer is created for each successful send.
 */
package com.beldetor.business.aution.activity.user;

import com.beldetor.business.aution.utils.CodeCountDownTimer;
import com.beldetor.business.aution.utils.SmsCodeSender;

final class CodeCountdownCallback implements SmsCodeSender.SendCallback {
    final CWLoginDICWActivity activity;

    CodeCountdownCallback(CWLoginDICWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSent() {
        CodeCountDownTimer timer = new CodeCountDownTimer(activity.codeButton);
        timer.start();
    }
}
