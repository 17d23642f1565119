/*
 * Writes the current account's identity, session and location data as separate cookies for one URL
 * in the shared WebView cookie store, so pages loaded from that URL receive them. Text values are
 * URL-encoded as UTF-8 first, and numeric IDs are written as they are. When the account has no
 * user info or dealer, the IDs stay 0 and the names stay null. It ends by flushing the cookie
 * store through CookieSyncManager.
 */
package com.beldetor.business.aution.utils.html;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class WebCookieSync {

	/**
	 * Base for pages bundled in the app's assets; AbstractWebViewClient prepends it to a go?url=
	 * target that does not start with "http".
	 */
	public static String assetBaseUrl = "file:///android_asset/Html/";

	public static void syncCookies(Context context, String url, CWAccount account) {

		// If encoding failed, this would stay null and the cookie would read "mobile=null" through
		// string concatenation. UTF-8 is a charset every Java runtime must support, so that catch
		// is not reached in practice.
		String mobile = null;
		try {
			mobile = URLEncoder.encode(CommonUtils.toSafeString(account.getMobile()), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String sessionID = null;
		try {
			sessionID = URLEncoder.encode(CommonUtils.toSafeString(account.getSessionID()), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String sessionKey = null;
		try {
			sessionKey = URLEncoder.encode(CommonUtils.toSafeString(account.getSessionKey()), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Defaults used when the account has no user info: the IDs are written as 0, and the names
		// are written as the text "null".
		int cityID = 0;
        String cityName = null;
		int provinceID = 0;
        String provinceName = null;
		// The account itself must not be null, because it is dereferenced here and again below
		// without a check.
		if(account.getUserInfo() != null) {
			cityID = account.getUserInfo().getCityID();
            provinceID = account.getUserInfo().getProvinceID();
            try {
                cityName = URLEncoder.encode(CommonUtils.toSafeString(account.getUserInfo().getCityName()), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
            	if(account.getUserInfo() != null) {
            		provinceName = URLEncoder.encode(CommonUtils.toSafeString(account.getUserInfo().getProvinceName()), "UTF-8");
            	}
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
		}

		int institutionID = 0;
		if(account.getDealer() != null) {
			institutionID = account.getDealer().getInstitutionID();
		}

		// createInstance must run before CookieSyncManager.getInstance() is called at the end,
		// which throws if no instance exists yet.
		CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

		// Each setCookie call takes a single name=value pair, so every value needs its own call;
		// joining them in one string would not create separate cookies.
		cookieManager.setCookie(url, "userID=" + account.getUserID());
		cookieManager.setCookie(url, "mobile=" + mobile);
		cookieManager.setCookie(url, "sessionID=" + sessionID);
		cookieManager.setCookie(url, "sessionKey=" + sessionKey);
		cookieManager.setCookie(url, "institutionID=" + institutionID);
        cookieManager.setCookie(url, "cityID=" + cityID);
        cookieManager.setCookie(url, "cityName=" + cityName);
        cookieManager.setCookie(url, "provinceID=" + provinceID);
        cookieManager.setCookie(url, "provinceName=" + provinceName);

		// Pushes the cookies set above to persistent storage, so a page loaded right after this
		// call sees them.
		CookieSyncManager.getInstance().sync();
	}

}
