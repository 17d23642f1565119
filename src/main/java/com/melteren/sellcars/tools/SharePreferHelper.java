/*
 * Static wrappers that read and write String, boolean and int values in the app's private "config"
 * preferences file. Each getter returns its second argument when the key is absent.
 */
package com.melteren.sellcars.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.melteren.sellcars.application.Application;

/**
 * 
 * 功能：SharePrefer 类
 * 
 */
public class SharePreferHelper {
	/**
	 * Opened once when the class loads, so Application.getContext() must already return a context
	 * at first use.
	 */
	private static SharedPreferences sp = Application.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);

	/**
	 * 
	 * 以键值对的方式保存String数据
	 */
	public static void setStringValues(String key, String value) {
		// commit() writes synchronously on the calling thread, and its success result is
		// discarded; the other setters behave the same way.
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 
	 * 以键值对的方式保存boolean数据
	 */
	public static void setBooleanValues(String key, boolean Bvalue) {
		sp.edit().putBoolean(key, Bvalue).commit();
	}

	/**
	 * 
	 * 以键值对的方式保存Int数据
	 */
	public static void setIntValues(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	/**
	 * 
	 * 获取键值对中的String数据
	 */
	public static String getStrValues(String key, String Strvalue) {
		// Reading a key that was stored with a different type throws ClassCastException.
		return sp.getString(key, Strvalue);
	}
	/**
	 * 
	 * 获取键值对中的boolean数据
	 */
	public static boolean getBooleanValues(String key, boolean Bvalue) {
		return sp.getBoolean(key, Bvalue);
	}
	/**
	 * 
	 * 获取键值对中的int数据
	 */
	public static int getIntValues(String key, int Nvalue) {
		return sp.getInt(key, Nvalue);
	}
}
