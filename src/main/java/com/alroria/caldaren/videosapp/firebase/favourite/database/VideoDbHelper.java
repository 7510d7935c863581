/*
 * Keeps saved videos in one SQLite table, _table, inside the database _db_2, and maps its rows to
 * and from FavouriteVideo objects. insertVideo and updateVideo write rows, while each reader
 * builds a FavouriteVideo from every column of each matching row. The category readers treat "ALL"
 * and "FAVOURITES" as fixed keywords and otherwise do a substring match on video_cat, and
 * getCategories builds the list of those keywords and categories from the stored rows.
 * searchVideos runs three LIKE passes over name, category and the video_desc column, dropping
 * repeated video_url values.
 */
package com.alroria.caldaren.videosapp.firebase.favourite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles entries of video into database
 */
public class VideoDbHelper extends SQLiteOpenHelper {

    /**
     * Schema version 1. Raising it makes SQLiteOpenHelper call onUpgrade, which drops the table,
     * so every stored row is lost.
     */
    public VideoDbHelper(Context context) {
        super(context, "_db_2", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. Every other column is
        // TEXT, so favourite holds the strings "true" and "false", and the favourite queries
        // compare against the text 'true'.
        String CREATE_VIDEOS_TABLE = "CREATE TABLE " +
                "_table" + "(" +
                "row_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "video_name" + " TEXT," +
                "video_url" + " TEXT," +
                "video_desc" + " TEXT," +
                "favourite" + " TEXT," +
                "video_cat" + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_VIDEOS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drop older table if existed
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS _table");

        // Create tables again
        onCreate(sqLiteDatabase);
    }

    /**
     * Column names follow field names, except that video_desc holds the published time. Every
     * reader in this class uses the same mapping, so a change here must be made in all of them.
     */
    public long insertVideo(FavouriteVideo video) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("video_name", video.getTitle());
        values.put("video_url", video.getVideoUrl());
        values.put("video_cat", video.getVideoCat());
        values.put("video_desc", video.getPublishedAt());
        // A new row always starts as not favourite, whatever video.getFavourite() returns.
        // updateVideo is the only method here that can set the flag.
        values.put("favourite", "false");

        // insert row; -1 when SQLite rejects the insert
        return db.insert("_table", null, values);
    }

    /**
     * Overwrites all five data columns of the row whose row_id equals id, favourite included, so
     * the caller must pass a fully filled video or the missing fields are written as null. Returns
     * the number of rows changed, which is 0 when no row has that id.
     */
    public long updateVideo(String id, FavouriteVideo video) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_name", video.getTitle());
        values.put("video_url", video.getVideoUrl());
        values.put("video_cat", video.getVideoCat());
        values.put("video_desc", video.getPublishedAt());
        values.put("favourite", video.getFavourite());

        // updating row
        return db.update("_table", values, "row_id=?", new String[]{String.valueOf(id)});

    }

    /**
     * Looks up by the video_url column, which holds whatever videoUrl was stored. With several
     * matches only the first row is returned, and null when none match.
     */
    public FavouriteVideo getVideoByUrl(String videoUrl) {
        FavouriteVideo video = null;
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM _table WHERE video_url =?";

        Log.e("DBHelper", selectQuery);

        // String.valueOf turns a null videoUrl into the text "null". The query then runs and
        // matches only a row storing that text, instead of failing.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(videoUrl)});

        // moveToFirst is false on an empty cursor, so video stays null when no row matches.
        if (c.moveToFirst()) {
            video = new FavouriteVideo();
            video.setRowId(c.getString(c.getColumnIndex("row_id")));
            video.setTitle(c.getString(c.getColumnIndex("video_name")));
            video.setVideoUrl(c.getString(c.getColumnIndex("video_url")));
            video.setVideoCat(c.getString(c.getColumnIndex("video_cat")));
            video.setPublishedAt(c.getString(c.getColumnIndex("video_desc")));
            video.setFavourite(c.getString(c.getColumnIndex("favourite")));
        }
        c.close();
        return video;
    }

    public List<FavouriteVideo> getAllVideos() {
        List<FavouriteVideo> videosList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        //select all videos query
        String selectQuery = "SELECT  * FROM _table";

        Log.e("DBHelper", selectQuery);

        // With no ORDER BY, rows come back in whatever order SQLite returns them, and the list is
        // empty when the table is.
        Cursor c = db.rawQuery(selectQuery, null);

        //looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                final FavouriteVideo video = new FavouriteVideo();
                video.setRowId(c.getString(c.getColumnIndex("row_id")));
                video.setTitle(c.getString(c.getColumnIndex("video_name")));
                video.setVideoUrl(c.getString(c.getColumnIndex("video_url")));
                video.setVideoCat(c.getString(c.getColumnIndex("video_cat")));
                video.setPublishedAt(c.getString(c.getColumnIndex("video_desc")));
                video.setFavourite(c.getString(c.getColumnIndex("favourite")));

                videosList.add(video);
            } while (c.moveToNext());
        }
        c.close();

        return videosList;
    }

    public List<FavouriteVideo> getFavouriteVideos() {
        List<FavouriteVideo> videosList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        //select favourite videos query
        String selectQuery = "SELECT  * FROM _table WHERE favourite ='true'";

        Log.e("DBHelper", selectQuery);

        Cursor c = db.rawQuery(selectQuery, null);

        //looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                final FavouriteVideo video = new FavouriteVideo();
                video.setRowId(c.getString(c.getColumnIndex("row_id")));
                video.setTitle(c.getString(c.getColumnIndex("video_name")));
                video.setVideoUrl(c.getString(c.getColumnIndex("video_url")));
                video.setVideoCat(c.getString(c.getColumnIndex("video_cat")));
                video.setPublishedAt(c.getString(c.getColumnIndex("video_desc")));
                video.setFavourite(c.getString(c.getColumnIndex("favourite")));

                videosList.add(video);
            } while (c.moveToNext());
        }
        c.close();

        return videosList;
    }

    public List<FavouriteVideo> getVideosByCategory(String category) {
        List<FavouriteVideo> videosList;

        // A null category throws here. "ALL" and "FAVOURITES" must match exactly, and they are the
        // same keywords that getCategories adds.
        if (category.equals("ALL")) {
            videosList = getAllVideos();

        } else
            //handles query to display favourites
            if (category.equals("FAVOURITES")) {
                videosList = getFavouriteVideos();
            }
        //handles query for other categories
        else {
            SQLiteDatabase db = this.getReadableDatabase();
            videosList = new ArrayList<>();

            String selectQuery = "SELECT  * FROM _table WHERE video_cat LIKE ?";

            Log.e("DBHelper", selectQuery);

            // Substring match: the category "Music" finds video_cat "Music, Live" and also
            // "Musical". SQLite's LIKE ignores ASCII case, and a % or _ inside category acts as a
            // wildcard.
            Cursor c = db.rawQuery(selectQuery, new String[]{"%" + category + "%"});

            if (c.moveToFirst()) {
                do {
                    final FavouriteVideo video = new FavouriteVideo();
                    video.setRowId(c.getString(c.getColumnIndex("row_id")));
                    video.setTitle(c.getString(c.getColumnIndex("video_name")));
                    video.setVideoUrl(c.getString(c.getColumnIndex("video_url")));
                    video.setVideoCat(c.getString(c.getColumnIndex("video_cat")));
                    video.setPublishedAt(c.getString(c.getColumnIndex("video_desc")));
                    video.setFavourite(c.getString(c.getColumnIndex("favourite")));

                    Log.d("DBHelper", "getVideoInfo: (c.getString(c.getColumnIndex(NEWS_HTML_URL_COL_NAME))) " + c.getString(c.getColumnIndex("video_url")));
                    videosList.add(video);
                } while (c.moveToNext());
            }
            c.close();
        }

        return videosList;
    }

    /**
     * Picks rows by the same rules as getVideosByCategory but returns only their names joined with
     * ", ". For example, rows named A and B give "A, B".
     */
    public String getVideoNamesFor(String category) {

        String selectQuery;
        String[] selectionArgs = null;

        if (category.equals("ALL")) {
            //select all videos query
            selectQuery = "SELECT  * FROM _table";
        } else if (category.equals("FAVOURITES")) {
            //handles query to display favourites
            selectQuery = "SELECT  * FROM _table WHERE favourite ='true'";
        } else {
            //handles query for other categories
            selectQuery = "SELECT  * FROM _table WHERE video_cat LIKE ?";
            selectionArgs = new String[]{"%" + category + "%"};
        }

        SQLiteDatabase db = getReadableDatabase();
        List<String> videosNames = new ArrayList<>();

        Log.e("DBHelper", selectQuery);

        Cursor c = db.rawQuery(selectQuery, selectionArgs);
        if (c.moveToFirst()) {
            do {
                videosNames.add(c.getString(c.getColumnIndex("video_name")));

            } while (c.moveToNext());
        }
        c.close();

        // videosNames is never null, so this always joins. An empty list gives "".
        return (videosNames != null) ? TextUtils.join(", ", videosNames) : "";
    }

    /**
     * Get categories
     */
    public List<String> getCategories() {
        List<String> categories = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        //select all videos query
        String selectQuery = "SELECT  * FROM _table";

        Log.e("DBHelper", selectQuery);

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                // The "" prefix turns a null video_cat into the text "null", which is then listed
                // as a category.
                String cats = "" + c.getString(c.getColumnIndex("video_cat"));
                if (cats.contains(",")) {
                    // The check looks for "," but the split uses ", ". "Music, Live" becomes Music
                    // and Live, while "Music,Live" stays a single entry.
                    final List<String> allCats = new ArrayList<>(Arrays.asList(cats.split(", ")));
                    for (String cat : allCats) {
                        categories.add(cat);
                    }
                } else {

                    categories.add(cats);

                }
            } while (c.moveToNext());
        }
        c.close();

        //Remove Duplicates
        Set<String> noDups = new HashSet<>();
        noDups.addAll(categories);
        categories.clear();
        categories.addAll(noDups);


        // Every row adds at least one entry, so "ALL" is appended last whenever the table has any
        // rows.
        if (!categories.isEmpty())
            categories.add("ALL");

        // A second query checks for favourites, and "FAVOURITES" goes first. A full result looks
        // like [FAVOURITES, ..., ALL].
        final List<FavouriteVideo> favourites = getFavouriteVideos();
        if (!favourites.isEmpty())
            categories.add(0, "FAVOURITES");

        return categories;
    }


    public List<FavouriteVideo> searchVideos(String query) {

        List<FavouriteVideo> searchResults;

        // A null query throws here. An empty query returns an empty list rather than letting "%%"
        // match every row.
        if (query.isEmpty()) {
            searchResults = new ArrayList<>();
        } else {
            SQLiteDatabase db = this.getReadableDatabase();
            searchResults = new ArrayList<>();

            // Collects the video_url values of the rows added so far. The later passes skip any row
            // whose video_url is already here.
            List<String> urlsList = new ArrayList<>();

            //handles query for video name
            String selectQuery = "SELECT  * FROM _table WHERE video_name LIKE ?";

            Log.e("DBHelper", selectQuery);

            // Pass one matches names. Results keep pass order: name matches first, then category
            // matches, then description matches.
            Cursor c = db.rawQuery(selectQuery, new String[]{"%" + query + "%"});

            if (c.moveToFirst()) {
                do {
                    final FavouriteVideo video = new FavouriteVideo();
                    video.setRowId(c.getString(c.getColumnIndex("row_id")));
                    video.setTitle(c.getString(c.getColumnIndex("video_name")));
                    video.setVideoUrl(c.getString(c.getColumnIndex("video_url")));
                    video.setVideoCat(c.getString(c.getColumnIndex("video_cat")));
                    video.setPublishedAt(c.getString(c.getColumnIndex("video_desc")));
                    video.setFavourite(c.getString(c.getColumnIndex("favourite")));

                    urlsList.add(video.getVideoUrl());
                    searchResults.add(video);

                } while (c.moveToNext());
            }
            c.close();

            //handles query for category but exclude those already added
            String selectQuery2 = "SELECT  * FROM _table WHERE video_cat LIKE ?";

            Log.e("DBHelper", selectQuery2);

            Cursor c2 = db.rawQuery(selectQuery2, new String[]{"%" + query + "%"});

            if (c2.moveToFirst()) {
                do {
                    final FavouriteVideo video = new FavouriteVideo();
                    video.setRowId(c2.getString(c2.getColumnIndex("row_id")));
                    video.setTitle(c2.getString(c2.getColumnIndex("video_name")));
                    video.setVideoUrl(c2.getString(c2.getColumnIndex("video_url")));
                    video.setVideoCat(c2.getString(c2.getColumnIndex("video_cat")));
                    video.setPublishedAt(c2.getString(c2.getColumnIndex("video_desc")));
                    video.setFavourite(c2.getString(c2.getColumnIndex("favourite")));

                    // A row found by both name and category appears once, from the name pass. Rows
                    // with the same video_url count as one.
                    if (!urlsList.contains(video.getVideoUrl())) {
                        urlsList.add(video.getVideoUrl());
                        searchResults.add(video);
                    }

                } while (c2.moveToNext());
            }
            c2.close();


            //handles query for description but exclude those already added
            String selectQuery3 = "SELECT  * FROM _table WHERE video_desc LIKE ?";

            Log.e("DBHelper", selectQuery3);

            // video_desc holds the published time written by insertVideo, so this pass matches the
            // query against that text.
            Cursor c3 = db.rawQuery(selectQuery3, new String[]{"%" + query + "%"});
            if (c3.moveToFirst()) {
                do {
                    final FavouriteVideo video = new FavouriteVideo();
                    video.setRowId(c3.getString(c3.getColumnIndex("row_id")));
                    video.setTitle(c3.getString(c3.getColumnIndex("video_name")));
                    video.setVideoUrl(c3.getString(c3.getColumnIndex("video_url")));
                    video.setVideoCat(c3.getString(c3.getColumnIndex("video_cat")));
                    video.setPublishedAt(c3.getString(c3.getColumnIndex("video_desc")));
                    video.setFavourite(c3.getString(c3.getColumnIndex("favourite")));

                    // This pass checks urlsList but does not add to it, so two rows with the same
                    // video_url that match only here are both added.
                    if (!urlsList.contains(video.getVideoUrl()))
                        searchResults.add(video);

                } while (c3.moveToNext());
            }
            c3.close();

        }
        return searchResults;
    }
}
