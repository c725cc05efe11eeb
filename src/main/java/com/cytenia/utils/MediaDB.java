package com.cytenia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The hidden photos: the name a photo has in the vault folder and the path it had before.
 */
public class MediaDB extends SQLiteOpenHelper {
    private static final String TABLE = "photos";
    SQLiteDatabase db;

    public MediaDB(Context context) {
        super(context, "media.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public void insertPath(String name, String path) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("path", path);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String originalPath(String name) {
        Cursor cursor = db.query(TABLE, new String[]{"path"}, "name = ?", new String[]{name}, null, null, null);
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    public void deletePath(String name) {
        db.delete(TABLE, "name = ?", new String[]{name});
    }
}
