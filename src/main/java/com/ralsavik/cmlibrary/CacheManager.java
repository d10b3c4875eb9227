/*
 * Stores and reads cached byte payloads by string key through one process-wide SQLiteOpenHelper,
 * built from the application context so the singleton does not hold an activity. Every public
 * method is synchronized on the instance, so calls from different threads run one at a time.
 * getDataForKey is the single read path: the existence check and the update-time lookup both call
 * it and reduce its map. setData writes or replaces a whole row, and deleteCacheDataForKey removes
 * it.
 */
package com.ralsavik.cmlibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * Keeps web replies on the device in SQLite, one row a key: the bytes under "value" and the time
 * they were last updated under "updationTime".
 */
public class CacheManager extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "cmlibrary_cache.db";
	private static final String TABLE = "cache";

	private static CacheManager instance;

	public static synchronized CacheManager getSharedInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context.getApplicationContext());
		}
		return instance;
	}

	private CacheManager(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value BLOB, updationTime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized boolean doesDataExistForKey(String key) {
		return getDataForKey(key) != null;
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public synchronized HashMap<String, Object> getDataForKey(String key) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "value", "updationTime" }, "key = ?",
				new String[] { key }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			HashMap<String, Object> data = new HashMap<String, Object>();
			// A row stored with a null payload comes back with "value" mapped to null while the
			// key still exists, so doesDataExistForKey returns true for it.
			data.put("value", cursor.isNull(0) ? null : cursor.getBlob(0));
			data.put("updationTime", cursor.getString(1));
			return data;
		} finally {
			// The cursor is closed on both the missing-key return and the found path.
			cursor.close();
		}
	}

	public synchronized void setData(String key, byte[] value, String updationTime) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		values.put("updationTime", updationTime);
		// Because key is the primary key, a second setData for the same key replaces the old row,
		// value and time together, instead of failing.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized String getLastUpdateDateForKey(String key) {
		HashMap<String, Object> data = getDataForKey(key);
		return data == null ? null : (String) data.get("updationTime");
	}

	public synchronized void deleteCacheDataForKey(String key) {
		getWritableDatabase().delete(TABLE, "key = ?", new String[] { key });
	}
}
