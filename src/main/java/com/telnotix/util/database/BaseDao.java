/*
 * Defines the contract for table-specific DAOs: a Context, a table name and CRUD methods on
 * element type T. The two query methods take a database the caller has opened and return a cursor
 * the caller must close.
 */
package com.telnotix.util.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public abstract class BaseDao <T>{
    public Context context;
    public String tableName;

    public BaseDao() {
    }

    public BaseDao(Context context, String tableName) {
        this.context = context;
        this.tableName = tableName;
    }

    public abstract void save(T type);
    public abstract T findById(String id);
    public abstract List<T> findAll();
    public abstract void deleteAll();
    public abstract void deleteById(String id);
    public abstract void update(T type);

    /**
     * 升序排列
     */
    public abstract Cursor queryAscending(SQLiteDatabase db);
    public abstract Cursor queryDescending(SQLiteDatabase db);
}
