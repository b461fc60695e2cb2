/*
 * Stores songs in two SQLite tables of the same shape, favourites and recently played, inside
 * "songs.db" at schema version 1. addSong writes a song keyed by its id, and load reads a table
 * back newest first. Both rely on COLUMNS following the ItemSong constructor's order, so cursor
 * index i fills constructor argument i.
 */
package com.melbeza.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melbeza.item.ItemSong;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TABLE_FAV = "favourite";
    public static final String TABLE_RECENT = "recent";
    private static final String[] COLUMNS = {"id", "cat_id", "category_name", "artist", "mp3_url", "image_big",
            "image_small", "mp3_name", "duration", "description"};

    public DBHelper(Context context) {
        super(context, "songs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // String.join puts " TEXT, " only between names, so the last name needs its own " TEXT".
        // The result is "(id TEXT, cat_id TEXT, ..., description TEXT, PRIMARY KEY (id))".
        String columns = "(" + String.join(" TEXT, ", COLUMNS) + " TEXT, PRIMARY KEY (id))";
        db.execSQL("CREATE TABLE " + TABLE_FAV + columns);
        db.execSQL("CREATE TABLE " + TABLE_RECENT + columns);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Puts the song in the table as its newest row, in place of an earlier row of it.
    public void addSong(String table, ItemSong song) {
        String[] values = {song.getId(), song.getCatId(), song.getCategoryName(), song.getArtist(), song.getMp3Url(),
                song.getImageBig(), song.getImageSmall(), song.getMp3Name(), song.getDuration(), song.getDescription()};
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) contentValues.put(COLUMNS[i], values[i]);
        // REPLACE deletes any row with the same id and inserts a new one with a fresh, higher
        // rowid, so a song played again moves to the top of the rowid DESC order. Played as A, B,
        // then A again, the table loads as A, B.
        getWritableDatabase().insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<ItemSong> loadData() {
        return load(TABLE_FAV);
    }

    /**
     * Recently played songs, newest first.
     */
    public ArrayList<ItemSong> loadDataRecent() {
        return load(TABLE_RECENT);
    }

    private ArrayList<ItemSong> load(String table) {
        ArrayList<ItemSong> arrayList = new ArrayList<>();
        // rowid DESC orders both tables by insertion, newest first. An empty table gives an empty
        // list, and try-with-resources closes the cursor.
        try (Cursor c = getReadableDatabase().query(table, COLUMNS, null, null, null, null, "rowid DESC")) {
            while (c.moveToNext()) {
                arrayList.add(new ItemSong(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9)));
            }
        }
        return arrayList;
    }
}
