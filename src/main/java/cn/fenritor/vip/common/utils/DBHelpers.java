/*
 * Opens the local address database and creates its single address table on first use. delete
 * removes one row by its numeric id through a parameterized where clause.
 */
package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地保存的地址库（表 address：id、姓名、电话、地址、邮编）
 */
public class DBHelpers extends SQLiteOpenHelper {

	private static final String DB_NAME = "address.db";
	private static final int DB_VERSION = 1;
	public static final String TABLE = "address";

	public DBHelpers(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phone TEXT, address TEXT, postalcode TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 按记录 id 删除一条地址
	 */
	public void delete(int id) {
		SQLiteDatabase db = getWritableDatabase();
		// The id is bound as a string argument; an id that matches no row deletes nothing.
		db.delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}
}
