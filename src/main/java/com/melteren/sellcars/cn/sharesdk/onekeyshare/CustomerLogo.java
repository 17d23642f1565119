package com.melteren.sellcars.cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义logo调用类
 */
public class CustomerLogo {
	/**按钮上显示的文字*/
	public String label;
	/**按钮置灰时的logo */
	public Bitmap disableLogo;
	/**按钮可用时的logo */
	public Bitmap enableLogo;
	/**点击事件监听器*/
	public View.OnClickListener listener;
}
