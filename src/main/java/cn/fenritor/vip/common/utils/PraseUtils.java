/*
 * Turns server JSON into objects and routes a hotel response status to one of three callbacks.
 * parseJson extracts the top-level res member and binds it with Gson, returning null on any parse
 * failure. parseResponse checks the response for null, compares its status with the expected
 * success code and hands the outcome to a RequestResult callback.
 */
package cn.fenritor.vip.common.utils;

import cn.fenritor.vip.hotel.response.HotelBaseResponse;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PraseUtils {

	public static <T> T parseJson(String json, Class<T> classOfT, String string) {
		T parseJson = null;
		Gson gson = new Gson();
		// For non-blank input, the first Res anywhere in the text becomes res and the key argument
		// is replaced by res, so {"Res":{...}} and {"res":{...}} both parse. Blank input keeps the
		// caller's key but fails in the JSONObject constructor, so null is returned.
		if(StringUtils.isNotBlank(json)){
			json = json.replaceFirst("Res", "res");
			string = "res";
		}
		try {
			JSONObject object = new JSONObject(json);
			try {
				// A missing key makes getString throw JSONException, which is caught by the outer
				// handler and leaves the result null.
				parseJson = gson.fromJson(object.getString(string), classOfT);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parseJson;
	}
	
	public static <T> T parseJson(String json, Class<T> classOfT) {
		T parseJson = null;
		Gson gson = new Gson();
		try {
			if(StringUtils.isNotBlank(json)){
				json = json.replaceFirst("Res", "res");
			}
			JSONObject object = new JSONObject(json);
			try {
				parseJson = gson.fromJson(object.getString("res"), classOfT);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parseJson;
	}
	
	/**
	 * 解析返回数据
	 * @param result 返回数据
	 * @param requestResult 请求结果返回类
	 * @param key 代表成功的标识符，未传时以"0"为成功
	 */
	public static void parseResponse(HotelBaseResponse result,RequestResult requestResult,String... key){
		if(result==null){
			requestResult.parseError();
		}else{
			// When a key is passed, only the first one is compared with the status; otherwise "0"
			// counts as success.
			if(key!=null&&key.length>0){
				parseResponse(result.getErm(),requestResult,key[0].equals(result.getSts()));
			}else{
				parseResponse(result.getErm(), requestResult,"0".equals(result.getSts()));
			}
		}
	}
	public static void parseResponse(String msg,RequestResult requestResult,boolean isSuccess){
		if(isSuccess ){
			requestResult.requestSuccess();
		}else{
			// A blank error message is replaced by a default text, so requestError never receives
			// an empty string.
			if(!StringUtils.isNotBlank(msg)){
				msg = "接口没有返回错误信息";
			}
			requestResult.requestError(msg);
		}
	}
	public static interface RequestResult{
		/**
		 * 解析出错
		 */
		void parseError();
		/**
		 * 对请求失败进行处理或显示
		 */
		void requestError(String msg);
		/**
		 * 请求成功
		 */
		void requestSuccess();
	}
}
