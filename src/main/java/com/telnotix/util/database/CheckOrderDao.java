/*
 * Stores order summaries in the checkorder_records SQLite table and reads them back as
 * OrderSummary objects. save goes to insertOrUpdate, which scans every row for the order id and
 * either hands off to updateOrder or inserts a new row. update goes straight to updateOrder. The
 * writing and reading methods open the database into the public database field and close it before
 * returning, while queryAscending and queryDescending only query a database the caller supplies
 * and leave closing to the caller.
 */
package com.telnotix.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnotix.model.OrderSummary;
import com.telnotix.util.Logger;
import com.telnotix.util.db.helper.CheckOrderDbHelper;

import java.util.ArrayList;
import java.util.List;

public class CheckOrderDao extends BaseDao{

    CheckOrderDbHelper dbHelper;
    public SQLiteDatabase database = null;

    @Override
    public void save(Object o) {
        insertOrUpdate((OrderSummary)o);
    }

    @Override
    public Object findById(String id) {
        return findById2(id);
    }

    public OrderSummary findById2(String id){
        return null;
    }

    @Override
    public void update(Object o) {
        updateOrder((OrderSummary) o);
    }

    @Override
    public void deleteAll() {

    }

    @Override
    public void deleteById(String id) {

    }

    public CheckOrderDao(Context context) {
        dbHelper = new CheckOrderDbHelper(context);
    }


    /**
     * Matching compares the order id with column 1 of each row, read by position, so the table's
     * second column must be order_id. On a match the cursor is closed and updateOrder takes over,
     * reopening and closing the database itself, so this path does not close it here.
     */
    public void insertOrUpdate(OrderSummary order) {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = queryAscending(database);

        while (cursor.moveToNext()) {
            if (order.getOrderId().equals(cursor.getString(1))) {
                cursor.close();
                updateOrder(order);
                return;
            }
        }
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("order_id", order.getOrderId());
        cv.put("order_sn", order.getOrderSn());
        cv.put("create_time", order.getCreateTime());
        cv.put("total_fee", order.getFormatedTotalFee());
        cv.put("label_order_status", order.getLabelOrderStatus());


        // order_id is only the null-column hack that insert uses when cv is empty; here cv always
        // holds five keys.
        database.insert("checkorder_records", "order_id", cv);
        database.close();
        Logger.info("插入订单");
    }

    public void updateOrder(OrderSummary order) {
        Logger.info("更新订单");
        database = dbHelper.getReadableDatabase();

        Cursor cursor = queryAscending(database);
        while (cursor.moveToNext()) {
            // Only the first matching row triggers the update, but the where clause rewrites every
            // row with that order_id. With no match nothing is written.
            if (order.getOrderId().equals(cursor.getString(1))) {
                ContentValues cv = new ContentValues();
                cv.put("order_id", order.getOrderId());
                cv.put("order_sn", order.getOrderSn());
                cv.put("create_time", order.getCreateTime());
                cv.put("total_fee", order.getFormatedTotalFee());
                cv.put("label_order_status", order.getLabelOrderStatus());


                database.update("checkorder_records", cv,
                        "order_id=?", new String[]{order.getOrderId()});
                break;
            }
        }
        cursor.close();
        database.close();
    }

    @Override
    public List<OrderSummary> findAll() {

        database = dbHelper.getReadableDatabase();

        Cursor cursor = queryDescending(database);
        List<OrderSummary> orderSummaryList = new ArrayList<OrderSummary>();

        // Columns are read by position, 1 to 5 in table order: order_id, order_sn, create_time,
        // total_fee, label_order_status. An empty table yields an empty list.
        while (cursor.moveToNext()) {
            OrderSummary order = new OrderSummary();
            order.setOrderId(cursor.getString(1));
            order.setOrderSn(cursor.getString(2));
            order.setCreateTime(cursor.getString(3));
            order.setFormatedTotalFee(cursor.getString(4));
            order.setLabelOrderStatus(cursor.getString(5));

            orderSummaryList.add(order);
        }

        cursor.close();
        database.close();
        return orderSummaryList;
    }

    @Override
    public Cursor queryAscending(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(
                "select * from checkorder_records order by order_id", null);
        return cursor;
    }

    @Override
    public Cursor queryDescending(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery(
                "select * from checkorder_records order by order_id desc", null);
        return cursor;
    }

    /**
     * Unlike the other readers, this opens the database itself and returns the live cursor, so the
     * caller owns both the cursor and the open database.
     */
    public Cursor queryNewest() {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(
                "select * from checkorder_records order by order_id desc", null);

        return cursor;
    }
}
