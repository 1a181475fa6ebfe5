package cn.fenritor.vip.pay.entity.yzf;

import cn.fenritor.common.entity.Md5Encrypt;

/**
 * 翼支付 MAC 计算
 */
public class CryptTool {

	/** UTF-8 文本的 MD5，32 位大写十六进制 */
	public static String md5Digest(String src) throws Exception {
		return Md5Encrypt.md5(src).toUpperCase();
	}
}
