/*
 * Opens checkorder.db at version 1 and, when the file is first created, builds checkorder_records
 * with an autoincrement _id and order fields stored as text. onUpgrade is empty, so a later
 * version bump changes no schema on existing installs.
 */
package com.telnotix.util.db.helper;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CheckOrderDbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "checkorder.db";
	public static final int DB_VERSION = 1;
	public static final String TABLE_NAME = "checkorder_records";

	public CheckOrderDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Passes the error handler to SQLiteOpenHelper, which uses it when the file is found corrupt.
	 */
	public CheckOrderDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	public CheckOrderDbHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("create table if not exists ").append(TABLE_NAME).append("(")
		.append("_id integer not null primary key autoincrement,")
		.append("order_id varchar(20) not null,")
		.append("order_sn varchar(32) not null,")
		.append("create_time varchar(32),")
		.append("total_fee varchar(64) not null,")
		.append("label_order_status varchar(64)").append(")");
		// "if not exists" turns a repeated run into a no-op.
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
