/*
 * Keeps the wallpaper theme in a one-table SQLite database. open() must run before any query or
 * write. close() first closes every cursor that queryPhoto handed out, then closes the helper.
 */
package com.evrotia.livewallpaper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 保存当前壁纸主题（photo表，mode列：1 default, 2 grass, 3 honey, 4 lava）
 */
public class HoneyCombWallpaperSQLite {

	private static final String DATABASE_NAME = "honeycomb.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_PHOTO = "photo";

	private DatabaseHelper mHelper;
	private SQLiteDatabase mDb;
	/**
	 * Cursors from queryPhoto are owned here and closed in close(), so callers must not use one
	 * after close() or close it twice.
	 */
	private ArrayList<Cursor> mCursors = new ArrayList<Cursor>();

	public HoneyCombWallpaperSQLite(Context context) {
		mHelper = new DatabaseHelper(context);
	}

	public void open() {
		mDb = mHelper.getWritableDatabase();
	}

	public void close() {
		for (Cursor cursor : mCursors) {
			cursor.close();
		}
		mCursors.clear();
		mHelper.close();
	}

	/**
	 * 返回的游标已移到第一行，第0列为主题；close()时关闭
	 */
	public Cursor queryPhoto() {
		// Ordered by _id, so the first row is the earliest inserted one.
		Cursor cursor = mDb.query(TABLE_PHOTO, new String[] { "mode" }, null, null, null, null, "_id");
		// On an empty table moveToFirst returns false, and reading column 0 from the cursor then
		// throws.
		cursor.moveToFirst();
		mCursors.add(cursor);
		return cursor;
	}

	public long insertPhoto(int mode) {
		ContentValues values = new ContentValues();
		values.put("mode", mode);
		// Returns the new row's _id, or −1 if the insert failed.
		return mDb.insert(TABLE_PHOTO, null, values);
	}

	public int updatePhoto(int id, int mode) {
		ContentValues values = new ContentValues();
		values.put("mode", mode);
		// Returns how many rows changed, which is 0 when no row has that _id.
		return mDb.update(TABLE_PHOTO, values, "_id = ?", new String[] { String.valueOf(id) });
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT starts _id at 1, so the first row inserted into a fresh table has id
			// 1.
			db.execSQL("CREATE TABLE " + TABLE_PHOTO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, mode INTEGER NOT NULL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
