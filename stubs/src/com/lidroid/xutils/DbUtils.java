/*
 * Small replacement written for this project (not the xUtils library): opens the SQLite file
 * dir/name and runs raw SQL on it (values bound where given); SQL errors are thrown as
 * DbException. One open handle is kept per file.
 */
package com.lidroid.xutils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

public class DbUtils {

	private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized DbUtils create(Context context, String dir, String name) {
		File file = new File(dir, name);
		String path = file.getAbsolutePath();
		DbUtils du = OPEN.get(path);
		if (du == null || !du.db.isOpen() || !file.exists()) {
			if (du != null && du.db.isOpen()) {
				du.db.close();
			}
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			du = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
			OPEN.put(path, du);
		}
		return du;
	}

	public Cursor execQuery(String sql) throws DbException {
		try {
			return db.rawQuery(sql, null);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void execSQL(String sql) throws DbException {
		try {
			db.execSQL(sql);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void execSQL(String sql, Object[] bindArgs) throws DbException {
		try {
			db.execSQL(sql, bindArgs);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}
}
