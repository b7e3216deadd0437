/*
 * Central names and schema versions for the app's SQLite files, read by the helpers and DAOs. Each
 * version constant is handed to SQLiteOpenHelper, which calls onUpgrade on an existing file whose
 * stored version is lower.
 */
package com.telnotix.util.db;

/**
 *  数据库配置类，注意这里的表名和数据库名是两码事
 */
public class DatabaseConfig {
	/**
	 * 订单详情数据库
	 * */
	public static final String ORDERDETAIL_DB_NAME = "orderdetail.db";
	public static final int ORDERDETAIL_DB_VERSION = 2;
	public static final String ORDERDETAIL_TABLE = "orderdetail";

	/**
	 * 核对订单数据库
	 * */
	public static final String CHECKORDER_DB_NAME = "checkorder.db";
	/**
	 * CheckOrderDbHelper declares its own name and version and creates checkorder_records, not
	 * CHECKORDER_TABLE.
	 */
	public static final int CHECKORDER_DB_VERSION = 1;
	public static final String CHECKORDER_TABLE = "checkorder";

	/**
	 * 订单列表数据库
	 * */
	public static final String ORDERLIST_DB_NAME = "orderlist.db";
	public static final int ORDERLIST_DB_VERSION = 1;
	public static final String ORDERLIST_TABLE = "orderlist";

	/**
	 * 导购数据库
	 * */
	public static final String GUIDE_DB_NAME = "guide.db";
	public static final int GUIDE_DB_VERSION = 1;
	public static final String GUIDE_TABLE = "guide_list";

	/**
	 * 搜索历史数据库
	 * */
	public static final String SEARCH_HISTORY_DB_NAME = "search_history.db";
	/**
	 * Version 2 is what triggers SearchHistoryDbHelper.onUpgrade on files still at version 1.
	 */
	public static final int SEARCH_HISTORY_DB_VERSION = 2;
	public static final String SEARCH_HISTORY_TABLE = "search_history";

	/**
	 * 统计数据库
	 * */
	public static final String STATISTICS_DB_NAME = "statistics.db";
	public static final int STATISTICS_DB_VERSION = 1;
	/**
	 * The four period tables below all live in statistics.db and share one schema.
	 */
	public static final String STATISTICS_TABLE = "statistics";
	// 今日
	public static final String STATISTICS_TODAY_TABLE = "statistics_today";
	// 昨日
	public static final String STATISTICS_YESTERDAY_TABLE = "statistics_yestoday";
	// 上周
	public static final String STATISTICS_LAST_WEEK_TABLE = "statistics_lastweek";
	// 月度
	public static final String STATISTICS_MONTH_TABLE = "statistics_month";

}
