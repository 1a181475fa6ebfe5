package cn.fenritor.vip.manager;

/**
 * 应用运行状态开关
 */
public class VipStaueUtils {
	/** 开发模式：打开时 SystemUtils 打印调试信息 */
	public static boolean DEVELOPER_MODE = false;
}
