/*
 * Walks a file tree recursively, both to delete it bottom-up and to add up the lengths of its
 * plain files; the MB figure divides that byte total by 1024 × 1024. Children are visited in
 * whatever order listFiles returns, and a directory whose listing comes back null is treated as
 * having no children.
 */
package helper;

import java.io.File;

/**
 * 文件辅助类（删除、计算大小）
 */
public class FileUtil {

	/**
	 * 删除文件或目录（目录连同其中所有内容一起删除）
	 * 
	 * @param file
	 *            文件或目录
	 * @return true：已全部删除（或为null、本来就不存在） false：有文件删除失败
	 */
	public static boolean deleteFileOrDir(File file) {
		if (file == null || !file.exists()) {
			return true;
		}
		boolean ok = true;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					// Keeps going after a failure, so as much as possible is removed.
					ok = deleteFileOrDir(child) && ok;
				}
			}
		}
		// Children go first because a directory can only be removed once it is empty; ok keeps any
		// child failure even when this last delete succeeds.
		return file.delete() && ok;
	}

	/**
	 * 计算文件或目录的大小（字节），目录包含所有子目录
	 * 
	 * @param file
	 * @return 字节数，null或不存在时为0
	 */
	private static long getFileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/**
	 * 计算文件或目录的大小（MB），目录包含所有子目录
	 * 
	 * @param file
	 * @return 大小（MB，1MB = 1024 * 1024 字节），例如 1572864 字节返回 1.5
	 */
	public static double getFileSizeMB(File file) {
		return getFileSize(file) / (1024.0 * 1024.0);
	}
}
