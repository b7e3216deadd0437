/*
 * Opens statistics.db at version 1 and, when the file is first created, builds four tables with
 * identical columns: today, yesterday, last week and month. Each has a sales_type label, integer
 * order counts, sales amounts and maxValue kept as text, and two text list fields. Each table gets
 * its own builder and execSQL call, because SQLiteDatabase.execSQL runs one statement per call.
 * onUpgrade is empty, so a schema change here reaches only installs whose file is created
 * afterwards.
 */
package com.telnotix.util.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnotix.util.db.DatabaseConfig;

public class StatisticsDbHelper extends SQLiteOpenHelper{
	public StatisticsDbHelper(Context context) {
        this(context,DatabaseConfig.STATISTICS_DB_NAME,null,DatabaseConfig.STATISTICS_DB_VERSION);
    }

	public StatisticsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Apart from _id, sales_type is the only field that must be set; every other column
		// accepts null.
		StringBuilder sql_today=new StringBuilder();
		sql_today.append("create table if not exists ").append(DatabaseConfig.STATISTICS_TODAY_TABLE)
		        .append("(")
		        .append("_id integer not null primary key autoincrement,")//自增意味着每次往表里插入数据的时候，不需要手动为id赋值
		        .append("sales_type varchar not null,")
		        .append("payed_orders integer,")
		        .append("wait_ship_orders integer,")
		        .append("shipped_orders integer,")
		        .append("member_orders integer,")
		        .append("anonymity_orders integer,")
		        .append("maximum_sales_volume varchar,")
		        .append("total_sales_volume varchar,")
		        .append("average_sales_volume varchar,")
		        .append("discount_sales_volume varchar,")
		        .append("maxValue varchar,")
		        .append("stats_list text,")
		        .append("group_list text")
		        .append(")");
		// If this statement throws, onCreate aborts and SQLiteOpenHelper records no version, so
		// creation is tried again on the next open.
		db.execSQL(sql_today.toString());

		StringBuilder sql_yestoday=new StringBuilder();
		// Queries must name this table through STATISTICS_YESTERDAY_TABLE so they match the
		// created name exactly.
		sql_yestoday.append("create table if not exists ").append(DatabaseConfig.STATISTICS_YESTERDAY_TABLE)
		.append("(")
		.append("_id integer not null primary key autoincrement,")//自增意味着每次往表里插入数据的时候，不需要手动为id赋值
		.append("sales_type varchar not null,")
		.append("payed_orders integer,")
		.append("wait_ship_orders integer,")
		.append("shipped_orders integer,")
		.append("member_orders integer,")
		.append("anonymity_orders integer,")
		.append("maximum_sales_volume varchar,")
		.append("total_sales_volume varchar,")
		.append("average_sales_volume varchar,")
		.append("discount_sales_volume varchar,")
		.append("maxValue varchar,")
		.append("stats_list text,")
		.append("group_list text")
		.append(")");
		db.execSQL(sql_yestoday.toString());
		
		StringBuilder sql_lastweek=new StringBuilder();
		// Same columns as the today table. A column change must be repeated in all four builders
		// to keep the tables interchangeable.
		sql_lastweek.append("create table if not exists ").append(DatabaseConfig.STATISTICS_LAST_WEEK_TABLE)
		.append("(")
		.append("_id integer not null primary key autoincrement,")//自增意味着每次往表里插入数据的时候，不需要手动为id赋值
		.append("sales_type varchar not null,")
		.append("payed_orders integer,")
		.append("wait_ship_orders integer,")
		.append("shipped_orders integer,")
		.append("member_orders integer,")
		.append("anonymity_orders integer,")
		.append("maximum_sales_volume varchar,")
		.append("total_sales_volume varchar,")
		.append("average_sales_volume varchar,")
		.append("discount_sales_volume varchar,")
		.append("maxValue varchar,")
		.append("stats_list text,")
		.append("group_list text")
		.append(")");
		db.execSQL(sql_lastweek.toString());
		
		StringBuilder sql_last_month=new StringBuilder();
		// Last of the four; "if not exists" turns the statement into a no-op when the table is
		// already present.
		sql_last_month.append("create table if not exists ").append(DatabaseConfig.STATISTICS_MONTH_TABLE)
		.append("(")
		.append("_id integer not null primary key autoincrement,")//自增意味着每次往表里插入数据的时候，不需要手动为id赋值
		.append("sales_type varchar not null,")
		.append("payed_orders integer,")
		.append("wait_ship_orders integer,")
		.append("shipped_orders integer,")
		.append("member_orders integer,")
		.append("anonymity_orders integer,")
		.append("maximum_sales_volume varchar,")
		.append("total_sales_volume varchar,")
		.append("average_sales_volume varchar,")
		.append("discount_sales_volume varchar,")
		.append("maxValue varchar,")
		.append("stats_list text,")
		.append("group_list text")
		.append(")");
		db.execSQL(sql_last_month.toString());

	}

	/**
	 * Adding a table or column for existing installs needs a version bump in DatabaseConfig and
	 * statements here, because onCreate does not run again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
