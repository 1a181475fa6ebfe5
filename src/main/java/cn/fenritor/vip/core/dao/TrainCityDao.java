/*
 * Reads and writes train station rows through the shared SQLite database on CrashApplication.
 * queryAllCityData groups every station under the first character of its pyjsm value.
 * queryCityBySql turns the rows of any query into CityContent objects, and both the history lookup
 * and the keyword lookup go through it. insertHistoryCity fills the history table that
 * queryHistoryCity reads back.
 */
package cn.fenritor.vip.core.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.CrashApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 火车城市数据库
 */
public class TrainCityDao {
	public static final String TRAIN_CITY_TABLE_NAME = "train_zd";
	public static final String TRAIN_HISTORY_TABLE_NAME = "train_zd_histroy";

	/**
	 * 根据字母排序分组查询出所有城市
	 */
	public static Map<String, List<CityContent>> queryAllCityData() {
		Cursor cursor = null;
		Map<String, List<CityContent>> resutl = null;
		try {
			// Sorting by pyjsm keeps rows with the same first character next to each other, which
			// the single-pass grouping below relies on.
			String sql = "select *from " + TRAIN_CITY_TABLE_NAME
					+ " order by pyjsm";
			cursor = CrashApplication.sqLiteDatabase.rawQuery(sql, null);
			List<CityContent> tempList = new ArrayList<CityContent>();
			resutl = new HashMap<String, List<CityContent>>();
			String ids = "";
			// On an empty table the first read below throws; the exception is printed and the
			// still-empty map is returned.
			cursor.moveToFirst();
			// Example: pyjsm values bj, bjx, sh give b -> [bj, bjx] and s -> [sh]; group b is only
			// stored when the last row sh arrives.
			while (true) {
				CityContent model = new CityContent();
				model.setCityCode(cursor.getString(cursor.getColumnIndex("zddm")));
				model.setCityId(cursor.getString(cursor.getColumnIndex("csbh")));
				model.setCityJanpin(cursor.getString(cursor.getColumnIndex("zdqp")));
				model.setCityName(cursor.getString(cursor.getColumnIndex("zdmc")));
				model.setFirstLetter(cursor.getString(cursor
						.getColumnIndex("pyjsm")));
				model.setSuperCityName(cursor.getString(cursor
						.getColumnIndex("newname")));
				// Keys are compared case-sensitively, so rows starting with b and with B form
				// separate groups.
				String newInx = model.getFirstLetter().charAt(0) + "";
				if (cursor.isLast()) {
					// The last row may open a group of its own; the group before it is stored first.
					if (!newInx.equals(ids)) {
						if (StringUtils.isNotBlank(ids)) {
							resutl.put(ids, new ArrayList<CityContent>(tempList));
						}
						tempList.clear();
						ids = newInx;
					}
					tempList.add(model);
					resutl.put(String.valueOf(ids), new ArrayList<CityContent>(
							tempList));
					tempList.clear();
					break;
				}
				if (StringUtils.isNotBlank(ids)) {
					if (ids.equals(newInx)) {
						tempList.add(model);
					} else {
						// A copy is stored because tempList is cleared and reused for the next
						// group; storing tempList itself would leave every key on one emptied
						// list.
						resutl.put(String.valueOf(ids),
								new ArrayList<CityContent>(tempList));
						tempList.clear();
						tempList.add(model);
						ids = newInx;
					}
				} else {
					ids = newInx;
					tempList.add(model);
				}
				cursor.moveToNext();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			cursor.close();
		}
		return resutl;
	}

	/**
	 * 根据sql查询城市信息
	 * 
	 * @param sql
	 * @param selectArgs
	 */
	public static List<CityContent> queryCityBySql(String sql,
			String[] selectArgs) {
		Cursor cursor = null;
		List<CityContent> resutl = null;
		try {
			cursor = CrashApplication.sqLiteDatabase.rawQuery(sql, selectArgs);
			resutl = new ArrayList<CityContent>();
			// An empty result returns an empty list; if a row fails to read, the rows mapped
			// before it are returned.
			if (cursor.getCount() <= 0)
				return resutl;
			cursor.moveToFirst();
			while (true) {
				CityContent model = new CityContent();
				model.setCityCode(cursor.getString(cursor.getColumnIndex("zddm")));
				model.setCityId(cursor.getString(cursor.getColumnIndex("csbh")));
				model.setCityJanpin(cursor.getString(cursor.getColumnIndex("zdqp")));
				model.setCityName(cursor.getString(cursor.getColumnIndex("zdmc")));
				model.setFirstLetter(cursor.getString(cursor
						.getColumnIndex("pyjsm")));
				model.setSuperCityName(cursor.getString(cursor
						.getColumnIndex("newname")));
				resutl.add(model);
				if (cursor.isLast()) {
					break;
				}
				cursor.moveToNext();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			cursor.close();
		}
		return resutl;
	}

	/** 查询历史记录 */
	public static List<CityContent> queryHistoryCity() {
		// Rows are ordered by station code, not by insert order, and at most eight are kept.
		String sql = "select * from " + TRAIN_HISTORY_TABLE_NAME
				+ " order by zddm desc limit 8";
		return TrainCityDao.queryCityBySql(sql,null);
	}
	/**保存历史车站查询记录*/
	public static void insertHistoryCity(CityContent city) {
		// Only the code and name columns are written, and nothing here checks whether the station
		// is already in the history table.
		ContentValues cv = new ContentValues();
		cv.put("zddm", city.getCityCode());
		cv.put("zdmc", city.getCityName());
		CrashApplication.sqLiteDatabase.insert(TRAIN_HISTORY_TABLE_NAME, null,
				cv);
	}
	/**
	 * 根据关键字查询城市信息
	 * #zdmc  站点名称
	 * #zdqp  拼音全拼
	 * #pyjsm 拼音首字母
	 * #zddm  站点代码
	 * @param word
	 */
	public static List<CityContent> findCityByWord(String word) {
		String sql = "select * from " + TRAIN_CITY_TABLE_NAME+" where (zdmc like ? or pyjsm like ? or zdqp like ? or zddm like ?) and lx='2'";
		// Every argument wraps word in %, so a station matches when word occurs anywhere in its
		// name, pinyin, initials or code; a null word becomes the text null.
		String[] args = { "%" + word + "%", "%" + word + "%","%"+word+"%","%"+word+"%" };
		return TrainCityDao.queryCityBySql(sql,args);
	}
}
