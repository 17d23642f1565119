/*
 * Reads this app's package name, version name and version code, plus the device model, brand,
 * Android release and API level. This happens once, in the constructor, into a map that
 * getParamMap returns as is. If the package lookup fails, the failure is logged and the defaults
 * "" and 0 are used, so all seven keys are still put.
 */
package helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备及程序信息
 * <p>
 * getParamMap() keys:
 * <ul>
 * <li>"version" (String) : versionName of this app, e.g. "2.1.0.3"; "" if it cannot be read</li>
 * <li>"versionCode" (Integer) : versionCode of this app; 0 if it cannot be read</li>
 * <li>"packageName" (String) : package name of this app</li>
 * <li>"model" (String) : device model, Build.MODEL</li>
 * <li>"brand" (String) : device brand, Build.BRAND</li>
 * <li>"release" (String) : Android version, Build.VERSION.RELEASE, e.g. "8.1.0"</li>
 * <li>"sdk" (Integer) : API level, Build.VERSION.SDK_INT</li>
 * </ul>
 */
public class DeviceInformant {
	private Map<String, Object> paramMap = new HashMap<String, Object>();

	public DeviceInformant(Context context) {
		String packageName = context.getPackageName();
		String versionName = "";
		int versionCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
			// versionName is null when the manifest sets none; keeping "" makes the value always a
			// non-null String.
			if (pi.versionName != null) {
				versionName = pi.versionName;
			}
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(e.getMessage());
		}
		paramMap.put("version", versionName);
		paramMap.put("versionCode", Integer.valueOf(versionCode));
		paramMap.put("packageName", packageName);
		paramMap.put("model", Build.MODEL);
		paramMap.put("brand", Build.BRAND);
		paramMap.put("release", Build.VERSION.RELEASE);
		paramMap.put("sdk", Integer.valueOf(Build.VERSION.SDK_INT));
	}

	/**
	 * 获取设备及程序信息
	 * 
	 * @return 信息集合（键见类说明），"version" 为程序的 versionName
	 */
	public Map<String, Object> getParamMap() {
		// The same mutable map is returned every time, so changes one caller makes are seen by
		// later callers of this instance.
		return paramMap;
	}
}
