/*
 * Resolves the app's save and download directories under one root. The root is the external files
 * directory when storage is mounted; otherwise, or when that lookup returns null, it is the
 * internal files directory. Every path request recreates a missing directory before returning its
 * absolute path, and file names are appended with the platform separator. Deletion is handed to
 * FileUtil.deleteFileOrDir.
 */
package helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 目录辅助类（程序保存目录、下载目录）
 * <p>
 * With external storage mounted, files go under the app's own external files directory
 * (Android/data/&lt;package&gt;/files), which needs no storage permission and can be shared
 * through a FileProvider "external-files-path". Without it they go under the internal files
 * directory. Two sub-directories are used:
 * <ul>
 * <li>save/ : getSaveDir, photos to upload, navigation pictures; emptied by "clear cache"</li>
 * <li>download/ : getSdDirOfString, downloaded files such as the update apk</li>
 * </ul>
 */
public class DirUtil {
	private static final String SAVE_DIR_NAME = "save";
	private static final String DOWNLOAD_DIR_NAME = "download";
	private Context context;

	public DirUtil(Context context) {
		// The application context is kept so that an Activity passed in is not held for the life
		// of this object. The given context is used only when no application context is returned.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * 是否有SD卡（外部存储已挂载且可写）
	 * 
	 * @return true：有 false：没有
	 */
	public boolean hasSD() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 程序根目录
	 */
	private File getRootDir() {
		File root = null;
		if (hasSD()) {
			root = context.getExternalFilesDir(null);
		}
		// getExternalFilesDir returns null when shared storage is unavailable, for example if it
		// is unmounted between the check and the call.
		if (root == null) {
			root = context.getFilesDir();
		}
		return root;
	}

	private String getDir(String name) {
		File dir = new File(getRootDir(), name);
		// Created on every call, so the directory comes back after deleteFile removed it.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 获取保存目录（不存在时自动创建）
	 * 
	 * @return 目录的绝对路径（末尾不带 "/"）
	 */
	public String getSaveDir() {
		return getDir(SAVE_DIR_NAME);
	}

	/**
	 * 获取保存目录下的文件路径
	 * 
	 * @param fileName
	 *            文件名，例如 "upload_temp_1.jpg"
	 * @return 文件的绝对路径，例如 ".../save/upload_temp_1.jpg"
	 */
	public String getSaveDir(String fileName) {
		return getSaveDir() + File.separator + fileName;
	}

	/**
	 * 获取下载目录下的文件路径（下载目录不存在时自动创建）
	 * 
	 * @param fileName
	 *            文件名
	 * @return 文件的绝对路径，例如 ".../download/app.apk"
	 */
	public String getSdDirOfString(String fileName) {
		return getDir(DOWNLOAD_DIR_NAME) + File.separator + fileName;
	}

	/**
	 * 删除文件或目录（目录连同其中所有内容一起删除）
	 * 
	 * @param file
	 * @return true：已全部删除（或本来就不存在） false：有文件删除失败
	 */
	public boolean deleteFile(File file) {
		return FileUtil.deleteFileOrDir(file);
	}
}
