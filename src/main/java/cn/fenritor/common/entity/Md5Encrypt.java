/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as 32 lower-case hex
 * digits. String.valueOf turns a null argument into the text "null", and checked exceptions are
 * rethrown unchecked.
 */
package cn.fenritor.common.entity;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class Md5Encrypt {

	/**
	 * 返回UTF-8文本的MD5值，32位小写十六进制
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(String.valueOf(text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// OR-ing with 0x100 forces three hex digits so that substring(1) keeps two, with a
				// leading zero: byte 0x0a becomes "10a" and then "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
