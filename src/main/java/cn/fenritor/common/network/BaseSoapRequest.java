package cn.fenritor.common.network;

/**
 * 网络请求接口
 */
public interface BaseSoapRequest {

	/**
	 * 返回请求路径（SOAPAction）
	 * 
	 * @param methodname
	 *            方法名
	 * @param apiSevices
	 *            服务名
	 */
	String getRequestPath(String methodname, String apiSevices);
}
