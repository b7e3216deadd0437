/*
 * Keeps a local store of shop records in SQLite through DatabaseHelper, in two tables: streetinfo,
 * looked up by api and holding is_launcher, street_id and a JSON street column, and
 * streetlauncher, holding api, name and the same JSON column. Each method first assigns
 * helper.getReadableDatabase() to the static database field. Methods that write close that handle
 * before returning; methods that only query close just their cursor. The refresh and setter
 * methods share one pattern: read the stored JSON row for an api, copy chosen fields from it onto
 * an item, and write the serialized item back to the same rows. The refresh variants differ only
 * in which fields survive from storage.
 */
package com.telnotix.consts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telnotix.model.street.STREETITEM;
import com.telnotix.util.DatabaseHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 收藏店铺无需登陆，保存在本地
 *
 * name 店铺名称
 * api 店铺API
 * street 店铺别的属性用json保存
 * 
 */

public class StreetDao {
	/**
	 * Opens the shop database on demand; created once per StreetDao, so one Context is bound per
	 * instance.
	 */
	DatabaseHelper helper = null;

	/**
	 * Static, so the handle is shared by every StreetDao instance; each method reassigns it before
	 * use rather than relying on a previous call.
	 */
	public static SQLiteDatabase database;

	public StreetDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * 插入数据
	 * 
	 * @param item
	 * @param isLauncher
	 */
	public void insertStreet(STREETITEM item, boolean isLauncher) {

		database = helper.getReadableDatabase();

		// 为每组字段赋值
		ContentValues values = new ContentValues();
		// Launcher entries go to streetlauncher with api, name and JSON, and no street_id or
		// is_launcher. Other entries go to streetinfo with is_launcher fixed at 0 and street_id
		// copied from the item.
		if (isLauncher) {

			values.put("api", item.getApi_url());
			values.put("name", item.getStore_name());
			try {
				// If toJson throws, the trace is printed and the row is still inserted, just
				// without a street column value.
				values.put("street", item.toJson().toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			database.insert("streetlauncher", null, values);
		} else {

			values.put("is_launcher", 0);
			values.put("api", item.getApi_url());
			values.put("street_id", item.getStreet_id());
			try {
				values.put("street", item.toJson().toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			database.insert("streetinfo", null, values);
		}
		// The handle in the shared static field is closed here, so any later method must reopen it
		// through the helper.
		database.close();
	}

	
	/**
	 * 刷新数据
	 * @param item
	 */
	public void refreshStreet(STREETITEM item) {
		
		database = helper.getReadableDatabase();
		
		// Fallback when no row matches the api: the fields copied below then take STREETITEM's
		// default values instead of stored ones.
		STREETITEM oldItem = new STREETITEM();
		
		// 修改数据
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { item.getApi_url() });
		
		// Only the first row with this api is read, even if several rows share it.
		if(c.moveToFirst()) {
			
			try {
				oldItem = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// 为每组字段赋值
		ContentValues values = new ContentValues();
		values.put("is_launcher", 0);
		
		c.close();
		// newItem is the caller's object, not a copy, so the setters below also change the item
		// the caller holds.
		STREETITEM newItem = item;
		try {
			// Fields taken from storage: collect flag, open time and count, street_id, site_url,
			// open/set/lock pattern, protect, remember, account, password, token and fingerprint.
			// Everything else, such as store name, logo and type, comes from the incoming item.
			newItem.setCollect(oldItem.isCollect());
			newItem.setOpen_time(oldItem.getOpen_time());
			newItem.setOpen_times(oldItem.getOpen_times());;
			newItem.setStreet_id(oldItem.getStreet_id());
			newItem.setSite_url(oldItem.getSite_url());
			newItem.setOpen(oldItem.isOpen());
			newItem.setSet(oldItem.isSet());
			newItem.setLock_pattern(oldItem.getLock_pattern());
			newItem.setProtect(oldItem.isProtect());
			newItem.setRemember(oldItem.isRemember());
			newItem.setAccount(oldItem.getAccount());
			newItem.setPassword(oldItem.getPassword());
			newItem.setToken(oldItem.getToken());
			newItem.setFingerPrintOpen(oldItem.isFingerPrintOpen());
			// Inside the try, so if serialization fails only is_launcher = 0 is written and the
			// stored JSON stays as it was.
			values.put("street", newItem.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String[] whereArgs = new String[] { item.getApi_url() };
		// update never inserts: if no row has this api, nothing is written and the merged item is
		// discarded.
		database.update("streetinfo", values, "api=?", whereArgs);
		
		database.close();
	}
	
	/**
	 * 刷新商店基本信息数据
	 * @param item
	 */
	public void refreshStoreFields(STREETITEM item) {
		
		database = helper.getReadableDatabase();

		STREETITEM oldItem = new STREETITEM();
		
		// 修改数据
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { item.getApi_url() });

		if(c.moveToFirst()) {
			
			try {
				oldItem = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// 为每组字段赋值
		ContentValues values = new ContentValues();
		values.put("is_launcher", 0);
		c.close();
		// Aliases the caller's item, as in refreshStreet.
		STREETITEM newItem = item;
		try {
			// Keeps the stored store name, logo and type, ids, site_url, token, remember, account,
			// password, collect flag and open statistics. The open/set/lock-pattern, protect and
			// fingerprint settings are taken from the incoming item.
			newItem.setCollect(oldItem.isCollect());
			newItem.setOpen_time(oldItem.getOpen_time());
			newItem.setOpen_times(oldItem.getOpen_times());
			newItem.setStore_name(oldItem.getStore_name());
			newItem.setStore_logo(oldItem.getStore_logo());
			newItem.setStore_type(oldItem.getStore_type());
			newItem.setStreet_id(oldItem.getStreet_id());
			newItem.setSite_url(oldItem.getSite_url());
			newItem.setToken(oldItem.getToken());
			newItem.setRemember(oldItem.isRemember());
			newItem.setAccount(oldItem.getAccount());
			newItem.setPassword(oldItem.getPassword());
			values.put("street", newItem.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] whereArgs = new String[] { item.getApi_url() };
		database.update("streetinfo", values, "api=?", whereArgs);
		database.close();
	}

	/**
	 * 刷新数据，保留商店基本信息、账户信息和手势锁设置
	 * @param item
	 */
	public void refreshProtectSettings(STREETITEM item) {
		database = helper.getReadableDatabase();

		STREETITEM oldItem = new STREETITEM();
		
		// 修改数据
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { item.getApi_url() });

		if(c.moveToFirst()) {
			
			try {
				oldItem = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// 为每组字段赋值
		ContentValues values = new ContentValues();
		values.put("is_launcher", 0);
		c.close();
		STREETITEM newItem = item;
		try {
			// Same kept set as refreshStoreFields, plus the stored open, set and lock pattern.
			// Only protect, fingerprint and fields this list leaves out come from the incoming
			// item.
			newItem.setCollect(oldItem.isCollect());
			newItem.setOpen_time(oldItem.getOpen_time());
			newItem.setOpen_times(oldItem.getOpen_times());
			newItem.setStore_name(oldItem.getStore_name());
			newItem.setStore_logo(oldItem.getStore_logo());
			newItem.setStore_type(oldItem.getStore_type());
			newItem.setStreet_id(oldItem.getStreet_id());
			newItem.setSite_url(oldItem.getSite_url());
			newItem.setToken(oldItem.getToken());
			newItem.setRemember(oldItem.isRemember());
			newItem.setAccount(oldItem.getAccount());
			newItem.setPassword(oldItem.getPassword());
			newItem.setOpen(oldItem.isOpen());
			newItem.setSet(oldItem.isSet());
			newItem.setLock_pattern(oldItem.getLock_pattern());
			values.put("street", newItem.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] whereArgs = new String[] { item.getApi_url() };
		database.update("streetinfo", values, "api=?", whereArgs);
		database.close();
	}
	
	/**
	 * 刷新个人中心头像、登录状态
	 * @param item
	 */
	public void refreshProfileHeadImgAndLoginStatus(STREETITEM item) {
		database = helper.getReadableDatabase();

		STREETITEM oldItem = new STREETITEM();
		
		// 修改数据
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { item.getApi_url() });

		if(c.moveToFirst()) {
			
			try {
				oldItem = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// 为每组字段赋值
		ContentValues values = new ContentValues();
		values.put("is_launcher", 0);
		c.close();
		STREETITEM newItem = item;
		try {
			// Keeps store fields, ids, api_url, the lock, protect and fingerprint settings and
			// remember. Account, password, token and any field not listed come from the incoming
			// item.
			newItem.setCollect(oldItem.isCollect());
			newItem.setOpen_time(oldItem.getOpen_time());
			newItem.setOpen_times(oldItem.getOpen_times());
			newItem.setStore_name(oldItem.getStore_name());
			newItem.setStore_type(oldItem.getStore_type());
			newItem.setStore_logo(oldItem.getStore_logo());
			newItem.setStreet_id(oldItem.getStreet_id());
			newItem.setSite_url(oldItem.getSite_url());
			// Because newItem is item, this also overwrites item's api. The where argument built
			// below is read after this line, so it uses the stored api; when a row was found, that
			// equals the queried one.
			newItem.setApi_url(oldItem.getApi_url());
			newItem.setLock_pattern(oldItem.getLock_pattern());
			newItem.setOpen(oldItem.isOpen());
			newItem.setSet(oldItem.isSet());
			newItem.setProtect(oldItem.isProtect());
			newItem.setFingerPrintOpen(oldItem.isFingerPrintOpen());
			newItem.setRemember(oldItem.isRemember());
			
			values.put("street", newItem.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] whereArgs = new String[] { item.getApi_url() };
		database.update("streetinfo", values, "api=?", whereArgs);
		database.close();
	}
	
	/**
	 * 刷新账户信息
	 * @param item
	 */
	public void refreshAccountFields(STREETITEM item) {
		database = helper.getReadableDatabase();

		STREETITEM oldItem = new STREETITEM();
		
		// 修改数据
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { item.getApi_url() });
		
		if(c.moveToFirst()) {
			
			try {
				oldItem = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// 为每组字段赋值
		ContentValues values = new ContentValues();
		values.put("is_launcher", 0);
		c.close();
		STREETITEM newItem = item;
		try {
			// Keeps collect, open statistics, store fields, ids, api_url and account. Password,
			// token, remember and all lock and protect settings come from the incoming item.
			newItem.setCollect(oldItem.isCollect());
			newItem.setOpen_time(oldItem.getOpen_time());
			newItem.setOpen_times(oldItem.getOpen_times());
			newItem.setStore_name(oldItem.getStore_name());
			newItem.setStore_type(oldItem.getStore_type());
			newItem.setStore_logo(oldItem.getStore_logo());
			newItem.setStreet_id(oldItem.getStreet_id());
			newItem.setSite_url(oldItem.getSite_url());
			newItem.setApi_url(oldItem.getApi_url());
			newItem.setAccount(oldItem.getAccount());
			
			values.put("street", newItem.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] whereArgs = new String[] { item.getApi_url() };
		database.update("streetinfo", values, "api=?", whereArgs);
		database.close();
	}

	/**
	 * 判断是否已存在店铺
	 * 
	 * @param item
	 * @return
	 */
	public boolean existsStreet(STREETITEM item) {
		database = helper.getReadableDatabase();
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { item.getApi_url() });
		// True for one or more matching rows, so duplicate api rows still report true.
		boolean exists = c.getCount() >= 1 ? true : false;
		c.close();
		return exists;
	}

	public boolean hasLauncher(String api) {
		database = helper.getReadableDatabase();
		// Looks only in streetlauncher; a shop saved in streetinfo alone returns false.
		Cursor c = database.rawQuery("select * from streetlauncher where api=?", new String[] { api });
		boolean exists = c.getCount() >= 1 ? true : false;
		c.close();
		return exists;
	}
	
	/**
	 * 判断是否已收藏
	 * @param api
	 * @return
	 */
	public boolean isStreetCollected(String api) {
		database = helper.getReadableDatabase();

		STREETITEM item = new STREETITEM();
		
		// 修改数据
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { api });

		if(c.moveToFirst()) {
			
			try {
				item = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		c.close();
		// With no matching row, or unparsable JSON, this returns the default isCollect of a new
		// STREETITEM.
		return item.isCollect();
	}

	/**
	 * 收藏
	 * @param api
	 * @param isCollect
	 */
	public void setStreetCollect(String api, boolean isCollect) {
		database = helper.getReadableDatabase();
		
		// Unlike the refresh methods, the single-field setters below leave is_launcher untouched
		// and change only the street JSON.
		STREETITEM item = new STREETITEM();
		
		// 修改数据
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { api });

		if(c.moveToFirst()) {
			
			try {
				item = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// 为每组字段赋值
		ContentValues values = new ContentValues();
		c.close();
		try {
			// If no row exists, a default item gets this flag, but the update below matches
			// nothing, so no row is created.
			item.setCollect(isCollect);
			values.put("street", item.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] whereArgs = new String[] { api };
		database.update("streetinfo", values, "api=?", whereArgs);
		database.close();
	}
	
	/**
	 * 是否记住密码登录
	 * @param api
	 * @param isRemember
	 */
	public void setStreetRemember(String api, boolean isRemember) {
		database = helper.getReadableDatabase();

		STREETITEM item = new STREETITEM();
		
		// 修改数据
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { api });

		if(c.moveToFirst()) {
			
			try {
				item = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// 为每组字段赋值
		ContentValues values = new ContentValues();
		
		c.close();
		try {
			// Same read-modify-write as setStreetCollect, changing only the remember flag.
			item.setRemember(isRemember);
			values.put("street", item.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] whereArgs = new String[] { api };
		database.update("streetinfo", values, "api=?", whereArgs);
		database.close();
	}

	/**
	* 清除opentime
	*/
	public void clearOpenTime(String api) {
		database = helper.getReadableDatabase();
		
		STREETITEM item = new STREETITEM();
		
		// 修改数据
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { api });

		if(c.moveToFirst()) {
			
			try {
				item = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// 为每组字段赋值
		ContentValues values = new ContentValues();
		c.close();
		try {
			// An empty open time makes TextUtils.isEmpty true, which drops this shop from
			// getStreetsWithOpenTime.
			item.setOpen_time("");
			values.put("street", item.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] whereArgs = new String[] { api };
		database.update("streetinfo", values, "api=?", whereArgs);
		database.close();
	}

	/**
	* 更新OpenTimes数据
	*/
	public void increaseOpenTimes(String api) {
		database = helper.getReadableDatabase();
		
		STREETITEM item = new STREETITEM();
		
		// 修改数据
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { api });

		if(c.moveToFirst()) {
			
			try {
				item = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// 为每组字段赋值
		ContentValues values = new ContentValues();
		c.close();
		try {
			// Stamps the current time via DateUtil and bumps the counter, for example a stored
			// count of 3 becomes 4. A missing row starts from the default item and is not saved.
			item.setOpen_time(DateUtil.formatDate(new Date()));
			item.setOpen_times(item.getOpen_times() + 1);
			values.put("street", item.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] whereArgs = new String[] { api };
		database.update("streetinfo", values, "api=?", whereArgs);
		database.close();
	}

	/**
	 * 查询所有店铺
	 * 
	 * @return
	 */
	public ArrayList<STREETITEM> getAllStreets() {
		database = helper.getReadableDatabase();
		ArrayList<STREETITEM> list = new ArrayList<STREETITEM>();
		
		// Declared outside the loop: if a row's JSON fails to parse, the previous row's item, or
		// this blank one for the first row, is added again in its place.
		STREETITEM item = new STREETITEM();
		
		Cursor c = database.rawQuery("select * from streetinfo", null);
		int count = c.getCount();
		if(c.moveToFirst()) {
			// Loops exactly getCount() times, reading the current row and then advancing, so the
			// list has one entry per row in table order.
			for (int i = 0; i < count; i++) {
				
				try {
					item = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				c.moveToNext();
				// Each row that parses adds a new object, because fromJson returns a fresh item;
				// the list holds no shared references between rows.
				list.add(item);
			}
		}
		c.close();
		return list;
	}

	/**
	 * 查询所有快捷
	 * @return
	 */
	public ArrayList<STREETITEM> getAllLaunchers() {
		database = helper.getReadableDatabase();
		ArrayList<STREETITEM> list = new ArrayList<STREETITEM>();
		
		STREETITEM item = new STREETITEM();
		
		// Reads only streetlauncher. Parse failures repeat the previous item, as in getAllStreets.
		Cursor c = database.rawQuery("select * from streetlauncher", null);
		int count = c.getCount();
		if(c.moveToFirst()) {
			
			for (int i = 0; i < count; i++) {
				try {
					item = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				c.moveToNext();
				list.add(item);
			}
		}
		c.close();
		return list;
	}

	/**
	 * 修改快捷
	 * 
	 * @param item
	 */
	public void updateLauncher(STREETITEM item) {
		database = helper.getReadableDatabase();
		// 为每组字段赋值
		ContentValues values = new ContentValues();
		
		// api and name are rewritten along with the JSON, so the row's name column takes the
		// item's current store name.
		values.put("api", item.getApi_url());
		values.put("name", item.getStore_name());
		try {
			values.put("street", item.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] whereArgs = new String[] { item.getStore_name() };
		// Rows are found by the item's current store name, not by api; only a launcher already
		// stored under that name is updated.
		database.update("streetlauncher", values, "name=?", whereArgs);
		database.close();
	}

	public int countLaunchers() {
		database = helper.getReadableDatabase();
		// Counts by fetching every launcher row. 0 for an empty table.
		Cursor c = database.rawQuery("select * from streetlauncher", null);
		int count = c.getCount();
		c.close();
		return count;
	}


	/**
	 * 查询已收藏的店铺
	 * @return
	 */
	public ArrayList<STREETITEM> getCollectedStreets() {
		database = helper.getReadableDatabase();
		ArrayList<STREETITEM> list = new ArrayList<STREETITEM>();
		
		STREETITEM item = new STREETITEM();
		
		Cursor c = database.rawQuery("select * from streetinfo", null);
		int count = c.getCount();
		if(c.moveToFirst()) {
			
			for (int i = 0; i < count; i++) {
				
				try {
					item = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				c.moveToNext();
				
				// Filtered after parsing, so the same parse-failure repeat as getAllStreets
				// applies; a repeated item is added only if its collect flag is set.
				if (item.isCollect()) {
					list.add(item);
				}
			}
		}
		c.close();
		return list;
	}

	/**
	 * 通过OpenTime不为空的店铺
	 * 
	 * @return
	 */
	public ArrayList<STREETITEM> getStreetsWithOpenTime() {
		database = helper.getReadableDatabase();
		ArrayList<STREETITEM> list = new ArrayList<STREETITEM>();
		STREETITEM item = new STREETITEM();
		
		Cursor c = database.rawQuery("select * from streetinfo", null);
		int count = c.getCount();

		if(c.moveToFirst()) {
			
			for (int i = 0; i < count; i++) {
				
				try {
					item = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				c.moveToNext();
				
				// Keeps rows whose open_time is neither null nor empty; clearOpenTime and
				// increaseOpenTimes set the values this test checks.
				if (!TextUtils.isEmpty(item.getOpen_time())) {
					list.add(item);
				}
			}
			
		}
		c.close();
		return list;
	}

	/**
	 * 通过api查询
	 * 
	 * @return
	 */
	
	public  STREETITEM getStreetByApi(String api) {
		database = helper.getReadableDatabase();
		// Never returns null: when no row matches, the caller gets a fresh default STREETITEM and
		// must check its fields to detect absence.
		STREETITEM item = new STREETITEM();
		Cursor c = database.rawQuery("select * from streetinfo where api=?", new String[] { api });
		if(c.moveToFirst()) {
			
			try {
				item = STREETITEM.fromJson(new JSONObject(c.getString(c.getColumnIndex("street"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		c.close();
		return item;
	}

	/**
	 * 清空店铺信息
	 */
	public void clearStreets() {
		database = helper.getReadableDatabase();
		// Clears streetinfo only; launcher rows in streetlauncher remain.
		database.execSQL("delete from streetinfo");
		database.close();
	}

	/**
	 * 删除一条店铺记录
	 * 
	 * @param id
	 */
	public void deleteStreetById(int id) {
		database = helper.getReadableDatabase();
		// The int id is put directly into the SQL text; every streetinfo row with that street_id
		// is removed.
		database.execSQL("delete from streetinfo where street_id=\"" + id + "\"");
		String tag = "删除一条记录";
		Logger.info(tag);
		database.close();
	}

	/**
	 * 删除一条店铺记录
	 * 
	 * @param api
	 */
	public void deleteStreetByApi(String api) {
		database = helper.getReadableDatabase();
		// The api is a bound argument, and every row sharing it is deleted.
		database.execSQL("delete from streetinfo where api=?", new Object[] { api });
		String tag = "删除一条记录";
		Logger.info(tag);
		database.close();
	}
	
	/**
	 * 删除一条快捷记录
	 * @param name
	 */
	public void deleteLauncherByName(String name) {
		database = helper.getReadableDatabase();
		// Deletes by name from streetlauncher only; the matching streetinfo row, if any, stays.
		database.execSQL("delete from streetlauncher where name=?", new Object[] { name });
		String tag = "删除一条launcher记录";
		Logger.info(tag);
		database.close();
	}
}
