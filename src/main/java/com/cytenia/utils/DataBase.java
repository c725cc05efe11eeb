package com.cytenia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The locked apps: table getapppackage (packagename, flag), flag 1 while the app is locked.
 */
public class DataBase extends SQLiteOpenHelper {
    SQLiteDatabase db;

    public DataBase(Context context) {
        super(context, "applock.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE getapppackage (_id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT, flag INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public long insert(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    public int delete(String table, String where) {
        return db.delete(table, where, null);
    }

    public boolean isLocked(String packagename) {
        Cursor cursor = db.rawQuery("SELECT _id FROM getapppackage WHERE packagename=? AND flag=1", new String[]{packagename});
        boolean locked = cursor.getCount() > 0;
        cursor.close();
        return locked;
    }
}
