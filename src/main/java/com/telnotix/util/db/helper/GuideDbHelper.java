/*
 * Opens guide.db and creates the guide table that GuideDao uses. Column order matters: GuideDao
 * reads id, guide_name and guide_mobile at indexes 1 to 3, after _id.
 */
package com.telnotix.util.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnotix.util.db.DatabaseConfig;

public class GuideDbHelper extends SQLiteOpenHelper{

	public GuideDbHelper(Context context) {
        this(context,DatabaseConfig.GUIDE_DB_NAME,null,DatabaseConfig.GUIDE_DB_VERSION);
    }

	public GuideDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql=new StringBuilder();
		//_id只是一个自增id标识
        sql.append("create table if not exists ").append(DatabaseConfig.GUIDE_TABLE)
        .append("(")
        .append("_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
        .append("id VARCHAR(40),")
        .append("guide_name VARCHAR(40), ")
        .append("guide_mobile VARCHAR(20)")
        .append(")");
		// The text id column has no unique constraint, so uniqueness rests on the scan in
		// GuideDao.insertGuide.
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
