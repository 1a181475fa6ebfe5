/*
 * Keeps the app's local SQLite data: it copies a bundled database file into private storage on
 * first use, then reads and writes keyword, bank-card and city history tables and the city lookup
 * tables in that file. Most methods build SQL text with values spliced in through sqlValue, run it
 * through an xUtils DbUtils handle on the same directory and file name, and turn result cursors
 * into lists of column-name maps with copyCursorToListMap. The save methods work in a fixed order:
 * drop the oldest history row when the table is full, look for an existing match, then either
 * refresh that row's timestamp or insert a new row. The replace methods refresh a city table by
 * first staging the new rows in a temp table and then swapping them into the live table. Most
 * failures are logged and swallowed, and the caller sees only a null result, a false result or no
 * change.
 */
package cn.fenritor.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.entity.Poi;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.pay.entity.PayBankBean;
import cn.fenritor.vip.train.response.HistoryCity;
import cn.fenritor.vip.ui.hmydhk.R;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DBTools {// 操作数据库 工具类
    /**
     * Directory shared by every method here. initDatabase builds the file path from it, and each
     * DbUtils.create call passes it with the same file name, so all reads and writes reach the one
     * database file. It is resolved once, when the class loads, through the application instance.
     */
    private static String DATABASE_PATH = CrashApplication.getinstance().getDir("database", CrashApplication.getinstance().MODE_PRIVATE).getPath();// 数据库路径

    /**
     * Returns an open handle to the database file. When the file is absent, this method first
     * fills it from the raw resource, so the bundled tables and rows are only present after this
     * copy has run.
     */
    public static SQLiteDatabase initDatabase(Context context) {
        String DB_PATH = DATABASE_PATH + "/fenritor_b2g_160627.db";// 数据库文件路径
        File dbDir = new File(DATABASE_PATH);
        // The directory is created before the FileOutputStream is opened, because opening a file
        // inside a directory that does not exist would throw FileNotFoundException.
        if (!dbDir.isDirectory()) {
            dbDir.mkdirs();// 如果不存在创建路径
        }
        File dbFile = new File(DB_PATH);
        // The copy only happens when no file exists, so a database file that is already on disk,
        // together with any history written to it, is never overwritten.
        if (!dbFile.exists()) {
            // 判断文件是否存在，不存在则拷贝
            try {
                FileOutputStream fos = new FileOutputStream(DB_PATH);
                InputStream is = context.getResources().openRawResource(
                        R.raw.fenritor_b2g_160627);
                byte[] buffer = new byte[1024];
                int count = 0;
                // Copies in 1024-byte chunks and writes only the count returned by each read, so
                // the last, partly filled chunk does not add stale bytes from the buffer.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            } catch (FileNotFoundException e) {
                Log.e("数据库加载失败", "数据库加载失败File not found");
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("数据库加载失败", "数据库加载失败IO exception");
                e.printStackTrace();
            }
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH, null);// 打开或创建指定数据库
        return db;
    }

    // 转义SQL字符串中的单引号
    private static String sqlValue(Object value) {
        // String.valueOf turns null into the text "null", and each single quote is doubled so the
        // value stays inside a quoted SQL literal. For example, O'Hare becomes O''Hare.
        return String.valueOf(value).replace("'", "''");
    }

    // 判断结果中是否有某列与给定值完全相同
    private static boolean containsValue(List<Map<String, Object>> rows, String key, String value) {
        // Returns false for a null list or a null value. Since copyCursorToListMap stores column
        // values as Strings, the equals call here is an exact string comparison. The search stops
        // at the first matching row.
        if (rows != null) {
            for (Map<String, Object> row : rows) {
                if (value != null && value.equals(row.get(key))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查询酒店关键字历史记录
     */
    public static List<Map<String, Object>> select_Hotel_Poi_History(
            String cityid) {
        Cursor cursor = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select * from keyword_history ");
            // A blank or null cityid adds no filter, so all rows come back. hotel_poi_insert
            // relies on this when it passes "".
            if (StringUtils.isNotBlank(cityid)) {
                sql.append("where cityId='" + sqlValue(cityid) + "' ");
            }
            sql.append("order by createtime desc");
            cursor = DbUtils.create(CrashApplication.getinstance(),
                    DATABASE_PATH, "fenritor_b2g_160627.db").execQuery(sql.toString());
            List<Map<String, Object>> maplist = copyCursorToListMap(cursor);
            return maplist;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 删除关键字搜索的历史记录
     */
    public static boolean delete_Hotel_Poi_History() {
        try {
            String del = "delete from keyword_history";
            DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH,
                    "fenritor_b2g_160627.db").execSQL(del);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 删除所有的历史
     */
    public static boolean delete_flightcity_history() {
        try {
            String del = "delete from flight_city_history";
            DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH,
                    "fenritor_b2g_160627.db").execSQL(del);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 删除所有的历史
     */
    public static boolean delete_traincity_history() {
        try {
            String del = "delete from train_city_history";
            DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH,
                    "fenritor_b2g_160627.db").execSQL(del);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 删除所有的历史
     */
    public static boolean delete_hotelcity_history() {
        try {
            String del = "delete from hotel_city_history";
            DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH,
                    "fenritor_b2g_160627.db").execSQL(del);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 插入关键字历史搜索
     */
    public static boolean hotel_poi_insert(Poi poi, String modle) {
        try {
            List<Map<String, Object>> temp = DBTools
                    .select_Hotel_Poi_History("");
            // The list is ordered newest first, so the last element is the oldest row. With five
            // rows stored and a new keyword, the oldest row is deleted and the new one is
            // inserted, which leaves five rows. The trim runs before the duplicate check, so a
            // repeat search at five rows also drops the oldest row.
            if (temp != null && temp.size() > 4) {
                Map<String, Object> map = temp.get(temp.size() - 1);
                Poi temppoi = new Poi();
                // These toString calls need name, cityId and city to be non-null in the oldest
                // row. Only DbException is caught below, so a NullPointerException here would
                // reach the caller.
                temppoi.setPnm(map.get("name").toString());
                temppoi.setCid(map.get("cityId").toString());
                temppoi.setCnm(map.get("city").toString());
                if (map.get("longitude") != null) {
                    temppoi.setLon(map.get("longitude").toString());
                }
                if (map.get("latitude") != null) {
                    temppoi.setLat(map.get("latitude").toString());
                }
                DBTools.delete_Hotel_Poi_History_byPoi(temppoi);
            }
            List<Map<String, Object>> temppoi = DBTools
                    .select_Hotel_Poi_History_byPoi(poi, modle);
            // A null result means the lookup itself failed. Returning false here keeps the method
            // from inserting a duplicate when it cannot tell whether the keyword already exists.
            if (temppoi == null) {
                return false;
            }
            if (temppoi.size() > 0) {
                StringBuilder sql = new StringBuilder();
                // The update matches on name alone, plus coordinates when modle is "2". It has no
                // type condition, so it refreshes every row with that name, whatever type those
                // rows have.
                sql.append("update keyword_history set createtime='"
                        + VeDate.getStringDate() + "'" + " where name='"
                        + sqlValue(poi.getPnm()) + "'");
                if ("2".equals(modle)) {
                    sql.append(" and longitude='" + sqlValue(poi.getLon()) + "'");
                    sql.append(" and latitude='" + sqlValue(poi.getLat()) + "'");
                }
                DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH,
                        "fenritor_b2g_160627.db").execSQL(sql.toString());
            } else {
                // New rows take their type from modle and their createtime from
                // VeDate.getStringDate. The select methods sort on that createtime text.
                String sql = "insert into keyword_history(name,cityId,city,longitude,latitude,type,createtime) "
                        + "values('"
                        + sqlValue(poi.getPnm())
                        + "','"
                        + sqlValue(poi.getCid())
                        + "','"
                        + sqlValue(poi.getCnm())
                        + "','"
                        + sqlValue(poi.getLon())
                        + "','"
                        + sqlValue(poi.getLat())
                        + "','"
                        + sqlValue(modle)
                        + "','"
                        + VeDate.getStringDate() + "')";
                DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH,
                        "fenritor_b2g_160627.db").execSQL(sql);
            }
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Exact match on name and type. Longitude and latitude are also compared when model is "2", so
     * the same place name at different coordinates counts as a separate entry in that mode only.
     */
    private static List<Map<String, Object>> select_Hotel_Poi_History_byPoi(
            Poi poi, String model) {
        Cursor cursor = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select * from keyword_history where name='"
                    + sqlValue(poi.getPnm()) + "'");
            sql.append(" and type='" + sqlValue(model) + "'");
            if ("2".equals(model)) {
                sql.append(" and longitude='" + sqlValue(poi.getLon()) + "'");
                sql.append(" and latitude='" + sqlValue(poi.getLat()) + "'");
            }
            cursor = DbUtils.create(CrashApplication.getinstance(),
                    DATABASE_PATH, "fenritor_b2g_160627.db").execQuery(sql.toString());
            List<Map<String, Object>> maplist = copyCursorToListMap(cursor);
            return maplist;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Deletes rows that match name, longitude and latitude exactly, with no filter on type or
     * city. Exceptions are only logged, so callers cannot tell whether a row was removed.
     */
    public static void delete_Hotel_Poi_History_byPoi(Poi poi) {
        try {
            String del = "delete from keyword_history " + " where name='"
                    + sqlValue(poi.getPnm()) + "'" + " and longitude='" + sqlValue(poi.getLon())
                    + "'" + " and latitude='" + sqlValue(poi.getLat()) + "'";
            DbUtils.create(CrashApplication.getinstance(), DATABASE_PATH,
                    "fenritor_b2g_160627.db").execSQL(del);
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every remaining row into a HashMap keyed by column name. Each value is taken with
     * getString, so numbers arrive as their text and SQL NULL arrives as null. An empty cursor
     * gives an empty list. The cursor is left open; each caller closes it in its own finally
     * block.
     */
    private static List<Map<String, Object>> copyCursorToListMap(Cursor cr)
            throws Exception {
        List<Map<String, Object>> listT = new ArrayList<Map<String, Object>>();
        while (cr.moveToNext()) {
            Map<String, Object> m = new HashMap<String, Object>();
            String[] cols = cr.getColumnNames();
            for (int i = 0; i < cols.length; i++) {
                String name = cols[i];
                m.put(name, cr.getString(cr.getColumnIndex(name)));
            }
            listT.add(m);
        }
        return listT;

    }

    /**
     * 查询银行记录
     */
    public static List<Map<String, Object>> select_bank_history(String yhklx) {
        Cursor cursor = null;
        try {
            cursor = DbUtils.create(CrashApplication.getinstance(),
                    DATABASE_PATH, "fenritor_b2g_160627.db").execQuery(
                    "Select * From bank_history where yhklx = '" + sqlValue(yhklx)
                            + "' order by createtime desc");
            List<Map<String, Object>> maplist = copyCursorToListMap(cursor);
            return maplist;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Synchronized so the look-up-then-write steps of two callers on DBTools.class don't
     * interleave. A repeat card is detected by an exact cardnum among the substring matches within
     * the same yhklx.
     */
    public synchronized static void save_hitory_bank(String edit_zfkh,
                                                     PayBankBean bean, String yhklx) {
        // The handle is created before the lookup, and the lookup goes through
        // select_bank_history_like, which opens its own DbUtils handle on the same file.
        DbUtils db = DbUtils.create(CrashApplication.getinstance(),
                DATABASE_PATH, "fenritor_b2g_160627.db");
        try {
            // All spaces are removed from the card number before use, so "6222 0200 1234" is
            // stored and matched as "622202001234". The same stripped form is used for the lookup,
            // the update and the insert.
            List<Map<String, Object>> tatal = select_bank_history_like(yhklx,
                    edit_zfkh.replaceAll(" ", ""));
            // A null lookup result, meaning the query failed, skips the write entirely, so nothing
            // is stored for that call.
            if (tatal != null) {
                String sql = "";
                if (containsValue(tatal, "cardnum", edit_zfkh.replaceAll(" ", ""))) {
                    // This update is keyed on cardnum only, so a card saved under several yhklx
                    // kinds has its createtime refreshed in all of them.
                    sql = "update bank_history set createtime='"
                            + VeDate.getStringDate() + "' where cardnum='"
                            + sqlValue(edit_zfkh.replaceAll(" ", "")) + "'";
                } else {
                    sql = "insert into bank_history(zfdjm,yhbh,by2,yhjm,yhmc,zfkm,yhklx,cardnum,createtime,zffs) "
                            + "values('"
                            + sqlValue(bean.getZfdjm())
                            + "','"
                            + sqlValue(bean.getYhbh())
                            + "','"
                            + sqlValue(bean.getBy2())
                            + "','"
                            + sqlValue(bean.getYhjm())
                            + "','"
                            + sqlValue(bean.getYhmc())
                            + "','"
                            + sqlValue(bean.getZfkm())
                            + "','"
                            + sqlValue(yhklx)
                            + "','"
                            + sqlValue(edit_zfkh.replaceAll(" ", ""))
                            + "','"
                            + VeDate.getStringDate()
                            + "','"
                            + sqlValue(bean.getZffs())
                            + "') ";
                }
                db.execSQL(sql);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds cards of one yhklx kind whose number contains the given digits anywhere. The value is
     * only quote-escaped, so % and _ inside it still act as LIKE wildcards.
     */
    private static List<Map<String, Object>> select_bank_history_like(
            String yhklx, String like) {
        Cursor cursor = null;
        try {
            cursor = DbUtils.create(CrashApplication.getinstance(),
                    DATABASE_PATH, "fenritor_b2g_160627.db").execQuery(
                    "Select * From bank_history where yhklx = '" + sqlValue(yhklx)
                            + "' and cardnum like '%" + sqlValue(like)
                            + "%' order by createtime desc");
            List<Map<String, Object>> maplist = copyCursorToListMap(cursor);
            return maplist;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Looks up one hotel city. The value is matched as a substring of Id, Name or EnSimple, and
     * HotFlag must equal type exactly. It returns null when nothing matches or the query fails.
     */
    public static CityContent select_hotel_city_by_code(String value, String type) {
        Cursor cursor = null;
        CityContent city = null;
        try {
            cursor = DbUtils
                    .create(CrashApplication.getinstance(), DATABASE_PATH,
                            "fenritor_b2g_160627.db")
                    .execQuery(
                            "select * from hotel_city where (Id like '%" + sqlValue(value)
                                    + "%' or Name like '%" + sqlValue(value)
                                    + "%' or EnSimple like '%" + sqlValue(value)
                                    + "%') and HotFlag='" + sqlValue(type) + "'");
            List<Map<String, Object>> maplist = copyCursorToListMap(cursor);
            if (maplist != null && maplist.size() > 0) {
                city = new CityContent();
                // The query has no ORDER BY, so when several cities match, which one comes first
                // depends on SQLite's scan order.
                Map<String, Object> map = maplist.get(0);
                // Id fills both cityId and cityCode. If any column read here is NULL, toString
                // throws, the catch below swallows the exception, and the partly filled city
                // object is still returned.
                city.setCityId(map.get("Id").toString());
                city.setCityCode(map.get("Id").toString());
                city.setCityName(map.get("Name").toString());
                city.setCityJanpin(map.get("EnSimple").toString());
                city.setSuperCityName(map.get("NewName").toString());
                city.setCityEName(map.get("NameEn").toString());
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return city;
    }

    /**
     * Exact lookup on the upper-cased code, so "pek" and "PEK" find the same row. A null cityCode
     * throws inside the try, so the method returns null.
     */
    public static CityContent select_flight_city_by_code(String cityCode, String type) {
        Cursor cursor = null;
        CityContent city = null;
        try {
            cursor = DbUtils
                    .create(CrashApplication.getinstance(), DATABASE_PATH,
                            "fenritor_b2g_160627.db")
                    .execQuery(
                            "select * from flight_city where cityCode='"
                                    + sqlValue(cityCode.toUpperCase()) + "' and type='"
                                    + sqlValue(type) + "'");
            List<Map<String, Object>> maplist = copyCursorToListMap(cursor);
            if (maplist != null && maplist.size() > 0) {
                city = new CityContent();
                Map<String, Object> map = maplist.get(0);
                // Only the name, jianpin, English name, first letter and code are filled; cityId
                // is left unset on the result.
                city.setCityName(map.get("cityName").toString());
                city.setCityJanpin(map.get("jianPin").toString());
                city.setCityEName(map.get("cityEName").toString());
                city.setFirstLetter(map.get("firstLetter").toString());
                city.setCityCode(map.get("cityCode").toString());
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return city;
    }

    /**
     * Station lookup in train_zd, where zddm holds the code and lx the kind. The code is
     * upper-cased before the match, and only the first row found is used.
     */
    public static CityContent select_train_city_by_code(String cityCode, String type) {
        Cursor cursor = null;
        CityContent city = null;
        try {
            cursor = DbUtils
                    .create(CrashApplication.getinstance(), DATABASE_PATH,
                            "fenritor_b2g_160627.db")
                    .execQuery(
                            "select * from train_zd where zddm = '"
                                    + sqlValue(cityCode.toUpperCase()) + "' and lx='"
                                    + sqlValue(type) + "'");
            List<Map<String, Object>> maplist = copyCursorToListMap(cursor);
            if (maplist != null && maplist.size() > 0) {
                city = new CityContent();
                Map<String, Object> map = maplist.get(0);
                city.setCityName(map.get("zdmc").toString());
                // When pyjsm is non-blank, it supplies both the jianpin and a one-character first
                // letter, so "BJP" gives a first letter of "B". When it is blank, both fields stay
                // unset.
                if (StringUtils.isNotBlank(map.get("pyjsm").toString())) {
                    city.setCityJanpin(map.get("pyjsm").toString());
                    city.setFirstLetter(map.get("pyjsm").toString()
                            .substring(0, 1));
                }
                city.setCityCode(map.get("zddm").toString());
                city.setSuperCityName(map.get("newname").toString());
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return city;
    }

    /**
     * Replaces all flight cities of one type. The list is written to flight_city_temp first, the
     * live rows of that type are deleted, and then the temp rows are copied across. A null list
     * changes nothing, but an empty list still clears the live rows of that type.
     */
    public synchronized static void replaceFlightCity(List<CityContent> flightcity, String type) {
        if (flightcity != null) {
            try {
                DbUtils db = DbUtils.create(CrashApplication.getinstance(),
                        DATABASE_PATH, "fenritor_b2g_160627.db");
                // Clearing the temp rows of this type first means the copy step below only sees
                // rows from this call.
                String sqlde = "delete from flight_city_temp where type='" + sqlValue(type) + "'";
                db.execSQL(sqlde);
                for (CityContent cont : flightcity) {
                    String insertsql = "insert into flight_city_temp(cityId,cityCode,cityName,cityEName,jianPin,firstLetter,type,csbh) "
                            + "values("
                            + "'"
                            + sqlValue(cont.getCityId())
                            + "','"
                            + sqlValue(cont.getCityCode())
                            + "','"
                            + sqlValue(cont.getCityName())
                            + "','"
                            + sqlValue(cont.getCityEName())
                            + "',"
                            + "'"
                            + sqlValue(cont.getCityJanpin())
                            + "','"
                            + sqlValue(getFirstLetter(type, cont.getCityEName()))
                            + "','"
                            + sqlValue(type)
                            + "','"
                            + sqlValue(cont.getCityId()) + "'" + ")";
                    db.execSQL(insertsql);
                }
                // The statements run one after another with no transaction around them, and the
                // catch only logs. An exception after this delete therefore leaves the live table
                // without rows of this type.
                String sql = "delete from flight_city where type='" + sqlValue(type) + "'";
                db.execSQL(sql);
                // The instructions column is copied from the temp table, but the inserts above
                // never set it. Copied rows therefore carry whatever the temp table holds in that
                // column. Here, type is passed as a bound argument rather than spliced into the
                // SQL text.
                String sqlcopy = "insert into flight_city(cityId,cityCode,cityName,cityEName,firstLetter,jianPin,type,csbh,instructions) select cityId,cityCode,cityName,cityEName,firstLetter,jianPin,type,csbh,instructions from flight_city_temp where type=?";
                db.execSQL(sqlcopy, new Object[] { type });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same stage-then-swap order as replaceFlightCity, applied to hotel cities keyed by HotFlag.
     * Unlike the flight version, an empty list is skipped here, so the live rows stay in place.
     */
    public synchronized static void replaceHotelCity(List<CityContent> flightcity, String type) {
        try {
            if (flightcity != null && flightcity.size() > 0) {
                DbUtils db = DbUtils.create(CrashApplication.getinstance(),
                        DATABASE_PATH, "fenritor_b2g_160627.db");
                String sqlde = "delete from hotel_city_temp where HotFlag='" + sqlValue(type) + "'";
                db.execSQL(sqlde);
                for (CityContent cont : flightcity) {
                    String insertsql = "insert into hotel_city_temp(Id,Name,NameEn,EnSimple,HotFlag,NewName) "
                            + "values('"
                            + sqlValue(cont.getCityId())
                            + "','"
                            + sqlValue(cont.getCityName())
                            + "','"
                            + sqlValue(cont.getCityEName())
                            + "','"
                            + sqlValue(cont.getCityJanpin())
                            + "','"
                            + sqlValue(type)
                            + "','" + sqlValue(cont.getCityName()) + "')";
                    db.execSQL(insertsql);
                }
                String sql = "delete from hotel_city where HotFlag='" + sqlValue(type) + "'";
                db.execSQL(sql);
                String sqlcopy = "insert into hotel_city(Id,Name,NameEn,EnSimple,HotFlag,NewName) select Id,Name,NameEn,EnSimple,HotFlag,NewName from hotel_city_temp where HotFlag=?";
                db.execSQL(sqlcopy, new Object[] { type });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "depart" always yields "01", and "common" yields the first character of the second argument.
     * Any other type yields "". For "common", a null or empty second argument throws, and
     * replaceFlightCity's catch then stops the remaining inserts.
     */
    private static String getFirstLetter(String type, String jianPin) {
        String result = "";
        if ("depart".equals(type)) {
            result = "01";
        } else if ("common".equals(type)) {
            result = jianPin.substring(0, 1);
        }
        return result;
    }

    /**
     * Records a picked city in one of three histories: 0 is flight, 1 is train, 2 is hotel. The
     * method is synchronized so the trim-then-upsert steps of two callers do not interleave.
     */
    public synchronized static void save_city_hitory(CityContent city, int type) {
        DbUtils db = DbUtils.create(CrashApplication.getinstance(),
                DATABASE_PATH, "fenritor_b2g_160627.db");
        try {
            String sql = "";
            List<Map<String, Object>> total = DBTools.select_city_history(
                    new CityContent(), type);
            // The trim fires only when more than five rows come back, and it removes the last one,
            // which is the oldest by createDate. With six rows, one is deleted and a new city is
            // added, so six remain. The trim runs before the duplicate check.
            if (total != null && total.size() > 5) {
                DBTools.delete_city_history(
                        formact_citycontent_history(total.get(total.size() - 1)),
                        type);
            }
            // A null city, or one with a blank name or code, skips the write but not the trim
            // above.
            if (city != null
                    && StringUtils.isNotBlank(city.getCityName())
                    && StringUtils.isNotBlank(city.getCityCode())) {
                List<Map<String, Object>> temp = select_city_history(city, type);
                if (type == 0) {
                    // select_city_history matches by substring, so a search for "BJ" can also
                    // return "BJS". This exact check decides between update and insert so that
                    // only a true repeat refreshes its timestamp.
                    if (containsValue(temp, "cityCode", city.getCityCode())) {
                        sql = "update flight_city_history set createDate='"
                                + VeDate.getStringDate() + "' where cityCode='"
                                + sqlValue(city.getCityCode()) + "'";
                    } else {
                        sql = "insert into flight_city_history(cityName,cityCode,createDate) values('"
                                + sqlValue(city.getCityName())
                                + "','"
                                + sqlValue(city.getCityCode())
                                + "','"
                                + VeDate.getStringDate()
                                + "') ";
                    }
                } else if (1 == type) {
                    if (containsValue(temp, "cityCode", city.getCityCode())) {
                        sql = "update train_city_history set createDate='"
                                + VeDate.getStringDate() + "' where cityCode='"
                                + sqlValue(city.getCityCode()) + "'";
                    } else {
                        sql = "insert into train_city_history(cityName,cityCode,createDate) values('"
                                + sqlValue(city.getCityName())
                                + "','"
                                + sqlValue(city.getCityCode())
                                + "','"
                                + VeDate.getStringDate()
                                + "') ";
                    }
                } else if (2 == type) {
                    if (containsValue(temp, "cityCode", city.getCityCode())) {
                        sql = "update hotel_city_history set createDate='"
                                + VeDate.getStringDate() + "' where cityCode='"
                                + sqlValue(city.getCityCode()) + "'";
                    } else {
                        sql = "insert into hotel_city_history(cityName,cityCode,createDate) values('"
                                + sqlValue(city.getCityName())
                                + "','"
                                + sqlValue(city.getCityCode())
                                + "','"
                                + VeDate.getStringDate() + "') ";
                    }
                }
                // For a type other than 0, 1 or 2, sql is still the empty string when it reaches
                // execSQL.
                db.execSQL(sql);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Train route history keyed on the pair of cityCode and ddCityCode. With five rows stored, the
     * oldest route is deleted before the new one is written, which keeps the table at five. Unlike
     * the per-city history, the trim here fires at five rows or more.
     */
    public synchronized static void save_hitorycity(HistoryCity city) {
        DbUtils db = DbUtils.create(CrashApplication.getinstance(),
                DATABASE_PATH, "fenritor_b2g_160627.db");
        try {
            List<Map<String, Object>> total = DBTools.select_historycity_List(new HistoryCity());
            // When the HistoryCity has no codes set, select_historycity_List adds no filters, so
            // this is the whole table, newest first.
            if (total != null && total.size() >= 5) {
                DBTools.delete_traincity_history(formact_historycity_list(total.get(total.size() - 1)));
            }
            if (city != null
                    && StringUtils.isNotBlank(city.getCityName())
                    && StringUtils.isNotBlank(city.getCityCode())) {
                List<Map<String, Object>> temp = select_historycity_List(city);
                String sql = "";
                // Any row with the same from and to codes counts as a repeat. Its createDate and
                // deptDate are both refreshed, and a new route is inserted with deptDate and the
                // destination name as well.
                if (temp != null && temp.size() > 0) {
                    sql = "update train_city_history set createDate='"
                            + VeDate.getStringDate() + "' ,deptDate = '" + sqlValue(city.getDeptDate()) + "' where cityCode='"
                            + sqlValue(city.getCityCode()) + "' and ddCityCode='" + sqlValue(city.getDdCityCode()) + "'";
                } else {
                    sql = "insert into train_city_history(cityName,cityCode,deptDate,createDate,ddCityCode,ddCityName) values('"
                            + sqlValue(city.getCityName())
                            + "','"
                            + sqlValue(city.getCityCode())
                            + "','"
                            + sqlValue(city.getDeptDate())
                            + "','"
                            + VeDate.getStringDate()
                            + "','"
                            + sqlValue(city.getDdCityCode()) + "','" + sqlValue(city.getDdCityName()) + "') ";
                }
                db.execSQL(sql);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns history rows whose cityCode contains the given code, newest first. A null city, or a
     * type other than 0, 1 or 2, yields null. Query errors also yield null.
     */
    public static List<Map<String, Object>> select_city_history(
            CityContent city, int type) {
        if (city != null) {
            DbUtils db = DbUtils.create(CrashApplication.getinstance(),
                    DATABASE_PATH, "fenritor_b2g_160627.db");
            try {
                String tableName = "";
                if (type == 0) {
                    tableName = "flight_city_history";
                } else if (1 == type) {
                    tableName = "train_city_history";
                } else if (2 == type) {
                    tableName = "hotel_city_history";
                }
                if (StringUtils.isNotBlank(tableName)) {
                    Cursor cursor = db.execQuery("select * from "
                            + tableName
                            + " where cityCode like '%"
                            + sqlValue(city.getCityCode()) + "%' order by createDate desc");
                    // The inner finally closes the cursor after the rows are copied, including
                    // when the copy throws.
                    try {
                        return copyCursorToListMap(cursor);
                    } finally {
                        cursor.close();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 查询出发地列表,过滤重复的数据
     */
    public static List<Map<String, Object>> select_traincity_history(
            CityContent city, int type) {
        if (city != null) {
            DbUtils db = DbUtils.create(CrashApplication.getinstance(),
                    DATABASE_PATH, "fenritor_b2g_160627.db");
            try {
                String tableName = "";
                if (type == 0) {
                    tableName = "flight_city_history";
                } else if (1 == type) {
                    tableName = "train_city_history";
                } else if (2 == type) {
                    tableName = "hotel_city_history";
                }
                if (StringUtils.isNotBlank(tableName)) {
                    // DISTINCT applies to the whole selected row, so each distinct pair of name
                    // and code appears once. The parentheses around cityName do not limit it to
                    // that column.
                    Cursor cursor = db.execQuery("select distinct(cityName),cityCode from " + tableName + " order by createDate desc");
                    try {
                        return copyCursorToListMap(cursor);
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Always reads train_city_history. Each filter is added only when its code is non-blank, and
     * codes are matched exactly, not as substrings.
     */
    public static List<Map<String, Object>> select_historycity_List(HistoryCity city) {
        if (city != null) {
            DbUtils db = DbUtils.create(CrashApplication.getinstance(),
                    DATABASE_PATH, "fenritor_b2g_160627.db");
            String tableName = "";
            tableName = "train_city_history";
            try {
                if (StringUtils.isNotBlank(tableName)) {
                    // The 1=1 condition lets each optional filter start with " and" whether or not
                    // another filter came before it.
                    StringBuffer sbf = new StringBuffer("select * from " + tableName + " where 1=1");
                    if (StringUtils.isNotBlank(city.getCityCode())) {
                        sbf.append(" and cityCode = '" + sqlValue(city.getCityCode()) + "'");
                    }
                    if (StringUtils.isNotBlank(city.getDdCityCode())) {
                        sbf.append(" and ddCityCode = '" + sqlValue(city.getDdCityCode()) + "'");
                    }
                    sbf.append(" order by createDate desc");
                    Cursor cursor = db.execQuery(sbf.toString());
                    try {
                        return copyCursorToListMap(cursor);
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deletes rows whose cityCode equals the city's code exactly, from the table chosen by type. A
     * null city or an unknown type deletes nothing.
     */
    public static void delete_city_history(CityContent city, int type) {
        DbUtils db = DbUtils.create(CrashApplication.getinstance(),
                DATABASE_PATH, "fenritor_b2g_160627.db");
        try {
            String tableName = "";
            if (city != null) {
                if (type == 0) {
                    tableName = "flight_city_history";
                } else if (1 == type) {
                    tableName = "train_city_history";
                } else if (2 == type) {
                    tableName = "hotel_city_history";
                }
                if (StringUtils.isNotBlank(tableName)) {
                    db.execSQL("delete from " + tableName + " where cityCode ='"
                            + sqlValue(city.getCityCode()) + "'");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one route. A row must match both cityCode and ddCityCode, so other routes that start
     * from the same city are kept.
     */
    public static void delete_traincity_history(HistoryCity city) {
        DbUtils db = DbUtils.create(CrashApplication.getinstance(),
                DATABASE_PATH, "fenritor_b2g_160627.db");
        try {
            String tableName = "";
            tableName = "train_city_history";
            if (city != null) {
                if (StringUtils.isNotBlank(tableName)) {
                    db.execSQL("delete from " + tableName + " where cityCode ='"
                            + sqlValue(city.getCityCode()) + "' and ddCityCode = '" + sqlValue(city.getDdCityCode()) + "'");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a history row back into a CityContent for delete_city_history. Name and code are
     * copied only when both are non-blank; otherwise the object stays empty. A map missing either
     * column throws NullPointerException from toString.
     */
    public static CityContent formact_citycontent_history(Map<String, Object> map) {
        CityContent tempcity = new CityContent();
        if (map != null) {
            String tempName = map.get("cityName").toString();
            String tempCode = map.get("cityCode").toString();
            if (StringUtils.isNotBlank(tempCode)
                    && StringUtils.isNotBlank(tempName)) {
                tempcity.setCityName(tempName);
                tempcity.setCityCode(tempCode);
            }
        }
        return tempcity;
    }

    /**
     * Uses casts rather than toString, so missing or NULL columns come through as null without an
     * exception. The from pair and the destination pair are each copied only when both parts are
     * non-blank, while deptDate is always copied, even when it is null.
     */
    public static HistoryCity formact_historycity_list(Map<String, Object> map) {
        HistoryCity tempcity = new HistoryCity();
        if (map != null) {
            String tempName = (String) map.get("cityName");
            String tempCode = (String) map.get("cityCode");
            String tempName2 = (String) map.get("ddCityName");
            String tempCode2 = (String) map.get("ddCityCode");
            String deptDate = (String) map.get("deptDate");
            if (StringUtils.isNotBlank(tempCode)
                    && StringUtils.isNotBlank(tempName)) {
                tempcity.setCityName(tempName);
                tempcity.setCityCode(tempCode);
            }
            if (StringUtils.isNotBlank(tempName2) && StringUtils.isNotBlank(tempCode2)) {
                tempcity.setDdCityName(tempName2);
                tempcity.setDdCityCode(tempCode2);
            }
            tempcity.setDeptDate(deptDate);
        }
        return tempcity;
    }
}
