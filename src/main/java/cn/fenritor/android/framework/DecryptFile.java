package cn.fenritor.android.framework;

import java.io.InputStream;

/**
 * 读取配置文件的输入流。
 * The shipped assets/system.properties is a plain properties file: nothing is decoded here and
 * the stream is handed on unchanged.
 */
public class DecryptFile {

	public static InputStream decryptFile(InputStream in) {
		return in;
	}
}
