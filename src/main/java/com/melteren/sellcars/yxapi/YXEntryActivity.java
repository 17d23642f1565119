/*
 * Yixin callback activity that receives incoming Yixin messages and does nothing with them.
 */
package com.melteren.sellcars.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {

	@Override
	public void onReceiveMessageFromYX(YXMessage message) {
		// Incoming Yixin messages are ignored.
	}

}
