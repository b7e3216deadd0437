/*
 * Opens orderdetail.db at version 2 and creates the order detail table that OrderDetailDao reads
 * and writes. The column order fixes the indexes the DAO reads, from order_id at 1 to goods_list
 * at 9, so adding or reordering columns shifts them.
 */
package com.telnotix.util.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnotix.util.db.DatabaseConfig;

public class OrderDetailDbHelper extends SQLiteOpenHelper{
	public OrderDetailDbHelper(Context context) {
        this(context,DatabaseConfig.ORDERDETAIL_DB_NAME,null,DatabaseConfig.ORDERDETAIL_DB_VERSION);
    }

	public OrderDetailDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql=new StringBuilder();
		//_id只是一个自增id标识
        sql.append("create table if not exists ").append(DatabaseConfig.ORDERDETAIL_TABLE)
        .append("(")
        .append("_id integer not null primary key autoincrement,")//自增意味着每次往表里插入数据的时候，不需要手动为id赋值
        .append("order_id varchar(20) not null,")
        .append("order_sn varchar(32) not null,")
        .append("total_fee varchar(64) not null,")
        .append("discount varchar(64) not null,")
        .append("pay_name varchar(32),")
        .append("create_time varchar(32) not null,")
        .append("pay_status varchar(32),")
        .append("operator varchar(32),")
        .append("goods_list text")
        .append(")");
		db.execSQL(sql.toString());
	}

	/**
	 * onUpgrade is empty, so moving an existing file from version 1 to 2 keeps whatever table it
	 * already had.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
