/*
 * Stores the home-screen hexagon cells in one SQLite table, one row per cell with its position
 * number, color, tag, text and icon code. onCreate builds the table on first open, and onUpgrade
 * drops and rebuilds it, so raising DB_VERSION discards every stored row. Reads return a cursor
 * ordered by number ascending, and each insert call adds one row.
 */
package cn.fenritor.vip.index;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 首页六边形格子的布局表（应用自己的数据库 index.db，表 sexangle）：
 * 每行一个格子，按 number 排列
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "index.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "sexangle";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE
				+ " (_id integer primary key autoincrement, number INTEGER, color TEXT,"
				+ " tag TEXT, texts TEXT, home TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drop is needed before onCreate because the create statement has no "if not exists"
		// and would fail on an existing table.
		db.execSQL("drop table if exists " + TABLE);
		onCreate(db);
	}

	/** 全部格子，按 number 升序；调用方负责关闭 Cursor */
	public Cursor selectAllByNumberAsc() {
		return getReadableDatabase().query(TABLE, null, null, null, null, null,
				"number asc");
	}

	public long insert(int number, String color, String tag, String texts, String home) {
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put("color", color);
		values.put("tag", tag);
		values.put("texts", texts);
		values.put("home", home);
		// Returns the new row id, or -1 when SQLite's insert fails; the number column has no
		// unique constraint, so duplicate positions are accepted.
		return getWritableDatabase().insert(TABLE, null, values);
	}
}
