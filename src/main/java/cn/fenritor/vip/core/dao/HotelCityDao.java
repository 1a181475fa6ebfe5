/*
 * Reads cities from the local SQLite table named by HOTEL_CITY_TABLE_NAME through the shared
 * database in CrashApplication.sqLiteDatabase. Both public queries build a parameterized SELECT
 * limited to rows whose HotFlag equals TYPE_ALL, ordered by EnSimple, and hand it to
 * queryCityBySql, which turns each row into a CityContent. queryAllCityData then files the cities
 * into a map by their first-letter value, while findCityByWord returns the matching list as it is.
 */
package cn.fenritor.vip.core.dao;

import android.database.Cursor;

import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.CrashApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店城市数据库（表 hotel_city；Id 既是城市编号也是城市代码）
 */
public class HotelCityDao {
	public static final String HOTEL_CITY_TABLE_NAME = "hotel_city";
	/** 城市列表所用的城市类型（HotFlag） */
	public static final String TYPE_ALL = "2";

	/**
	 * 所有城市按英文简拼首字母分组（键为大写首字母）
	 */
	public static Map<String, List<CityContent>> queryAllCityData() {
		Map<String, List<CityContent>> result = new HashMap<String, List<CityContent>>();
		String sql = "select * from " + HOTEL_CITY_TABLE_NAME + " where HotFlag=? order by EnSimple";
		for (CityContent city : queryCityBySql(sql, new String[] { TYPE_ALL })) {
			// trimToEmpty turns a null first letter into the empty key instead of passing null.
			FlightCityDao.addToGroup(result, StringUtils.trimToEmpty(city.getFirstLetter()), city);
		}
		return result;
	}

	/**
	 * 按关键字查城市：名称、英文名、简拼或编号包含该关键字
	 */
	public static List<CityContent> findCityByWord(String word) {
		// A null word becomes "%%", which matches any non-null column value; % or _ typed in the
		// word keep their LIKE meaning. Example: " bj " becomes "%bj%".
		String like = "%" + StringUtils.trimToEmpty(word) + "%";
		String sql = "select * from " + HOTEL_CITY_TABLE_NAME
				+ " where HotFlag=? and (Name like ? or NameEn like ? or EnSimple like ? or Id like ?) order by EnSimple";
		return queryCityBySql(sql, new String[] { TYPE_ALL, like, like, like, like });
	}

	private static List<CityContent> queryCityBySql(String sql, String[] args) {
		List<CityContent> result = new ArrayList<CityContent>();
		// With no open database the caller gets an empty list rather than an exception.
		if (CrashApplication.sqLiteDatabase == null) {
			return result;
		}
		Cursor cursor = null;
		try {
			cursor = CrashApplication.sqLiteDatabase.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				CityContent model = new CityContent();
				// The Id column fills both cityId and cityCode, and EnSimple fills both the short
				// spelling and firstLetter.
				String id = cursor.getString(cursor.getColumnIndex("Id"));
				model.setCityId(id);
				model.setCityCode(id);
				model.setCityName(cursor.getString(cursor.getColumnIndex("Name")));
				model.setCityEName(cursor.getString(cursor.getColumnIndex("NameEn")));
				model.setCityJanpin(cursor.getString(cursor.getColumnIndex("EnSimple")));
				model.setFirstLetter(cursor.getString(cursor.getColumnIndex("EnSimple")));
				model.setSuperCityName(cursor.getString(cursor.getColumnIndex("NewName")));
				result.add(model);
			}
		} catch (Exception e) {
			// Any failure, such as a missing column (getColumnIndex gives -1), is only printed;
			// rows read before it stay in the returned list.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on both the normal and the failing path.
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
}
