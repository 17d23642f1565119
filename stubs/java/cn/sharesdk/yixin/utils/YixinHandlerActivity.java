// Stand-in for the ShareSDK Yixin module, which can't be had here: only the member this app
// overrides. There is no Yixin client, so no message is ever delivered; the activity just closes.
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;

/** Base of the activity the Yixin client would call back into. */
public class YixinHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** Called for a message from the Yixin client; never called here. */
    public void onReceiveMessageFromYX(YXMessage message) {
    }
}
