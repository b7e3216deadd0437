/*
 * Opens message.db at version 1 and, when the file is first created, builds a push_message table
 * named by literal rather than by TABLE_NAME. msgcontent, msgtime and msg_id are NOT NULL, so an
 * insert lacking any of them fails; status is SMALLINT and the rest are text.
 */
package com.telnotix.util.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushMessageDbHelper extends SQLiteOpenHelper{

    /**
     * Shares its file name and version with GoodsDbHelper, so onCreate runs for only one of the
     * two helpers on a given install.
     */
    private static final String DB_NAME="message.db";
    public static final int DB_VERSION=1;
    public static final String TABLE_NAME="goods";

    public PushMessageDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public PushMessageDbHelper(Context context) {
        this(context,DB_NAME,null,DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql=new StringBuilder();
        //_id只是一个自增id标识
        sql.append("create table if not exists ").append("push_message")
        .append("(")
        .append("_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
        .append("msgtitle VARCHAR(20),")
        .append("msgcontent VARCHAR(255) NOT NULL, ")
        .append("msgcustom VARCHAR(255),")
        .append("msgtime VARCHAR(20) NOT NULL,")
        .append("msgtype VARCHAR(20) ,")
        .append("msgurl VARCHAR(80),")
        .append("msgActivity VARCHAR(20),")
        .append("msg_id VARCHAR(20) NOT NULL,")
        .append("open_type VARCHAR(20),")
        .append("category_id VARCHAR(20),")
        .append("webUrl VARCHAR(50),")
        .append("goods_id_comment VARCHAR(20),")
        .append("goods_id VARCHAR(20),")
        .append("order_id VARCHAR(20),")
        .append("status SMALLINT")
        .append(")");
        db.execSQL(sql.toString());
    }

    /**
     * Changing the columns needs a version bump plus code here, because onCreate does not rerun on
     * an existing file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
