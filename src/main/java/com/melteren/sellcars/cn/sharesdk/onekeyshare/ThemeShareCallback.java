/*
 * Callback contract that receives, for one share action, each platform mapped to its own key-value
 * share data.
 */
package com.melteren.sellcars.cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 	主题界面的分享回调，传入各平台及其分享数据
 * 
 */
public interface ThemeShareCallback {
	public void doShare(HashMap<Platform, HashMap<String, Object>>  shareDatas);
}
