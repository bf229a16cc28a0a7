/*
 * Opens temp.db and, the first time the file is made, creates the records table with an
 * autoincrement id and a name.
 */
package com.alralix.allknow.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史数据库：表 records 保存搜索过的关键字
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String name = "temp.db";
    private static final int version = 1;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name has no unique constraint, so the same keyword can be stored more than once.
        db.execSQL("create table records(id integer primary key autoincrement, name text)");
    }

    /**
     * This is empty, so raising version leaves an existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
