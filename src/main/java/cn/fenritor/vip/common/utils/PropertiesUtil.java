/*
 * Loads the app's system properties files and copies their values into shared preferences. Each
 * file is read from a copy under the stored DATABASE_PATH when one exists, or else from the
 * bundled assets. initSystemProperties copies an asset to that path, so running it first makes
 * later reads use the disk copy. The two read_system_properties methods then fill the preference
 * entries that other code reads, such as the hotline in HintWordConstant. The single instance is
 * created on the first getinstance call.
 */
package cn.fenritor.vip.common.utils;

import cn.fenritor.android.framework.DecryptFile;
import cn.fenritor.vip.manager.CrashApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class PropertiesUtil {
	private static PropertiesUtil propertines;
	public static String TITLEFLAG = "TITLEFLAG";// 标题
	public static String NAMESPACE = "NAMESPACE";// 总地址
	public static String ACCOUNT = "ACCOUNT";// 用户
	public static String PHONE = "PHONE";// 热线电话
	public static String COMPID = "COMPID";// 本公司编码
	public static String KEY = "KEY";
	public static String DEPTID = "DEPTID";// 最上级部门
	public static String VDMS_COMPID = "VDMS_COMPID";// 软件公司ID
	public static String APP_NAME = "APP_NAME";
	public static String SKIN_TYPE = "SKIN_TYPE";// 皮肤

	private PropertiesUtil() {
	}

	public static PropertiesUtil getinstance() {
		if (propertines == null) {
			propertines = new PropertiesUtil();
		}
		return propertines;
	}

	public Properties readSystemConfiguration(boolean encry, String propertiesFile) {
		Properties prop;
		InputStream in = null;
		try {
			prop = new Properties();
			// The stored path is joined straight to the file name, so it must end with a separator
			// for the file to be found inside that directory.
			File file = new File(SharedPreferencesUtils.get("DATABASE_PATH") + propertiesFile);
			if (!file.exists()) {
				in = CrashApplication.getinstance().getResources().getAssets().open(propertiesFile);
			} else {
				in = new FileInputStream(file);
			}
			if (encry) {
				prop.load(DecryptFile.decryptFile(in));
			} else {
				prop.load(in);
			}
		} catch (Exception e) {
			// Any failure, such as a missing asset or a decryption error, yields null rather than
			// partly filled properties.
			prop = null;
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return prop;
	}

	public static void initSystemProperties(String propertiesFile) {
		try {
			File file = new File(SharedPreferencesUtils.get("DATABASE_PATH"));
			if (!file.isDirectory()) {
				file.mkdirs();
			}
			InputStream is = CrashApplication.getinstance().getResources().getAssets().open(propertiesFile);
			FileUtils.copyFile(is, SharedPreferencesUtils.get("DATABASE_PATH") + propertiesFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Description: 读取加密的配置文件
	 */
	public void read_system_properties(String propertiesFile) {
		Properties pro = readSystemConfiguration(true, propertiesFile);
		// If reading failed, pro is null and strFactory returns an empty string, so each key below
		// is stored as empty.
		SharedPreferencesUtils.put(ACCOUNT, strFactory(pro, ACCOUNT));
		SharedPreferencesUtils.put(KEY, strFactory(pro, KEY));
		SharedPreferencesUtils.put(PHONE, strFactory(pro, PHONE));
		SharedPreferencesUtils.put(COMPID, strFactory(pro, COMPID));
		SharedPreferencesUtils.put(DEPTID, strFactory(pro, DEPTID));
		SharedPreferencesUtils.put(VDMS_COMPID, strFactory(pro, VDMS_COMPID));
		// The skin is always set to this fixed value, whatever the file holds.
		SharedPreferencesUtils.put(SKIN_TYPE, "BJYLWY");// 皮肤
		SharedPreferencesUtils.put(NAMESPACE, strFactory(pro, NAMESPACE));
	}

	/**
	 * 
	 * @Description: 读取未加密的配置文件
	 */
	public void read_system_properties_no_encry(String propertiesFile) {
		Properties pro = readSystemConfiguration(false, propertiesFile);
		SharedPreferencesUtils.put(TITLEFLAG, StringUtils.trimToEmpty(strFactory(pro, TITLEFLAG)));
		SharedPreferencesUtils.put("DEFAULT_CITYNAME", StringUtils.trimToEmpty(strFactory(pro, "DEFAULT_CITYNAME")));
		SharedPreferencesUtils.put("DEFAULT_CITYCODE", StringUtils.trimToEmpty(strFactory(pro, "DEFAULT_CITYCODE")));
		SharedPreferencesUtils.put("TRAIN_DEPAIT_CITYNAME", StringUtils.trimToEmpty(strFactory(pro, "TRAIN_DEPAIT_CITYNAME")));
		SharedPreferencesUtils.put("TRAIN_DEPAIT_CITYSPELL", StringUtils.trimToEmpty(strFactory(pro, "TRAIN_DEPAIT_CITYSPELL")));
		SharedPreferencesUtils.put("TRAIN_DEPAIT_CITYCODE", StringUtils.trimToEmpty(strFactory(pro, "TRAIN_DEPAIT_CITYCODE")));

		// The default hotel city name and code are taken from the file's HOTEL_CITY_HISTORY keys.
		SharedPreferencesUtils.put("HOTEL_CITY_DEFAULT_NAME", StringUtils.trimToEmpty(strFactory(pro, "HOTEL_CITY_HISTORY_NAME")));
		SharedPreferencesUtils.put("HOTEL_CITY_DEFAULT_CODE", StringUtils.trimToEmpty(strFactory(pro, "HOTEL_CITY_HISTORY_CODE")));
		// APP_NAME is written only while it is blank, so a value already stored survives repeated
		// reads.
		if (StringUtils.isBlank(SharedPreferencesUtils.get(APP_NAME))) {
			SharedPreferencesUtils.put(APP_NAME, StringUtils.trimToEmpty(strFactory(pro, APP_NAME)));
		}

	}

	public String strFactory(Properties pro, String key) {
		String result = "";
		try {
			// Properties.load on a byte stream decodes it as ISO-8859-1. Re-encoding to those
			// bytes and decoding as UTF-8 therefore restores UTF-8 text written raw in the file. A
			// missing key or a null pro throws, which is caught and leaves the empty string.
			result = new String(pro.getProperty(key).getBytes("iso-8859-1"), "UTF-8");
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获取软件公司ID，未配置时取本公司编码
	 */
	public static String getVDMS_COMPID() {
		// The software company ID falls back to the company code whenever it is blank.
		return StringUtils.isNotBlank(SharedPreferencesUtils.get(VDMS_COMPID)) ? SharedPreferencesUtils.get(VDMS_COMPID) : SharedPreferencesUtils.get(COMPID);
	}
}
