/*
 * Persists ORDERS objects as rows of the order detail table through OrderDetailDbHelper, one row
 * per order_id, with goods items serialized as a JSON array string in goods_list. saveOrder works
 * as an upsert: when it finds a matching order_id it hands off to updateOrder, which scans again
 * and rewrites every column. findOrderBySn reads one row back and rebuilds the goods items from
 * the stored JSON. Reader indexes 1 to 9 follow OrderDetailDbHelper's column order, where index 0
 * is _id.
 */
package com.telnotix.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telnotix.model.ORDERS;
import com.telnotix.model.ORDER_GOODS_LIST;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.db.DatabaseConfig;
import com.telnotix.util.db.helper.OrderDetailDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderDetailDao extends BaseDao{
    public SQLiteDatabase  database=null;
    OrderDetailDbHelper dbHelper =null;


    /**
     * Casts to ORDERS, so other types throw ClassCastException. findById below treats its argument
     * as an order_sn.
     */
    public void save(Object type) {
        saveOrder((ORDERS) type);
    }
    public Object findById(String id) {
        return findOrderBySn(id);
    }
    public void update(Object type) {
        updateOrder((ORDERS) type);
    }

    public OrderDetailDao(Context context) {
        super(context, DatabaseConfig.ORDERDETAIL_TABLE);
        this.dbHelper = new OrderDetailDbHelper(context);
    }

    /**
     * Matches on order_id in column 1 by a full scan. The cursor is closed before updateOrder
     * opens its own handle.
     */
    public void saveOrder(ORDERS order) {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = queryAscending(database);
        while (cursor.moveToNext()){
            if(order.getOrder_id().equals(cursor.getString(1))){
                cursor.close();
                updateOrder(order);
                return ;
            }
        }

        ContentValues values=new ContentValues();
        values.put("order_id",order.getOrder_id());
        values.put("order_sn",order.getOrder_sn());
        values.put("total_fee",order.getTotal_fee());
        values.put("discount",order.getDiscount());
        values.put("pay_name",order.getPay_name());
        values.put("create_time",order.getFormated_add_time());
        values.put("pay_status",order.getPay_status());
        values.put("operator",order.getAdviser_name());

        // Serializes the goods items in list order. An item whose toJson throws is left out, the
        // rest are still stored, and an empty list stores "[]". getGoods_items must not return
        // null.
        JSONArray jsonArray = new JSONArray();
        for(int i=0;i<order.getGoods_items().size();i++)
        {
            ORDER_GOODS_LIST good = order.getGoods_items().get(i);
            try {
                jsonArray.put(good.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        values.put("goods_list",jsonArray.toString());

        // The schema also marks order_sn, total_fee, discount and create_time not null. A null in
        // any of them makes insert return -1 instead of throwing.
        database.insert(tableName,"order_id",values);
        cursor.close();
        database.close();
        Logger.info("插入订单");
    }

    /**
     * Rewrites an existing row only; when no row has this order_id, nothing is written. The update
     * hits every row with that order_id, and the loop stops after the first match.
     */
    public void updateOrder(ORDERS order){
        database= dbHelper.getReadableDatabase();
        Cursor cursor = queryAscending(database);
        while (cursor.moveToNext()){
            if(order.getOrder_id().equals(cursor.getString(1))){
                ContentValues values=new ContentValues();
                values.put("order_id",order.getOrder_id());
                values.put("order_sn",order.getOrder_sn());
                values.put("total_fee",order.getTotal_fee());
                values.put("discount",order.getDiscount());
                values.put("pay_name",order.getPay_name());
                values.put("create_time",order.getFormated_add_time());
                values.put("pay_status",order.getPay_status());
                values.put("operator",order.getAdviser_name());

                JSONArray jsonArray = new JSONArray();
                for(int i=0;i<order.getGoods_items().size();i++)
                {
                    ORDER_GOODS_LIST good = order.getGoods_items().get(i);
                    try {
                        jsonArray.put(good.toJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                values.put("goods_list",jsonArray.toString());
                database.update(tableName,values,"order_id=?",new String[]{order.getOrder_id()});
                break;
            }
            }
        cursor.close();
        database.close();
    }

    /**
     * Returns null for a null or empty argument, for one containing any non-digit, or when no row
     * matches. Only the first matching row is read.
     */
    public ORDERS findOrderBySn(String order_sn){
        if(TextUtils.isEmpty(order_sn))
            return null;
        if(!order_sn.matches("[0-9]+"))
            return null;
        ORDERS order = null;
        database= dbHelper.getReadableDatabase();
        // The value is concatenated unquoted, which the digits-only check above limits to a bare
        // number.
        Cursor cursor=database.rawQuery("select * from "+tableName+" where order_sn="+order_sn,null);

        if (cursor.moveToFirst()){
            //将查询结果转换为订单对象
            order=new ORDERS();
            order.setOrder_id(cursor.getString(1));
            order.setOrder_sn(cursor.getString(2));
            // Double.parseDouble throws on a non-numeric or null total_fee, and nothing here
            // catches it.
            order.setTotal_fee(Double.parseDouble(cursor.getString(3)));
            order.setDiscount(PriceUtils.parseDoublePrice(cursor.getString(4)));
            order.setPay_name(cursor.getString(5));
            order.setFormated_add_time(cursor.getString(6));
            order.setPay_status(cursor.getString(7));
            order.setAdviser_name(cursor.getString(8));
            List<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>();
            try {
                // A JSON error leaves the goods items unset but still returns the order; an empty
                // array also leaves them unset.
                JSONArray goods = new JSONArray(cursor.getString(9));
                if (goods.length() > 0) {
                    for (int i = 0; i < goods.length(); i++) {
                        goods_list.add(ORDER_GOODS_LIST.fromJson(goods.optJSONObject(i)));
                    }
                    order.setGoods_items(goods_list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        cursor.close();
        database.close();
        return order;
    }

    @Override
    public Cursor queryAscending(SQLiteDatabase db) {
        // order_sn is varchar, so this sorts in text order.
        return db.rawQuery("select * from " + tableName + " order by order_sn", null);
    }

    @Override
    public Cursor queryDescending(SQLiteDatabase db) {
        return null;
    }

    @Override
    public void deleteAll() {
    }

    @Override
    public List<ORDERS> findAll() {
        return null;
    }

    @Override
    public void deleteById(String id) {

    }
}
