// Stand-in for the Alibaba Cloud push SDK, which can't be had here: only the members this app
// calls, plus the constructor the stand-in's MessageReceiver uses.
package com.alibaba.sdk.android.push.notification;

/** A pushed (non-notification) message. */
public class CPushMessage {
    private final String messageId;
    private final String title;
    private final String content;

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "CPushMessage[id=" + messageId + ", title=" + title + "]";
    }
}
