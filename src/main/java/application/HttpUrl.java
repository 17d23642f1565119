/*
 * Builds request URLs from two static base addresses, one for web calls and one for images, and
 * splits query strings back into maps. Both bases start empty, so the setters have to run before
 * any URL is built.
 */
package application;

import java.util.HashMap;
import java.util.Map;

public class HttpUrl {
	/**
	 * 图片地址
	 */
	public static final String ShowImage="HttpService/ShowImage";
	public static final String ShowImageFromIOFile="HttpService/ShowImageFromIOFile";
	/**
	 * WEB地址
	 */
	public static String Http_Website=""; 
	
	/**
	 * 资源地址
	 */
	public static String Img_Website=""; 
	
	/**
	 * 设置网络连接的IP地址
	 * 
	 * @param IPAndPort
	 *            规则：IP:Port
	 */
	public static void setHttpWebsite(String IPAndPort) {
		Http_Website = IPAndPort;
	}
	
	/**
	 * 设置资源连接的IP地址
	 * 
	 * @param IPAndPort
	 *            规则：IP:Port
	 */
	public static void setImgWebsite(String IPAndPort) {
		Img_Website = IPAndPort;
	}

	/**
	 * 获取完整的URL地址
	 * 
	 * @param url
	 *            网址|参数
	 * @return
	 */
	public static String getFullUrl(String url) {
		// Joins the base and path with a slash: base "h" and path "x" give "h/x".
		return Http_Website + "/" + url;
	}

	/**
	 * 获取完整的URL地址
	 * 
	 * @param url
	 *            网址
	 * @param pram
	 *            参数
	 * @return
	 */
	public static String getFullUrl(String url, Map<String, String> pram) {
		String url_ = getFullUrl(url);
		if (pram != null && pram.size() > 0) {
			String str_pram = "";
			for (String key : pram.keySet()) {
				str_pram += (key + "=" + pram.get(key));
				str_pram += "&";
			}
			// Checks the path argument for an existing query. With {p=1}, path "a" gives
			// base/a?p=1 and path "a?x=2" gives base/a?x=2&p=1. Pairs follow the map's key order.
			int len = url.lastIndexOf("?");
			if (len < 0)// 没有旧参数
			{
				url_ += ("?" + str_pram);
			} else {
				if (url_.endsWith("&")) {
					url_ += str_pram;
				} else {
					url_ += "&" + str_pram;
				}
			}
		}
		// Drops the single trailing "&" left by the loop.
		if (url_.endsWith("&")) {
			url_ = url_.substring(0, url_.length() - 1);
		}
		return url_;
	}
	
	/**
	 * 获取完整的URL地址
	 * 
	 * @param url
	 *            网址
	 * @param pram
	 *            参数
	 * @return
	 */
	public static String getCarFullUrl(String url, Map<String, String> pram) {
		// Only the "id" map entry shapes the result: id 7 yields Img_Website + "/7", and with no
		// id the base keeps a bare trailing slash.
		String url_ = Img_Website + "/";
		if (pram != null && pram.size() > 0) {
			if(pram.keySet().contains("id")){
				url_ += pram.get("id");
			}
		}
		return url_;
	}
	
	/**
	 * 获取URL地址上的参数
	 * 
	 * @param url
	 *            地址
	 * @return Map
	 */
	public static Map<String, String> getUrlParameters(String url) {
		Map<String, String> map = null;
		int startIndex = url.indexOf("?");
		if (startIndex >= 0) {
			Map<String, String> parmMap = new HashMap<String, String>();
			String query;
			try {
				query = url.substring(startIndex + 1);
			} catch (Exception ex) {
				return map;
			}
			String[] parm_s = query.split("&");
			for (int i = 0; i < parm_s.length; i++) {
				String temp_parm = parm_s[i];
				if (temp_parm != null) {
					String[] parm_ = temp_parm.split("=");
					// A pair containing two "=" signs splits into three parts and is skipped, and
					// a repeated key keeps its last value. "x?a=1&b" gives {a=1, b=""}.
					if (parm_.length == 2) {
						parmMap.put(parm_[0], parm_[1]);
					} else if (parm_.length == 1) {
						// 没有值的参数
						parmMap.put(parm_[0], "");
					}
				}
			}
			if (parmMap.size() > 0) {
				map = parmMap;
			}
		}
		// Null when the URL has no "?" or no pair was stored.
		return map;
	}
}
