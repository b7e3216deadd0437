package com.telnotix.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The shop list's database: streetinfo holds each added shop, streetlauncher the shops put on the
 * launcher. street is the shop's STREETITEM as JSON.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "street.db";
	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists streetinfo(id INTEGER PRIMARY KEY AUTOINCREMENT, api TEXT, street_id TEXT, is_launcher INTEGER, street TEXT)");
		db.execSQL("create table if not exists streetlauncher(id INTEGER PRIMARY KEY AUTOINCREMENT, api TEXT, name TEXT, street TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
