/*
 * Persists received push messages in the push_message SQLite table and loads them into the public
 * messages list for display. insertMessage stamps each row with the current local time at minute
 * precision. updateStatus rewrites the status column by msg_id, and deleteAll empties the table.
 * The two load methods differ only in ordering: each clears messages and refills it, so callers
 * read the list after calling one of them. The database handle is a static field shared by every
 * instance, opened at the start of each method and closed at its end.
 */
package com.telnotix.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnotix.model.PushMessage;
import com.telnotix.util.Logger;
import com.telnotix.util.db.helper.PushMessageDbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PushMessageDao {
	private PushMessageDbHelper dbHelper = null;
	public static SQLiteDatabase database;
	public ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
	/**
	 * Set by the first getInstance call and then reused; the constructor is still public, so
	 * separate instances can also be created.
	 */
	public static PushMessageDao instance = null;

	public PushMessageDao(Context context) {
		this.dbHelper = new PushMessageDbHelper(context);
	}

	public void insertMessage(PushMessage messageinfo) {

		// 获取当前时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date myDate = new Date();
		// Minute precision means messages stored within the same minute share one msgtime, so it
		// cannot order them; the newest-first load sorts by _id instead.
		String createTime = format.format(myDate).toString();

		database = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("msgtitle", messageinfo.getTitle());
		cv.put("msgcontent", messageinfo.getContent());
		cv.put("msgcustom", messageinfo.getCustom());
		cv.put("msgtime", createTime);
		cv.put("msgtype", messageinfo.getType());
		cv.put("msgurl", messageinfo.getUrl());
		cv.put("msgActivity", messageinfo.getActivity());
		cv.put("msg_id", messageinfo.getMsgId());
		cv.put("open_type", messageinfo.getOpenType());
		cv.put("category_id", messageinfo.getCategoryId());
		cv.put("webUrl", messageinfo.getWebUrl());
		cv.put("goods_id_comment", messageinfo.getCommentGoodsId());
		cv.put("goods_id", messageinfo.getGoodsId());
		cv.put("order_id", messageinfo.getOrderId());
		cv.put("status", messageinfo.getStatus());

		// The insert writes fifteen columns, but both load methods read back only six: msg_id,
		// msgtype, msgtitle, msgtime, msgcontent and status.
		database.insert("push_message", null, cv);
		database.close();
		Logger.info("插入数据成功");
	}

	/**
	 * 查询所有推送消息的列表
	 */
	public void loadMessages() {
		database = dbHelper.getWritableDatabase();
		// There is no ORDER BY, so the list follows whatever order SQLite returns for a plain
		// table scan.
		String sql = "select * from push_message";
		Cursor cursor = database.rawQuery(sql, null);
		int c = 0;

		if (cursor != null) {
			Logger.info("游标不为空");
			// Clearing happens only once a cursor is obtained, so the list is replaced, not
			// appended to. getColumnIndexOrThrow throws if a named column is missing from the
			// table.
			messages.clear();
			while (cursor.moveToNext()) {
				PushMessage dbnotice = new PushMessage();
				dbnotice.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow("msg_id")));
				dbnotice.setType(cursor.getString(cursor.getColumnIndexOrThrow("msgtype")));
				dbnotice.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("msgtitle")));
				dbnotice.setTime(cursor.getString(cursor.getColumnIndexOrThrow("msgtime")));
				dbnotice.setContent(cursor.getString(cursor.getColumnIndexOrThrow("msgcontent")));
				dbnotice.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
				messages.add(dbnotice);
				Logger.info("==getType==" + dbnotice.getType());
				Logger.info("==getTitle==" + dbnotice.getTitle());
				Logger.info("==getTime==" + dbnotice.getTime());
				Logger.info("==getContent==" + dbnotice.getContent());
				Logger.info("==getStatus==" + dbnotice.getStatus());
				c++;
				Logger.info("游标的位置========" + c);
			}
			cursor.close();
		}
		database.close();
	}

	/**
	 * 查询所有消息，并按照最新的在最前面
	 */
	public void loadMessagesNewestFirst() {
		database = dbHelper.getWritableDatabase();
		// Higher _id first, so the most recently inserted row leads the list.
		String sql = "select * from push_message order by _id desc";
		Cursor cursor = database.rawQuery(sql, null);
		int c = 0;

		if (cursor != null) {
			Logger.info("游标不为空");
			messages.clear();
			while (cursor.moveToNext()) {
				PushMessage notice = new PushMessage();
				notice.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow("msg_id")));
				notice.setType(cursor.getString(cursor.getColumnIndexOrThrow("msgtype")));
				notice.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("msgtitle")));
				notice.setTime(cursor.getString(cursor.getColumnIndexOrThrow("msgtime")));
				notice.setContent(cursor.getString(cursor.getColumnIndexOrThrow("msgcontent")));
				notice.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
				messages.add(notice);
				Logger.info("==getType==" + notice.getType());
				Logger.info("==getTitle==" + notice.getTitle());
				Logger.info("==getTime==" + notice.getTime());
				Logger.info("==getContent==" + notice.getContent());
				Logger.info("==getStatus==" + notice.getStatus());
				c++;
				Logger.info("游标的位置========" + c);
			}
			cursor.close();
		}
		database.close();
	}

	/**
	 * The first caller's context builds the instance; later calls return it and ignore their own
	 * context.
	 */
	public static PushMessageDao getInstance(Context context) {
		if (instance == null) {
			instance = new PushMessageDao(context);
		}
		return instance;
	}

	/**
	 * 更新状态
     * @param type
     * @param msgid
     */
	public void updateStatus(int type,String msgid) {
		database = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// status takes the caller's type value. Every row with this msg_id changes, and an unknown
		// id changes nothing.
		cv.put("status",type);

		String whereClause = "msg_id=?";
		String[] whereArgs = {msgid};
		database.update("push_message", cv, whereClause, whereArgs);
		database.close();
	}

	public void deleteAll() {
		database = dbHelper.getWritableDatabase();
		// Removes each row whose _id is greater than 0.
		String where = "_id>?";
		String[] whereValue ={"0"};
		database.delete("push_message", where, whereValue);
		database.close();
	}

}
