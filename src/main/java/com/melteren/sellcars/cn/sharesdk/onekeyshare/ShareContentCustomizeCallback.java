package com.melteren.sellcars.cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 分享内容编辑接口，用于在用户分享平台编辑内容
 * 
 * 实现ShareContentCustomizeCallback回调接口，并使用OnekeyShare对象
 * setShareContentCustomizeCallback(ShareContentCustomizeCallback callback)接口进行设置，
 * 
 * 就可以实现动态填写分享信息。
 * 
 * 当用户选择分享到某一个平台时,初始化该平台对象后，便会调用ShareContentCustomizeCallback回调接口，
 * 
 * 根据不同的参数，SDK可以分别设置不同的平台分享。
 * 
 * 回调接口需要实现onShare(Platform platform, Platform.ShareParams paramsToShare)方法，
 * 
 * 若是根据不同平台调用不同的接口进行系统分类则需要判断参数执行的平台对象platform是哪个并执行相关代码。
 */
public interface ShareContentCustomizeCallback {
	
	/**
	 * 
	 * @param platform
	 *            执行的平台对象
	 * @param params
	 *            要分享的参数
	 */
	void onShare(Platform platform, Platform.ShareParams params);
	
}
