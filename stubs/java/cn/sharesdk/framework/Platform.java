// Stand-in for the ShareSDK framework, which can't be had here: only the members this app calls.
// Nothing can be shared here: share() reports onError on the main thread with an exception
// "sharing is not available here", so the app's error path runs.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** A share target such as "Wechat"; get one from ShareSDK.getPlatform(name). */
public class Platform {

    /** Share type: a web page card (link with title, text and thumbnail). */
    public static final int SHARE_WEBPAGE = 4;

    /** The action code passed to the listener for share(). */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        Log.i("ShareSDK", "share to " + name + " is not available here: " + params);
        // With no listener set, the call does nothing beyond logging the params. The library's
        // share would still send the content to the named platform.
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE,
                        new Exception("sharing is not available here"));
            }
        });
    }

    @Override
    public String toString() {
        return "Platform[" + name + "]";
    }

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private Bitmap imageData;
        private String imageUrl;
        private String imagePath;
        private int shareType;
        private boolean friend;

        public void setTitle(String title) { this.title = title; }
        public void setText(String text) { this.text = text; }
        public void setUrl(String url) { this.url = url; }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public void setFriend(boolean friend) { this.friend = friend; }

        @Override
        public String toString() {
            return "ShareParams[title=" + title + ", text=" + text + ", url=" + url
                    + ", imageData=" + (imageData != null) + ", imageUrl=" + imageUrl
                    + ", imagePath=" + imagePath + ", shareType=" + shareType
                    + ", friend=" + friend + "]";
        }
    }
}
