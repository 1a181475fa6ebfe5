/*
 * Appends UTF-8 text to a file under the app's files directory, creating parent folders when
 * needed. It also deletes such a file once its last change is older than a given number of days.
 */
package cn.fenritor.common.utils;

import android.content.Context;

import cn.fenritor.vip.manager.CrashApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 日志文件的追加写入和清理，路径相对于应用私有的文件目录（其他应用读不到）
 */
public class SimpleFileReadAndWrite {

	/**
	 * 在文件末尾追加文字，目录不存在时创建
	 */
	public static void writeAppend(String path, String text) {
		try {
			File file = new File(CrashApplication.getinstance().getFilesDir(), path);
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file, true);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				// Closing in finally keeps the stream from staying open when write fails; any
				// exception is only printed.
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除超过days天未修改的文件
	 */
	public static void delFile(String path, int days, Context context) {
		File file = new File(context.getFilesDir(), path);
		// The 24L makes the product a long; for example, 7 days is 604,800,000 ms.
		if (file.exists() && System.currentTimeMillis() - file.lastModified() > days * 24L * 60 * 60 * 1000) {
			file.delete();
		}
	}
}
