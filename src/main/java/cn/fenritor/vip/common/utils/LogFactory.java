/*
 * Returns a new CommonLog on each call; all instances share the static debug flag.
 */
package cn.fenritor.vip.common.utils;

/**
 * 日志工厂
 */
public class LogFactory {

	public static CommonLog createLog() {
		return new CommonLog();
	}
}
