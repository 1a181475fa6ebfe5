/*
 * Extracts one key's value from a JSON object string and maps it with Gson; the two-argument form
 * uses the key "res".
 */
package cn.fenritor.vip.common.utils;

import com.google.gson.Gson;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 解析接口返回的JSON：取出key（默认"res"）下的对象，用Gson转换为指定类型
 */
public class PraseJson {

	public static <T> T getPraseResponse(String json, Class<T> classOfT) {
		return getPraseResponse(json, classOfT, "res");
	}

	/**
	 * 文本不是JSON对象、没有该key或类型不符时返回null
	 */
	public static <T> T getPraseResponse(String json, Class<T> classOfT, String key) {
		if (StringUtils.isBlank(json)) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(json);
			// A missing key makes getString throw, and the catch turns that into null.
			return new Gson().fromJson(object.getString(key), classOfT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
