// Stand-in for the Alibaba Cloud push SDK, which can't be had here: only the members this app
// overrides. No push channel exists, so nothing calls it by itself; for testing, a broadcast to
// the receiver with a "content" extra (and optional "title", "messageId") is handed to onMessage,
// e.g. adb shell am broadcast -n <package>/<receiver class> --es content '{...}'.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/** Base class for the app's push receiver; the callbacks do nothing here. */
public abstract class MessageReceiver extends BroadcastReceiver {

    private static final String TAG = "MessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent == null ? null : intent.getStringExtra("content");
        if (content == null) {
            Log.d(TAG, "ignored broadcast without a \"content\" extra: " + intent);
            return;
        }
        onMessage(context, new CPushMessage(intent.getStringExtra("messageId"),
                intent.getStringExtra("title"), content));
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary,
            Map<String, String> extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary,
            String extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary,
            String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
