/*
 * Keeps a search history in the table named by the inherited tableName field, storing each entry's
 * content and type and reading them back as SearchEntry objects. save inserts only when no row has
 * the same content, update rewrites rows matching by content, and findById looks an entry up by
 * its content. Reads return entries ordered by _id or filtered by type, and findByType and findAll
 * refill one shared results list. Each public method opens the database into the database field
 * and closes it before returning, while the query helpers only run on a database the caller
 * supplies.
 */
package com.telnotix.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telnotix.util.Logger;
import com.telnotix.util.db.helper.SearchHistoryDbHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao extends BaseDao{

    SearchHistoryDbHelper dbHelper = null;
    public SQLiteDatabase database = null;

    public SearchHistoryDao(Context context) {
        super(context, "search_history");
        dbHelper = new SearchHistoryDbHelper(context);
    }

    /**
     * Shared by findByType and findAll: both clear it and return this same object, so a list
     * returned earlier changes on the next call.
     */
    List<SearchEntry> results = new ArrayList<SearchEntry>();

    @Override
    public void save(Object o) {
        insertIfAbsent((SearchEntry)o);
    }

    @Override
    public Object findById(String id) {
        return findByContent(id);
    }

    @Override
    public void update(Object o) {
        updateRecord((SearchEntry) o);
    }



    public void insertIfAbsent(SearchEntry object) {

        Logger.info("object" + object);

        // exists() opens the database used below
        if (!exists(object)) {
            ContentValues cv = new ContentValues();
            cv.put("content", object.getContent());
            cv.put("type", object.getType());

            database.insert(tableName, "content", cv);
            Logger.info("插入订单");
            database.close();
        } else {
            // exists() leaves the database open in both outcomes, so each branch closes it.
            database.close();
        }
    }

    public boolean exists(SearchEntry object) {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from " + tableName + " where content=?",
                new String[]{String.valueOf(object.getContent())});

        // Any number of matching rows, duplicates included, counts as one repeat.
        boolean repeat = cursor.getCount() != 0;
        Logger.info("repeat");
        cursor.close();
        return repeat;
    }


    public void updateRecord(SearchEntry object) {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = queryAscending(database);
        while (cursor.moveToNext()) {
            // Column 1 holds content; TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(object.getContent(), cursor.getString(1))) {
                ContentValues cv = new ContentValues();
                cv.put("content", object.getContent());
                cv.put("type", object.getType());


                // content is both the new value and the key, so in effect only type changes, for
                // every row with that content.
                database.update(tableName, cv,
                        "content=?", new String[]{object.getContent()});
                break;
            }
        }

        cursor.close();
        database.close();
    }

    @Override
    public void deleteAll() {
        database = dbHelper.getReadableDatabase();
        String sql = "delete from " + tableName;
        database.execSQL(sql);
        database.close();
    }

    @Override
    public void deleteById(String id) {

    }

    public void deleteByType(String type) {
        database = dbHelper.getReadableDatabase();
        String sql = "delete from " + tableName + " where type=?";
        // The type is bound as an argument instead of being joined into the SQL text.
        database.execSQL(sql, new Object[]{type});
        database.close();
    }

    public List<SearchEntry> findByType(String type) {
        results.clear();
        database = dbHelper.getReadableDatabase();
        Cursor c = queryByType(database, type);
        Logger.info("c.getCount()" + c.getCount());
        // moveToFirst returns false on an empty cursor, so no matching type leaves results empty.
        if (c.moveToFirst()) {
            do {
                // The constructor takes type first, so column 2 (type) and column 1 (content) are
                // swapped into place: a row (_id, "shoes", "1") becomes type "1", content "shoes".
                SearchEntry entry = new SearchEntry(c.getString(2), c.getString(1));

                Logger.info("c.getString(1)" + c.getString(1));
                Logger.info("c.getString(2)" + c.getString(2));
                results.add(entry);
            } while (c.moveToNext());
        }
        c.close();
        database.close();
        Logger.info("stringList.size()===" + results.size());

        return results;
    }

    /**
     * 取出所有的数据库记录
     */
    @Override
    public List<SearchEntry> findAll() {
        results.clear();
        database = dbHelper.getReadableDatabase();
        Cursor c = queryDescending(database);
        Logger.info("c.getCount()" + c.getCount());
        if (c.moveToFirst()) {
            do {
                SearchEntry entry = new SearchEntry(c.getString(2), c.getString(1));

                Logger.info("c.getString(1)" + c.getString(1));
                Logger.info("c.getString(2)" + c.getString(2));
                results.add(entry);
            } while (c.moveToNext());
        }
        c.close();
        database.close();
        Logger.info("stringList.size()===" + results.size());

        return results;
    }

    public SearchEntry findByContent(String content) {
        // Null or empty content returns null without opening the database.
        if (TextUtils.isEmpty(content)) return null;
        database = dbHelper.getReadableDatabase();
        Cursor c = database.rawQuery("select * from " + tableName + " where " + "content=?", new String[]{content});
        // With no matching row this entry is still returned, holding null content and type, so a
        // miss is not signalled by null.
        SearchEntry entry1 = new SearchEntry();
        if (c.moveToFirst()) {
            entry1.setContent(c.getString(1));
            entry1.setType(c.getString(2));
        }
        c.close();
        database.close();

        return entry1;
    }

    @Override
    public Cursor queryAscending(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(
                "select * from " + tableName + " order by _id", null);
        return cursor;
    }

    @Override
    public Cursor queryDescending(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(
                "select * from " + tableName + " order by _id desc", null);
        return cursor;
    }

    public Cursor queryByType(SQLiteDatabase db, String string) {
        Cursor cursor = db.rawQuery(
                "select * from " + tableName + " where type=?", new String[]{string});
        return cursor;
    }

    /**
     * Plain holder for one history row; its two-argument constructor takes type before content,
     * the reverse of the table's column order.
     */
    public static class SearchEntry {
        public SearchEntry() {
        }
        public SearchEntry(String type, String content) {
            this.type = type;
            this.content = content;
        }

        //table fields
        String type;
        String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }


}
