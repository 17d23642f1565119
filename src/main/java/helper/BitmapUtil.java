/*
 * Writes a Bitmap as a JPEG at quality 90 into a given directory and returns the file name it
 * used. On any failure it returns null and deletes the file it had started.
 */
package helper;

import android.graphics.Bitmap;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片辅助类
 */
public class BitmapUtil {
	/**
	 * JPEG压缩质量（0-100）
	 */
	private static final int JPEG_QUALITY = 90;

	/**
	 * 保存图片到指定目录（JPEG格式，文件名自动加 ".jpg"）
	 * 
	 * @param bitmap
	 *            图片
	 * @param dirPath
	 *            目录，不存在时自动创建
	 * @param fileName
	 *            文件名（不带扩展名），例如 "upload_temp_1428300000000"
	 * @return 保存后的文件名（带扩展名），例如 "upload_temp_1428300000000.jpg"；失败时返回null
	 */
	public static String SaveToSD(Bitmap bitmap, String dirPath, String fileName) {
		if (bitmap == null || bitmap.isRecycled() || StringUtil.isEmpty(dirPath) || StringUtil.isEmpty(fileName)) {
			return null;
		}
		File dir = new File(dirPath);
		if (!dir.exists()) {
			// If the directory cannot be created, opening the stream below throws, which is caught
			// and yields null.
			dir.mkdirs();
		}
		String fullName = fileName + ".jpg";
		File file = new File(dir, fullName);
		FileOutputStream out = null;
		boolean ok;
		try {
			out = new FileOutputStream(file);
			ok = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
			out.flush();
		} catch (IOException e) {
			LogUtils.e(e.getMessage());
			ok = false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// A failed close may mean buffered data never reached the file, so it counts
					// as a failed save.
					ok = false;
				}
			}
		}
		if (!ok) {
			// A half-written file is not left behind.
			file.delete();
			return null;
		}
		return fullName;
	}
}
