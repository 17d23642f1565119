package com.melteren.sellcars.cn.sharesdk.onekeyshare;

/**
 * 	View Theme：UI风格
 * 	CLASSIC：经典风格
 * 	SKYBLUE：天蓝风格
 */
public enum OnekeyShareTheme {
	/**
	 * Only the names are declared here; which look each one selects is decided wherever the theme
	 * is read.
	 */
	CLASSIC, SKYBLUE
}
