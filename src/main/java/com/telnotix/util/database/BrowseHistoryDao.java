/*
 * Stores and queries browse records in the goodbrowse table through a PushMessageDbHelper. Each
 * method opens a handle into the shared database field, runs one statement and closes the handle.
 * The exception is queryAll, which leaves the handle open because its returned cursor still reads
 * from it.
 */
package com.telnotix.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnotix.model.ImageAsset;
import com.telnotix.util.Logger;
import com.telnotix.util.db.helper.PushMessageDbHelper;

public class BrowseHistoryDao {

    public SQLiteDatabase database=null;
    PushMessageDbHelper dbHelper =null;

    public BrowseHistoryDao(Context context) {
        dbHelper =new PushMessageDbHelper(context);
    }

    /**
     * Maps ImageAsset getters onto goodbrowse columns as written: type to goodid, label to
     * goodname, scale to goodrating, description to goodprice and image data to goodimage.
     * Duplicates are not checked here; call exists first to avoid them.
     */
    public void addRecord(ImageAsset image){
        database = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("goodid", image.getType());
        values.put("goodname", image.getLabel());
        values.put("goodrating", image.getScale());
        values.put("goodprice", image.getDescription());
        values.put("goodimage", image.getImageData());
        database.insert("goodbrowse", "id", values);
        Logger.info(image.getType() + "===goodid===");
        database.close();
    }

    /**
     * Sorted newest-first by id. The caller must close the returned cursor, and the database is
     * left open so the cursor can read from it.
     */
    public Cursor queryAll(){
        database = dbHelper.getReadableDatabase();
        return database.rawQuery("select * from goodbrowse order by id desc", null);
    }

    public boolean exists(String goods_Id) {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database
                .rawQuery("select * from goodbrowse where goodid=?",
                        new String[]{goods_Id});
        boolean goodInfoExist = (cursor.getCount() != 0) ? true : false;
        cursor.close();
        database.close();
        return goodInfoExist;
    }

    public void clearAll() {
        database = dbHelper.getReadableDatabase();
        database.execSQL("delete from goodbrowse");
        database.close();
    }

    /**
     * Removes every row whose goodid equals the argument; it does not match on the id column.
     */
    public void deleteById(String id) {
        database = dbHelper.getReadableDatabase();
        database.execSQL("delete from goodbrowse where goodid=?", new Object[]{id});
        Logger.info("删除一条记录");
        database.close();
    }

    /**
     * Returns column 1 as an int from the first row the unordered select yields, or 0 when the
     * table is empty. The loop always exits on its first pass.
     */
    public int getLatestGoodsId(){
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from goodbrowse",
                null);
        Logger.info("==记录总数==" + cursor.getCount());
        while (cursor.moveToNext()) {
            if(cursor.isFirst()){
                int goodid = cursor.getInt(1);
                cursor.close();
                database.close();
                return goodid;
            }
        }
        cursor.close();
        database.close();
        return 0;
    }


    public void dropDatabase(){
        database = dbHelper.getReadableDatabase();

        database.execSQL("drop table if exists goodbrowse");
        database.close();
    }
}
