/*
 * Keeps snapshots of order statistics in four SQLite tables, one per period: statistics_today,
 * statistics_yestoday, statistics_lastweek and statistics_month. Each save method opens a handle
 * into the shared database field and looks at the first row's sales type to decide whether to
 * empty the table. It then calls insertStatistics, which flattens the object into columns, stores
 * its goods and group lists as JSON text, and closes the handle. Each get method reads every row
 * back by column position, rebuilds the object and its lists, and fills a per-period list field
 * that is cleared and returned on each call. Type "1" rows carry order counts and type "0" rows
 * carry sales volumes. All of these methods reassign the same database field, so two calls running
 * at once on one instance would overwrite each other's handle.
 */
package com.telnotix.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telnotix.model.GoodsSales;
import com.telnotix.model.GroupSales;
import com.telnotix.model.OrderStatistics;
import com.telnotix.util.Logger;
import com.telnotix.util.db.helper.StatisticsDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDb extends BaseDao  {
	/**
	 * Reassigned by every save, get and deleteAll call; insertStatistics writes through whatever
	 * this holds, so its caller must set it just before calling.
	 */
	public SQLiteDatabase database = null;
	StatisticsDbHelper dbHelper = null;
	
	/**
	 * Reusable result buffers, one per period. Each get method clears and refills its own buffer
	 * and returns that same instance, so a list kept from an earlier call changes on the next
	 * call.
	 */
	List<OrderStatistics> todayList = new ArrayList<OrderStatistics>();
	List<OrderStatistics> monthList = new ArrayList<OrderStatistics>();
	List<OrderStatistics> lastWeekList = new ArrayList<OrderStatistics>();
	List<OrderStatistics> yesterdayList = new ArrayList<OrderStatistics>();

	/**
	 * Passes "statistics" to BaseDao and builds the helper that opens every handle; no database is
	 * opened until a save, get or deleteAll call.
	 */
	public StatisticsDb(Context context) {
		super(context, "statistics");
		dbHelper = new StatisticsDbHelper(context);
	}
	
	/**
	 * Casts to OrderStatistics, so passing any other type throws ClassCastException before insert
	 * runs.
	 */
	@Override
	public void save(Object obj) {
		insert((OrderStatistics)obj);
	}

	public void insert(OrderStatistics obj) {
		
	}

	@Override
	public void deleteById(String id) {
		
	}

	@Override
	public Cursor queryAscending(SQLiteDatabase db) {
		return null;
	}

	@Override
	public Cursor queryDescending(SQLiteDatabase db) {
		return null;
	}
	
	@Override
	public List<OrderStatistics> findAll() {
		return null;
	}

	@Override
	public Object findById(String id) {
		return find(id);
	}

	public OrderStatistics find(String id) {
		return null;
	}

	@Override
	public void update(Object obj) {
		saveRecord((OrderStatistics)obj);
	}

	public void saveRecord(OrderStatistics obj) {

	}
	
	/**
	 * Flattens stats into one row of tableName and inserts it through the database field, which
	 * the caller must already have opened. getStatsList, getGroupList and getSalesType are
	 * dereferenced directly, so none of them may return null.
	 */
	void insertStatistics(OrderStatistics stats,String tableName) {
		ContentValues _values = new ContentValues();
		
        // Lists are stored as JSON array text. An empty list leaves the column out of the row
        // rather than writing "[]". An element whose toJson throws is skipped with a stack trace,
        // and the remaining elements are still written.
        if (stats.getStatsList().size() > 0) {
        	JSONArray jsonobj_stats_list=new JSONArray();
			  for (int j = 0; j < stats.getStatsList().size(); j++) {
				try {
					jsonobj_stats_list.put(stats.getStatsList().get(j).toJson());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			 _values.put("stats_list",jsonobj_stats_list.toString());
		}
        
        if (stats.getGroupList().size() > 0) {
        	JSONArray jsonobj_group_list=new JSONArray();
			  for (int j = 0; j < stats.getGroupList().size(); j++) {
				try {
					jsonobj_group_list.put(stats.getGroupList().get(j).toJson());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			_values.put("group_list",jsonobj_group_list.toString());
           
        }
        
        // sales_type is always written, so the row is never empty. It is also the null-column hack
        // passed to insert, which only matters when the values are empty.
        _values.put("sales_type",stats.getSalesType());
        // Type "1" writes the five order counts. Type "0" writes the five volume figures as text;
        // for example, a total of 12.5 becomes "12.5", which the get methods parse back with
        // Double.parseDouble. Any other type writes neither group, so those columns are left
        // unset.
        if (stats.getSalesType().equals("1")) {
        	_values.put("payed_orders",stats.getPayedOrders());
        	_values.put("wait_ship_orders",stats.getWaitShipOrders());
        	_values.put("shipped_orders",stats.getShippedOrders());
        	_values.put("member_orders",stats.getMemberOrders());
        	_values.put("anonymity_orders",stats.getAnonymityOrders());
		}else if(stats.getSalesType().equals("0")){
        	_values.put("maximum_sales_volume",stats.getMaximumSalesVolume() + "");
        	_values.put("total_sales_volume",stats.getTotalSalesVolume() + "");
        	_values.put("average_sales_volume",stats.getAverageSalesVolume() + "");
        	_values.put("discount_sales_volume",stats.getDiscountSalesVolume() + "");
        	_values.put("maxValue",stats.getMaxValue() + "");
		}
        
        // SQLiteDatabase.insert reports failure by returning -1 rather than by throwing, and that
        // value is not checked here.
        database.insert(tableName, "sales_type", _values);
        Logger.info("插入订单");
        // This closes the handle that the calling save method opened and stored in the database
        // field, so nothing may use that handle after this call. The cursor the caller opened on
        // it is only closed afterwards.
        database.close();
	}
	
	/**
	 * Saves obj into statistics_today; a null obj does nothing. It reads the current rows in _id
	 * order and decides from the first row's column 1, the sales type.
	 */
	public void saveToday(OrderStatistics obj) {
		if (obj != null) {
			// On SQLiteOpenHelper, getReadableDatabase normally returns the same writable handle
			// as getWritableDatabase. That is what lets the delete and insert below write through
			// it.
			database = dbHelper.getReadableDatabase();
			Cursor c = database.rawQuery("select * from statistics_today order by _id",null);
			
			Logger.info("游标的长度："+c.getCount());
			
			// Each of the three cases ends in exactly one insert: no rows; a first row with a null
			// or empty type; or a first row of type "1", which first empties the table. Example:
			// rows [type "1", type "0"] are all deleted and only obj remains, while rows [type
			// "0"] are kept and obj is appended after them.
			if (c.getCount() > 0) {
				c.moveToFirst();
				// TextUtils.isEmpty treats null as empty, so a null type also takes this branch.
				if (TextUtils.isEmpty(c.getString(1))) {
					Logger.info("是空的");
					insertStatistics(obj, "statistics_today");
				}else {
					Logger.info("不是空的");
					// deleteToday runs on the same handle that insertStatistics then uses and
					// closes, so the delete has to stay ahead of the insert.
					if(c.getString(1).equals("1")) {
						deleteToday(database);
					}
					insertStatistics(obj, "statistics_today");
				}
			}else {
				insertStatistics(obj, "statistics_today");
			}
			c.close();
		}
	}
	
	/**
	 * Makes the same first-row decision as saveToday, applied to statistics_yestoday and
	 * deleteYesterday.
	 */
	public void saveYesterday(OrderStatistics obj) {
		if (obj != null) {
			database = dbHelper.getReadableDatabase();
			Cursor c = database.rawQuery("select * from statistics_yestoday order by _id",null);
			
			Logger.info("游标的长度："+c.getCount());
			
			if (c.getCount() > 0) {
				c.moveToFirst();
				if (TextUtils.isEmpty(c.getString(1))) {
					Logger.info("是空的");
					insertStatistics(obj, "statistics_yestoday");
				}else {
					Logger.info("不是空的");
					if(c.getString(1).equals("1")) {
						deleteYesterday(database);
					}
					insertStatistics(obj, "statistics_yestoday");
				}
			}else {
				insertStatistics(obj, "statistics_yestoday");
			}
			c.close();
		}
	}
	
	/**
	 * Makes the same first-row decision as saveToday for statistics_lastweek, without logging the
	 * row count.
	 */
	public void saveLastWeek(OrderStatistics obj) {
		if (obj != null) {
			database = dbHelper.getReadableDatabase();
			Cursor c = database.rawQuery("select * from statistics_lastweek order by _id",null);
			
			if (c.getCount() > 0) {
				c.moveToFirst();
				if (TextUtils.isEmpty(c.getString(1))) {
					insertStatistics(obj, "statistics_lastweek");
				}else {
					if(c.getString(1).equals("1")) {
						deleteLastWeek(database);
					}
					insertStatistics(obj, "statistics_lastweek");
				}
			}else {
				insertStatistics(obj, "statistics_lastweek");
			}
			c.close();
		}
	}
	
	/**
	 * Makes the same first-row decision as saveToday for statistics_month, using deleteMonth.
	 */
	public void saveMonth(OrderStatistics obj) {
		if (obj != null) {
			database = dbHelper.getReadableDatabase();
			Cursor c = database.rawQuery("select * from statistics_month order by _id",null);
			
			Logger.info("游标的长度："+c.getCount());
			
			if (c.getCount() > 0) {
				c.moveToFirst();
				if (TextUtils.isEmpty(c.getString(1))) {
					Logger.info("是空的");
					insertStatistics(obj, "statistics_month");
				}else {
					Logger.info("不是空的");
					if(c.getString(1).equals("1")) {
						deleteMonth(database);
					}
					insertStatistics(obj, "statistics_month");
				}
			}else {
				insertStatistics(obj, "statistics_month");
			}
			c.close();
		}
	}
	
	public void update(OrderStatistics order, String id) {

	}

	@Override
	public void deleteAll() {
		// Removes every row of the table named by the inherited tableName field in one statement,
		// then closes the handle.
		database = dbHelper.getReadableDatabase();
		database.execSQL("delete from "+this.tableName);
		database.close();
	}

	/**
	 * Removes every row of statistics_today without closing db. The caller owns the handle; in the
	 * save methods, insertStatistics closes it afterwards.
	 */
	public void deleteToday(SQLiteDatabase db) {
		Logger.info("清空deleteToday数据表");
		db.execSQL("delete from statistics_today");
	}
	
	/**
	 * Follows the same pattern as deleteToday, for the statistics_yestoday table.
	 */
	public void deleteYesterday(SQLiteDatabase db) {
		Logger.info("清空deleteYestoday数据表");
		db.execSQL("delete from statistics_yestoday");
	}
	
	public void deleteLastWeek(SQLiteDatabase db) {
		Logger.info("清空deleteLastweek数据表");
		db.execSQL("delete from statistics_lastweek");
	}
	
	public void deleteMonth(SQLiteDatabase db) {
		Logger.info("清空deleteToday数据表");
		db.execSQL("delete from statistics_month");
	}
	
	/**
	 * Rebuilds one OrderStatistics per row of statistics_today in _id order and returns them in
	 * todayList; an empty table gives an empty list. Columns are read by position from select *,
	 * so the mapping depends on the table's column order: 1 type, 2 to 6 counts, 7 to 11 volumes,
	 * 12 goods JSON, 13 group JSON.
	 */
	public List<OrderStatistics> getTodayList() {
		// Clearing first means each call returns only the current rows, but in the same list
		// object as earlier calls.
		todayList.clear();

		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("select * from statistics_today order by _id", null);
		Logger.info("c.getCount()"+c.getCount());
		if (c.moveToFirst()) {
			do {
				
				Logger.info("c.getString(1)"+c.getString(1));
				
				OrderStatistics orderStatistics = new OrderStatistics();
				orderStatistics.setSalesType(c.getString(1));

				// Column 1 must be non-null in every row, because equals is called on it. Type "1"
				// reads the counts as ints, type "0" reads the volumes, and any other type sets
				// neither.
				if (c.getString(1).equals("1")) {
					orderStatistics.setPayedOrders(c.getInt(2));
					orderStatistics.setWaitShipOrders(c.getInt(3));
					orderStatistics.setShippedOrders(c.getInt(4));
					orderStatistics.setMemberOrders(c.getInt(5));
					orderStatistics.setAnonymityOrders(c.getInt(6));
				}else if (c.getString(1).equals("0")) {
					orderStatistics.setMaximumSalesVolume(c.getString(7));
					// Columns 8, 10 and 11 are stored as text by insertStatistics and parsed back
					// here, so a type "0" row needs valid numbers in them. For example, "12.5"
					// gives 12.5, while null or non-numeric text throws an exception that
					// propagates out of this method. Columns 7 and 9 stay as strings.
					orderStatistics.setTotalSalesVolume(Double.parseDouble(c.getString(8)));
					orderStatistics.setAverageSalesVolume(c.getString(9));
					orderStatistics.setDiscountSalesVolume(Double.parseDouble(c.getString(10)));
					orderStatistics.setMaxValue(Double.parseDouble(c.getString(11)));
				}
				
				// Column 12 holds the goods list as JSON text. A non-empty array replaces the
				// object's stats list, and an empty array leaves whatever list OrderStatistics
				// starts with. Text that is not a JSON array is caught and printed, and the row is
				// still added without that list.
				try {
			          ArrayList<GoodsSales> stats_list=new ArrayList<GoodsSales>();
			          JSONArray jsonobj= new JSONArray(c.getString(12));
			        	
					  if (jsonobj.length() > 0) {
						  for (int j = 0; j < jsonobj.length(); j++) {
							// optJSONObject returns null for an element that is not an object, and
							// that null is handed on to fromJson.
							JSONObject jsonobj_temp=jsonobj.optJSONObject(j);
							stats_list.add(GoodsSales.fromJson(jsonobj_temp));
						}
						orderStatistics.setStatsList(stats_list);
			        }
			  
					}catch(JSONException e)
					{
						e.printStackTrace();
					}
					
				// Column 13 holds the group list, decoded the same way into GroupSales objects.
				try {
			          ArrayList<GroupSales> group_list=new ArrayList<GroupSales>();
			          JSONArray jsonobj= new JSONArray(c.getString(13));
			        	
					  if (jsonobj.length() > 0) {
						  for (int j = 0; j < jsonobj.length(); j++) {
							JSONObject jsonobj_temp=jsonobj.optJSONObject(j);
							group_list.add(GroupSales.fromJson(jsonobj_temp));
						}
						orderStatistics.setGroupList(group_list);
			        }
			  
					}catch(JSONException e)
					{
						e.printStackTrace();
					}
				
				todayList.add(orderStatistics);
			} while (c.moveToNext());
		}

		c.close();
		database.close();
		Logger.info("stringList.size()==="+todayList.size());
		return todayList;
	}
	
	/**
	 * Uses the same row mapping as getTodayList, reading statistics_yestoday into yesterdayList.
	 */
	public List<OrderStatistics> getYesterdayList() {
		yesterdayList.clear();

		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("select * from statistics_yestoday order by _id", null);
		Logger.info("c.getCount()"+c.getCount());
		if (c.moveToFirst()) {
			do {
				Logger.info("c.getString(1)"+c.getString(1));
				
				OrderStatistics orderStatistics = new OrderStatistics();
				orderStatistics.setSalesType(c.getString(1));

				if (c.getString(1).equals("1")) {
					orderStatistics.setPayedOrders(c.getInt(2));
					orderStatistics.setWaitShipOrders(c.getInt(3));
					orderStatistics.setShippedOrders(c.getInt(4));
					orderStatistics.setMemberOrders(c.getInt(5));
					orderStatistics.setAnonymityOrders(c.getInt(6));
				}else if (c.getString(1).equals("0")) {
					orderStatistics.setMaximumSalesVolume(c.getString(7));
					orderStatistics.setTotalSalesVolume(Double.parseDouble(c.getString(8)));
					orderStatistics.setAverageSalesVolume(c.getString(9));
					orderStatistics.setDiscountSalesVolume(Double.parseDouble(c.getString(10)));
					orderStatistics.setMaxValue(Double.parseDouble(c.getString(11)));
				}
				
				try {
			          ArrayList<GoodsSales> stats_list=new ArrayList<GoodsSales>();
			          JSONArray jsonobj= new JSONArray(c.getString(12));
			        	
					  if (jsonobj.length() > 0) {
						  for (int j = 0; j < jsonobj.length(); j++) {
							JSONObject jsonobj_temp=jsonobj.optJSONObject(j);
							stats_list.add(GoodsSales.fromJson(jsonobj_temp));
						}
						orderStatistics.setStatsList(stats_list);
			        }
			  
					}catch(JSONException e)
					{
						e.printStackTrace();
					}
					
				try {
			          ArrayList<GroupSales> group_list=new ArrayList<GroupSales>();
			          JSONArray jsonobj= new JSONArray(c.getString(13));
			        	
					  if (jsonobj.length() > 0) {
						  for (int j = 0; j < jsonobj.length(); j++) {
							JSONObject jsonobj_temp=jsonobj.optJSONObject(j);
							group_list.add(GroupSales.fromJson(jsonobj_temp));
						}
						orderStatistics.setGroupList(group_list);
			        }
			  
					}catch(JSONException e)
					{
						e.printStackTrace();
					}
				
				yesterdayList.add(orderStatistics);
			} while (c.moveToNext());
		}

		c.close();
		database.close();
		Logger.info("stringList.size()==="+yesterdayList.size());
		return yesterdayList;
	}
	
	/**
	 * Uses the same row mapping as getTodayList, reading statistics_lastweek into lastWeekList.
	 */
	public List<OrderStatistics> getLastWeekList() {
		lastWeekList.clear();

		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("select * from statistics_lastweek order by _id", null);
		Logger.info("c.getCount()"+c.getCount());
		if (c.moveToFirst()) {
			do {
				Logger.info("c.getString(1)"+c.getString(1));
				
				OrderStatistics orderStatistics = new OrderStatistics();
				orderStatistics.setSalesType(c.getString(1));

				if (c.getString(1).equals("1")) {
					orderStatistics.setPayedOrders(c.getInt(2));
					orderStatistics.setWaitShipOrders(c.getInt(3));
					orderStatistics.setShippedOrders(c.getInt(4));
					orderStatistics.setMemberOrders(c.getInt(5));
					orderStatistics.setAnonymityOrders(c.getInt(6));
				}else if (c.getString(1).equals("0")) {
					orderStatistics.setMaximumSalesVolume(c.getString(7));
					orderStatistics.setTotalSalesVolume(Double.parseDouble(c.getString(8)));
					orderStatistics.setAverageSalesVolume(c.getString(9));
					orderStatistics.setDiscountSalesVolume(Double.parseDouble(c.getString(10)));
					orderStatistics.setMaxValue(Double.parseDouble(c.getString(11)));
				}
				
				try {
			          ArrayList<GoodsSales> stats_list=new ArrayList<GoodsSales>();
			          JSONArray jsonobj= new JSONArray(c.getString(12));
			        	
					  if (jsonobj.length() > 0) {
						  for (int j = 0; j < jsonobj.length(); j++) {
							JSONObject jsonobj_temp=jsonobj.optJSONObject(j);
							stats_list.add(GoodsSales.fromJson(jsonobj_temp));
						}
						orderStatistics.setStatsList(stats_list);
			        }
			  
					}catch(JSONException e)
					{
						e.printStackTrace();
					}
					
				try {
			          ArrayList<GroupSales> group_list=new ArrayList<GroupSales>();
			          JSONArray jsonobj= new JSONArray(c.getString(13));
			        	
					  if (jsonobj.length() > 0) {
						  for (int j = 0; j < jsonobj.length(); j++) {
							JSONObject jsonobj_temp=jsonobj.optJSONObject(j);
							group_list.add(GroupSales.fromJson(jsonobj_temp));
						}
						orderStatistics.setGroupList(group_list);
			        }
			  
					}catch(JSONException e)
					{
						e.printStackTrace();
					}
				
				lastWeekList.add(orderStatistics);
			} while (c.moveToNext());
		}

		c.close();
		Logger.info("stringList.size()==="+lastWeekList.size());
		return lastWeekList;
	}
	
	/**
	 * Uses the same row mapping as getTodayList, reading statistics_month into monthList.
	 */
	public List<OrderStatistics> getMonthList() {
		monthList.clear();

		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("select * from statistics_month order by _id", null);
		Logger.info("c.getCount()"+c.getCount());
		if (c.moveToFirst()) {
			do {
				Logger.info("c.getString(1)"+c.getString(1));
				
				OrderStatistics orderStatistics = new OrderStatistics();
				orderStatistics.setSalesType(c.getString(1));

				if (c.getString(1).equals("1")) {
					orderStatistics.setPayedOrders(c.getInt(2));
					orderStatistics.setWaitShipOrders(c.getInt(3));
					orderStatistics.setShippedOrders(c.getInt(4));
					orderStatistics.setMemberOrders(c.getInt(5));
					orderStatistics.setAnonymityOrders(c.getInt(6));
				}else if (c.getString(1).equals("0")) {
					orderStatistics.setMaximumSalesVolume(c.getString(7));
					orderStatistics.setTotalSalesVolume(Double.parseDouble(c.getString(8)));
					orderStatistics.setAverageSalesVolume(c.getString(9));
					orderStatistics.setDiscountSalesVolume(Double.parseDouble(c.getString(10)));
					orderStatistics.setMaxValue(Double.parseDouble(c.getString(11)));
				}
				
				try {
			          ArrayList<GoodsSales> stats_list=new ArrayList<GoodsSales>();
			          JSONArray jsonobj= new JSONArray(c.getString(12));
			        	
					  if (jsonobj.length() > 0) {
						  for (int j = 0; j < jsonobj.length(); j++) {
							JSONObject jsonobj_temp=jsonobj.optJSONObject(j);
							stats_list.add(GoodsSales.fromJson(jsonobj_temp));
						}
						orderStatistics.setStatsList(stats_list);
			        }
			  
					}catch(JSONException e)
					{
						e.printStackTrace();
					}
					
				try {
			          ArrayList<GroupSales> group_list=new ArrayList<GroupSales>();
			          JSONArray jsonobj= new JSONArray(c.getString(13));
			        	
					  if (jsonobj.length() > 0) {
						  for (int j = 0; j < jsonobj.length(); j++) {
							JSONObject jsonobj_temp=jsonobj.optJSONObject(j);
							group_list.add(GroupSales.fromJson(jsonobj_temp));
						}
						orderStatistics.setGroupList(group_list);
			        }
			  
					}catch(JSONException e)
					{
						e.printStackTrace();
					}
				
				monthList.add(orderStatistics);
			} while (c.moveToNext());
		}

		c.close();
		database.close();
		Logger.info("stringList.size()==="+monthList.size());
		return monthList;
	}

	
}
