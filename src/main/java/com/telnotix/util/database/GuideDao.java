/*
 * Keeps a short list of guides (id, name, mobile) in the table named by
 * DatabaseConfig.GUIDE_TABLE, through GuideDbHelper. Methods that open a handle store it in the
 * shared database field and close it before returning. A caller that chains them, as insertGuide
 * does with deleteById, must therefore reopen the handle afterwards. Column indexes 1 to 3 follow
 * GuideDbHelper's schema, where index 0 is the autoincrement _id.
 */
package com.telnotix.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnotix.model.Guide;
import com.telnotix.util.Logger;
import com.telnotix.util.db.DatabaseConfig;
import com.telnotix.util.db.helper.GuideDbHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideDao extends BaseDao{
    public SQLiteDatabase database=null;
    GuideDbHelper dbHelper =null;


    /**
     * Adapts BaseDao's raw-typed signature; an argument that is not a Guide throws
     * ClassCastException.
     */
    public void save(Object type) {
        saveGuide((Guide) type);
    }
    public void saveGuide(Guide type) {

    }
    public Object findById(String id) {
        return findGuide(id);
    }
    public Guide findGuide(String id) {
        return null;
    }
    public void update(Object type) {
        updateGuide((Guide) type);
    }
    public void updateGuide(Guide type) {

    }

    public GuideDao(Context context) {
        this.dbHelper = new GuideDbHelper(context);
        this.tableName = DatabaseConfig.GUIDE_TABLE;
    }

    /**
     * Returns without inserting when a row already has the same guide id. Otherwise it trims the
     * table and appends the guide.
     */
    public void insertGuide(Guide guide){
        database= dbHelper.getReadableDatabase();
        Cursor cursor = queryAscending(database);
        while (cursor.moveToNext()){
            if(guide.getId().equals(cursor.getString(1))){
                cursor.close();
                database.close();
                return;
            }
        }
        // 超过5条时删除最早的记录
        while (cursor.getCount() > 5) {
            // Rows sort by the text id column, so the first row is the lowest id in string order,
            // not the oldest insert. The loop stops once 5 rows remain: with 7 rows it deletes
            // two, and the insert below leaves 6.
            if(cursor.moveToFirst()){

                String first_id = cursor.getString(1);
                cursor.close();
                // deleteById closes the database, so the handle is reopened and the cursor rebuilt
                // before the count is checked again.
                deleteById(first_id);

                database = dbHelper.getReadableDatabase();

                cursor = database.rawQuery("select * from " + tableName
                        + " order by id", null);
            }
        }
        cursor.close();


        // Reached with an open handle, either the initial one or the one reopened after the last
        // deletion.
        ContentValues values=new ContentValues();
        values.put("id",guide.getId());
        values.put("guide_name",guide.getGuideName());
        values.put("guide_mobile",guide.getMobile());

        database.insert(tableName,"id",values);
        database.close();
    }


    /**
     * Sorted newest-first by the text id column, with the same mapping as findAll.
     */
    public ArrayList<Guide> getGuides(){
        database=dbHelper.getReadableDatabase();
        Cursor cursor=queryDescending(database);
        ArrayList<Guide> list = new ArrayList<Guide>();
        while (cursor.moveToNext()){
            Guide guide=new Guide();
            guide.setId(cursor.getString(1));
            guide.setGuideName(cursor.getString(2));
            guide.setMobile(cursor.getString(3));
            list.add(guide);
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * String.valueOf turns a null id into the text "null" rather than failing.
     */
    public boolean exists(String id) {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database
                .rawQuery("select * from " + tableName + " where id=?",
                        new String[]{String.valueOf(id)});
        boolean exist = (cursor.getCount() != 0) ? true : false;
        cursor.close();
        database.close();
        return exist;
    }

    public void deleteAll() {
        database = dbHelper.getReadableDatabase();
        database.execSQL("delete from " + tableName);
        database.close();
    }

    public List<Guide> findAll() {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = queryDescending(database);
        List<Guide> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            Guide guide = new Guide();
            guide.setId(cursor.getString(1));
            guide.setGuideName(cursor.getString(2));
            guide.setMobile(cursor.getString(3));

            list.add(guide);
        }
        cursor.close();
        database.close();
        return list;
    }

    public void deleteById(String id) {
        database = dbHelper.getReadableDatabase();
        database.execSQL("delete from " + tableName + " where id=?", new Object[]{id});
        database.close();
    }

    /**
     * Uses text ordering, so id "10" sorts before "9".
     */
    public Cursor queryAscending(SQLiteDatabase db) {
        return db.rawQuery("select * from " + tableName + " order by id", null);
    }

    public Cursor queryDescending(SQLiteDatabase db) {
        return db.rawQuery(
                "select * from " + tableName + " order by id desc", null);
    }

    public void dropTable(){
        database = dbHelper.getReadableDatabase();
        // Without "if exists" this throws SQLException when the table is missing. GuideDbHelper
        // recreates the table only for a fresh database file.
        database.execSQL("drop table " + tableName);
        database.close();
    }

    /**
     * Returns column 2, guide_name, from the first row in table order. Returns "" when the table is
     * empty.
     */
    public String getFirstName(){
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from " + tableName,
                null);
        Logger.info("==记录总数==" + cursor.getCount());
        while (cursor.moveToNext()) {
            if (cursor.isFirst()) {
                String name = cursor.getString(2);
                cursor.close();
                database.close();
                return name;
            }
        }
        cursor.close();
        database.close();
        return "";
    }
}
