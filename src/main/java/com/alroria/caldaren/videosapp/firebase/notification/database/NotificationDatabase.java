/*
 * Stores received notification entries in a local SQLite table and reads them back as
 * NotificationEntry objects. SQLiteOpenHelper runs onCreate to build the table on first open and
 * onUpgrade to rebuild it. Every public method gets a readable or writable database from the
 * helper itself, so callers only need a Context. Writes copy five content fields out of an entry,
 * and reads copy each cursor row, including the generated row_id, into a new entry. A missed
 * lookup gives an empty entry from findById but null from findByUrl.
 */
package com.alroria.caldaren.videosapp.firebase.notification.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alroria.caldaren.videosapp.firebase.notification.model.NotificationEntry;

import java.util.ArrayList;
import java.util.List;

public class NotificationDatabase extends SQLiteOpenHelper {

    private final static String fcmDBname = "fcm_db_2";
    private final String tableName = "fcm_table";

    public NotificationDatabase (Context context) {
        // Schema version 1 with the default cursor factory; raising the number makes the helper
        // call onUpgrade.
        super(context, fcmDBname, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns row_id on insert, and AUTOINCREMENT keeps it rising, so ids of deleted
        // rows are not handed out again.
        db.execSQL("CREATE TABLE " + tableName + "(row_id INTEGER PRIMARY KEY AUTOINCREMENT,video_name TEXT,video_url TEXT,video_desc TEXT,date_and_time TEXT,video_cat TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored notification before the empty schema is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }

    /**
     * Returns the new row_id from SQLiteDatabase.insert, or -1 if the insert fails; any rowId
     * already set on the entry is not written.
     */
    public long insert(NotificationEntry entry) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("video_name",entry.getVideoName());
        contentValues.put("video_url",entry.getVideoUrl());
        contentValues.put("video_cat",entry.getVideoCat());
        contentValues.put("video_desc",entry.getVideoDesc());
        contentValues.put("date_and_time", entry.getDateAndTime());
        return db.insert(tableName, null, contentValues);
    }

    /**
     * Overwrites all five content columns of the row whose row_id matches and returns the number
     * of rows changed, which is 0 when no row matches.
     */
    public long update(String row_id, NotificationEntry entry) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_name", entry.getVideoName());
        values.put("video_url", entry.getVideoUrl());
        values.put("video_cat", entry.getVideoCat());
        values.put("video_desc", entry.getVideoDesc());
        values.put("date_and_time", entry.getDateAndTime());
        return db.update(tableName, values, "row_id" + "=?", new String[]{String.valueOf(row_id)});
    }


    public NotificationEntry findById(long rowId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + tableName + " WHERE row_id ='" + rowId + "'";
        Log.e("DBHelper", selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);
        // The entry exists before the query runs, so an unknown id yields an entry with every
        // field null rather than null.
        NotificationEntry nt = new NotificationEntry();

        if (c.moveToFirst()) {
            // row_id is the primary key, so this loop body runs at most once.
            do {
                nt.setRowId(c.getString(c.getColumnIndex("row_id")));
                nt.setVideoName(c.getString(c.getColumnIndex("video_name")));
                nt.setVideoUrl(c.getString(c.getColumnIndex("video_url")));
                nt.setVideoCat(c.getString(c.getColumnIndex("video_cat")));
                nt.setVideoDesc(c.getString(c.getColumnIndex("video_desc")));
                nt.setDateAndTime(c.getString(c.getColumnIndex("date_and_time")));
            } while (c.moveToNext());
        }
        c.close();
        return nt;
    }

    public NotificationEntry findByUrl(String url) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + tableName + " WHERE video_url =?";
        Log.e("DBHelper", selectQuery);
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(url)});
        // Stays null when no row has this URL, so callers must check for null.
        NotificationEntry nt = null;

        // only the first matching row is read
        if (c.moveToFirst()) {
            nt = new NotificationEntry();
            nt.setRowId(c.getString(c.getColumnIndex("row_id")));
            nt.setVideoName(c.getString(c.getColumnIndex("video_name")));
            nt.setVideoUrl(c.getString(c.getColumnIndex("video_url")));
            nt.setVideoCat(c.getString(c.getColumnIndex("video_cat")));
            nt.setVideoDesc(c.getString(c.getColumnIndex("video_desc")));
            nt.setDateAndTime(c.getString(c.getColumnIndex("date_and_time")));
        }
        c.close();
        return nt;
    }




    public List<NotificationEntry> getAll() {
        List<NotificationEntry> notificationEntryArrayList = new ArrayList<NotificationEntry>();
        // Without ORDER BY, SQLite does not guarantee the order of the returned rows.
        String selectQuery = "SELECT  * FROM " + tableName;
        Log.e("DBHelper", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                NotificationEntry nt = new NotificationEntry();
                nt.setRowId(c.getString(c.getColumnIndex("row_id")));
                nt.setVideoName(c.getString(c.getColumnIndex("video_name")));
                nt.setVideoUrl(c.getString(c.getColumnIndex("video_url")));
                nt.setVideoCat(c.getString(c.getColumnIndex("video_cat")));
                nt.setVideoDesc(c.getString(c.getColumnIndex("video_desc")));
                nt.setDateAndTime(c.getString(c.getColumnIndex("date_and_time")));
                // Each row gets its own entry; an empty table yields an empty list, never null.
                notificationEntryArrayList.add(nt);
            } while (c.moveToNext());
        }
        c.close();
        return notificationEntryArrayList;
    }


    /**
     * A row_id with no matching row deletes nothing, and the count of deleted rows is not
     * returned.
     */
    public void delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tableName, "row_id" + "=?", new String[]{String.valueOf(id)});
    }
}
