/*
 * Queries the shared SQLite database held in CrashApplication.sqLiteDatabase for cities, airlines
 * and airports. City queries go through queryCityBySql, which maps each row to a CityContent.
 * Single-code lookups go through queryNames, which trims and upper-cases the code and returns the
 * first column. Both return an empty list when the database is null or the query fails, and close
 * the cursor either way.
 */
package cn.fenritor.vip.core.dao;

import android.database.Cursor;

import cn.fenritor.common.entity.AirPort;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.vip.entity.Citys;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.CrashApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 机票城市、航空公司、机场数据库（表 flight_city、airline、airport）
 */
public class FlightCityDao {
	public static final String FLIGHT_CITY_TABLE_NAME = "flight_city";
	/** 城市列表所用的城市类型 */
	public static final String TYPE_COMMON = "common";

	/**
	 * 所有城市按拼音首字母分组（键为大写首字母）
	 */
	public static Map<String, List<CityContent>> queryAllCityData() {
		// The map is a HashMap, so the letter keys come back unordered; within a group, cities
		// keep the firstLetter, jianPin order of the query.
		Map<String, List<CityContent>> result = new HashMap<String, List<CityContent>>();
		String sql = "select * from " + FLIGHT_CITY_TABLE_NAME + " where type=? order by firstLetter, jianPin";
		for (CityContent city : queryCityBySql(sql, new String[] { TYPE_COMMON })) {
			// Uses firstLetter when present and otherwise the start of the short pinyin; a city
			// with neither is left out.
			addToGroup(result, StringUtils.isNotBlank(city.getFirstLetter()) ? city.getFirstLetter()
					: StringUtils.trimToEmpty(city.getCityJanpin()), city);
		}
		return result;
	}

	/**
	 * 把城市放进 letter 首字母（大写）的分组；letter 为空串时不放（酒店城市分组也用它）
	 */
	static void addToGroup(Map<String, List<CityContent>> groups, String letter, CityContent city) {
		if (letter.length() == 0) {
			return;
		}
		// Only the first character counts, so "b" and "Bj" both land under key B.
		String key = letter.substring(0, 1).toUpperCase();
		List<CityContent> group = groups.get(key);
		if (group == null) {
			group = new ArrayList<CityContent>();
			groups.put(key, group);
		}
		group.add(city);
	}

	/**
	 * 按关键字查城市：城市名、三字码、简拼、英文名包含该关键字；三字码相同的排在最前
	 */
	public static List<CityContent> findCityByWord(String word) {
		String w = StringUtils.trimToEmpty(word);
		// A blank word gives the pattern %%, which matches every common city.
		String like = "%" + w + "%";
		String sql = "select * from " + FLIGHT_CITY_TABLE_NAME
				+ " where type=? and (cityName like ? or cityCode like ? or jianPin like ? or cityEName like ?)"
				+ " order by case when upper(cityCode)=upper(?) then 0 else 1 end, jianPin";
		return queryCityBySql(sql, new String[] { TYPE_COMMON, like, like, like, like, w });
	}

	/**
	 * 按 sql 查 flight_city 的行；出错或没有数据库时返回空列表
	 */
	public static List<CityContent> queryCityBySql(String sql, String[] selectArgs) {
		List<CityContent> result = new ArrayList<CityContent>();
		if (CrashApplication.sqLiteDatabase == null) {
			return result;
		}
		Cursor cursor = null;
		try {
			cursor = CrashApplication.sqLiteDatabase.rawQuery(sql, selectArgs);
			while (cursor.moveToNext()) {
				CityContent model = new CityContent();
				// getString returns null for columns absent from the query, so a select that lists
				// fewer columns still maps.
				model.setCityId(getString(cursor, "cityId"));
				model.setCityCode(getString(cursor, "cityCode"));
				model.setCityName(getString(cursor, "cityName"));
				model.setCityEName(getString(cursor, "cityEName"));
				model.setCityJanpin(getString(cursor, "jianPin"));
				model.setFirstLetter(getString(cursor, "firstLetter"));
				result.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 航空公司二字码查名称
	 */
	public static List<FlightLogoInfo> queryLogoInfo(String code) {
		List<FlightLogoInfo> result = new ArrayList<FlightLogoInfo>();
		for (String name : queryNames("select name from airline where code=?", code)) {
			FlightLogoInfo info = new FlightLogoInfo();
			info.setName(name);
			result.add(info);
		}
		return result;
	}

	/**
	 * 机场三字码查机场名称
	 */
	public static List<AirPort> queryAirport(String code) {
		List<AirPort> result = new ArrayList<AirPort>();
		for (String name : queryNames("select name from airport where code=?", code)) {
			AirPort airPort = new AirPort();
			airPort.setName(name);
			result.add(airPort);
		}
		return result;
	}

	/**
	 * 城市三字码（或机场三字码所在的城市）查城市名称
	 */
	public static List<Citys> getCityName(String code) {
		List<String> names = queryNames("select cityName from " + FLIGHT_CITY_TABLE_NAME
				+ " where type='" + TYPE_COMMON + "' and cityCode=?", code);
		if (names.isEmpty()) {
			// If the code names no city, it is tried as an airport code and mapped to that
			// airport's city.
			names = queryNames("select c.cityName from " + FLIGHT_CITY_TABLE_NAME
					+ " c, airport a where c.type='" + TYPE_COMMON + "' and c.cityCode=a.cityCode and a.code=?", code);
		}
		List<Citys> result = new ArrayList<Citys>();
		for (String name : names) {
			Citys city = new Citys();
			city.setName(name);
			result.add(city);
		}
		return result;
	}

	/** 按一个代码（转大写）查第一列的值 */
	private static List<String> queryNames(String sql, String code) {
		List<String> result = new ArrayList<String>();
		// A blank code returns an empty list without querying.
		if (CrashApplication.sqLiteDatabase == null || StringUtils.isBlank(code)) {
			return result;
		}
		Cursor cursor = null;
		try {
			// The code is trimmed and upper-cased, so "abc" looks up "ABC".
			cursor = CrashApplication.sqLiteDatabase.rawQuery(sql, new String[] { code.trim().toUpperCase() });
			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private static String getString(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		// Returns null when the column is absent, rather than calling getString with a negative
		// index.
		return index < 0 ? null : cursor.getString(index);
	}
}
