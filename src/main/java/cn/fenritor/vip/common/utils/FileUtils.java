/*
 * Copies a stream into a file path, creating any missing parent directories first.
 */
package cn.fenritor.vip.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtils {

	/**
	 * 把输入流写入指定路径的文件（已存在则覆盖），写完关闭两端
	 */
	public static void copyFile(InputStream in, String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		OutputStream out;
		try {
			out = new FileOutputStream(file);
		} catch (IOException e) {
			// If the file cannot be opened, the input is still closed before the error is
			// rethrown, so the caller never has to close it.
			try {
				in.close();
			} catch (IOException ignored) {
			}
			throw e;
		}
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
