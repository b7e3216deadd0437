/*
 * Opens search_history.db at version 2 with a table of content and type strings.
 */
package com.telnotix.util.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnotix.util.db.DatabaseConfig;

public class SearchHistoryDbHelper extends SQLiteOpenHelper{
	public SearchHistoryDbHelper(Context context) {
        this(context,DatabaseConfig.SEARCH_HISTORY_DB_NAME,null,DatabaseConfig.SEARCH_HISTORY_DB_VERSION);
    }

	public SearchHistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql=new StringBuilder();
		//_id只是一个自增id标识
        sql.append("create table if not exists ").append(DatabaseConfig.SEARCH_HISTORY_TABLE)
        .append("(")
        .append("_id integer not null primary key autoincrement,")
        .append("content varchar(128) not null,")
        .append("type varchar not null")
        .append(")");
		db.execSQL(sql.toString());
	}

	/**
	 * Brings a version 1 file up to date: the create statement takes effect only if the table is
	 * missing, and then type is added. A column added by ALTER here allows null, unlike on a fresh
	 * install, and ALTER throws if type already exists.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		StringBuilder sql_old=new StringBuilder();

		sql_old.append("create table if not exists ").append(DatabaseConfig.SEARCH_HISTORY_TABLE)
		.append("(")
		.append("_id integer not null primary key autoincrement,")
		.append("content varchar(128)")
		.append(")");
		db.execSQL(sql_old.toString());
		// Must follow the create statement so the table exists for the ALTER.
		db.execSQL("ALTER TABLE " + DatabaseConfig.SEARCH_HISTORY_TABLE
				+ " ADD type varchar");

	}

}
