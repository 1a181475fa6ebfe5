package cn.fenritor.vip.pay.entity.yzf;

import java.security.MessageDigest;

/**
 * 翼支付 MAC 计算
 */
public class CryptTool {

	/** UTF-8 文本的 MD5，32 位大写十六进制 */
	public static String md5Digest(String src) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] digest = md.digest(src.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString().toUpperCase();
	}
}
