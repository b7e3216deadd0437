/*
 * Opens message.db at version 1 and creates a goods table. Its id is an integer primary key, so
 * SQLite fills it with the rowid when an insert omits it.
 */
package com.telnotix.util.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GoodsDbHelper extends SQLiteOpenHelper {

    /**
     * PushMessageDbHelper uses the same file name and version. SQLiteOpenHelper runs onCreate only
     * for a file without a version, so only whichever helper opens message.db first creates its
     * table.
     */
    private static final String DB_NAME = "message.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "goods";

    public GoodsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public GoodsDbHelper(Context context) {
        this(context,DB_NAME,null,DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql=new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append("(")
                .append("id integer not null primary key,")
                .append("goods_id varchar not null,")
                .append("goods_name varchar not null,")
                .append("goods_photo blob,")
                .append("shop_price varchar,")
                .append("market_price varchar,");
        sql.append("promote_price varchar,member_price varchar,simple_spec varchar)");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
