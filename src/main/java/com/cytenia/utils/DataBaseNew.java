package com.cytenia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app list: table applist (_id, packagename, flag "1" while locked, label, type); and the
 * themes offered online: table banner (_id, id the theme's package, title, icon url, description).
 */
public class DataBaseNew extends SQLiteOpenHelper {
    SQLiteDatabase db;

    public DataBaseNew(Context context) {
        super(context, "applist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE applist (_id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT, flag TEXT, label TEXT, type TEXT)");
        db.execSQL("CREATE TABLE banner (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, title TEXT, icon TEXT, description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public Cursor getPackageList() {
        return db.rawQuery("SELECT _id, packagename, flag, label, type FROM applist", null);
    }

    public Cursor getPackageList(String packagename) {
        return db.rawQuery("SELECT _id, packagename, flag, label, type FROM applist WHERE packagename=?", new String[]{packagename});
    }

    public Cursor getPackageListUnique(String packagename, String flag) {
        return db.rawQuery("SELECT _id, packagename, flag, label, type FROM applist WHERE packagename=? AND flag=?", new String[]{packagename, flag});
    }

    public long inserAppList(String packagename, String flag, String label, String type) {
        ContentValues values = new ContentValues();
        values.put("packagename", packagename);
        values.put("flag", flag);
        values.put("label", label);
        values.put("type", type);
        return db.insert("applist", null, values);
    }

    public int updateAppList(String packagename, String flag) {
        ContentValues values = new ContentValues();
        values.put("flag", flag);
        return db.update("applist", values, "packagename=?", new String[]{packagename});
    }

    public Cursor checkForUniqueRecord(String id) {
        return db.rawQuery("SELECT _id, id, title, icon, description FROM banner WHERE id=?", new String[]{id});
    }

    public Cursor getBannerList() {
        return db.rawQuery("SELECT _id, id, title, icon, description FROM banner", null);
    }

    public long insertBanner(String id, String title, String icon, String description) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("icon", icon);
        values.put("description", description);
        return db.insert("banner", null, values);
    }
}
