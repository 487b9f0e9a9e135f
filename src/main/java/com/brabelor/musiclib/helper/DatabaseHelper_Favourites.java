/*
 * Stores favourite songs in one SQLite table through SQLiteOpenHelper, which calls onCreate to
 * build the table and onUpgrade to replace it. addSong writes every AudioCls field except the
 * caller tunes. readSong rebuilds an AudioCls from a row by column position, and getSong,
 * deleteSong and getAllSongs all find songs by the strSLink column. Each call opens the database
 * through getReadableDatabase or getWritableDatabase, which SQLiteOpenHelper caches, and every
 * cursor is closed before returning.
 */
package com.brabelor.musiclib.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.utilities.MyLog;

import java.util.ArrayList;

/**
 * The favourite songs, kept in an SQLite database so they outlast the app's process. A song is
 * keyed by its link (strSLink): the table holds at most one row per link, in the order the songs
 * were added.
 */
public class DatabaseHelper_Favourites extends SQLiteOpenHelper {

    static final String TAG = "DatabaseHelper_Favourites";
    static final String DATABASE_NAME = "favourites.db";
    /**
     * Raising this makes onUpgrade drop and recreate the table, erasing every stored favourite.
     */
    static final int DATABASE_VERSION = 1;
    static final String TABLE_FAVOURITES = "favourites";

    static final String KEY_ID = "id";
    static final String KEY_TITLE = "title";
    static final String KEY_ALBUM = "album";
    static final String KEY_ARTIST = "artist";
    static final String KEY_SLINK_LOW = "slink_low";
    static final String KEY_SLINK_MID = "slink_mid";
    static final String KEY_SLINK = "slink";

    /**
     * readSong reads columns by index, so this order must match the positions used there.
     */
    static final String[] COLUMNS = {KEY_ID, KEY_TITLE, KEY_ALBUM, KEY_ARTIST, KEY_SLINK_LOW, KEY_SLINK_MID, KEY_SLINK};

    public DatabaseHelper_Favourites(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE link is what keeps one row per song.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (" + KEY_ID + " INTEGER, " + KEY_TITLE + " TEXT, "
                + KEY_ALBUM + " TEXT, " + KEY_ARTIST + " TEXT, " + KEY_SLINK_LOW + " TEXT, "
                + KEY_SLINK_MID + " TEXT, " + KEY_SLINK + " TEXT NOT NULL UNIQUE)");
    }

    /**
     * Starts the table afresh on a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES);
        onCreate(db);
    }

    /**
     * The favourite with this link, or null when the link is not a favourite.
     */
    public AudioCls getSong(String sLink) {
        // Only the first row is read; the UNIQUE link column allows at most one match.
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITES, COLUMNS, KEY_SLINK + " = ?",
                new String[]{sLink}, null, null, null);
        try {
            return cursor.moveToFirst() ? readSong(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the song as a favourite. False when it could not be stored, which includes a song
     * whose link is already a favourite (the stored row stays as it is).
     */
    public boolean addSong(AudioCls audioCls) {
        ContentValues values = new ContentValues();
        // Caller tunes are not stored, so songs read back from the table have a null tune list.
        values.put(KEY_ID, audioCls.getiId());
        values.put(KEY_TITLE, audioCls.getStrTitle());
        values.put(KEY_ALBUM, audioCls.getStrAlbum());
        values.put(KEY_ARTIST, audioCls.getStrArtist());
        values.put(KEY_SLINK_LOW, audioCls.getStrSLinkLow());
        values.put(KEY_SLINK_MID, audioCls.getStrSLinkMid());
        values.put(KEY_SLINK, audioCls.getStrSLink());
        // CONFLICT_IGNORE makes a duplicate link return -1 instead of throwing and leaves the
        // earlier row untouched; a null link breaks NOT NULL and is skipped the same way.
        long rowId = getWritableDatabase().insertWithOnConflict(TABLE_FAVOURITES, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
        MyLog.d(TAG, "addSong " + audioCls.getStrSLink() + " rowId=" + rowId);
        return rowId != -1;
    }

    /**
     * Removes the favourite with the song's link. False when no such favourite was stored.
     */
    public boolean deleteSong(AudioCls audioCls) {
        // Matches on the link alone, so any AudioCls with the same strSLink removes the row,
        // whatever its other fields.
        int iRows = getWritableDatabase().delete(TABLE_FAVOURITES, KEY_SLINK + " = ?",
                new String[]{audioCls.getStrSLink()});
        MyLog.d(TAG, "deleteSong " + audioCls.getStrSLink() + " rows=" + iRows);
        return iRows > 0;
    }

    /**
     * Every favourite, oldest first; an empty list when there is none.
     */
    public ArrayList<AudioCls> getAllSongs() {
        ArrayList<AudioCls> alAudio = new ArrayList<>();
        // Sorted by SQLite's implicit rowid; a new row gets a rowid above every existing one, so
        // rows come back oldest first.
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITES, COLUMNS, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                alAudio.add(readSong(cursor));
            }
        } finally {
            cursor.close();
        }
        return alAudio;
    }

    private AudioCls readSong(Cursor cursor) {
        AudioCls audioCls = new AudioCls();
        // Indexes follow COLUMNS: 0 id, 1 title, 2 album, 3 artist, 4 low link, 5 mid link, 6
        // link.
        audioCls.setiId(cursor.getInt(0));
        audioCls.setStrTitle(cursor.getString(1));
        audioCls.setStrAlbum(cursor.getString(2));
        audioCls.setStrArtist(cursor.getString(3));
        audioCls.setStrSLinkLow(cursor.getString(4));
        audioCls.setStrSLinkMid(cursor.getString(5));
        audioCls.setStrSLink(cursor.getString(6));
        return audioCls;
    }
}
