/*
 * Creates and versions the SQLite database whose single table holds the location rows; the table
 * and column constants here are the names WsmsDataSource uses in its queries.
 */
package com.calnevia.mywalton.wlocator.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wsmsDatabase";
    /**
     * Raising this makes onUpgrade drop and recreate the table, losing every row; the splash
     * screen then reloads it from XML because the table is empty.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String WSMS_TABLE_NAME = "wsmsTable";
    public static final String KEY_WSMS_ID = "wsmsId";

    public static final String KEY_TYPE = "wType";
    public static final String KEY_WSMS_DIVISION = "wsmsDivision";
    public static final String KEY_WSMS_NAME = "wsmsName";
    public static final String KEY_WSMS_ADDRESS = "wsmsAddress";
    public static final String KEY_WSMS_EMAIL = "wsmsEmail";
    public static final String KEY_WSMS_LATITUDE = "wsmsLatitude";
    public static final String KEY_WSMS_LONGITUDE = "wsmsLongitiude";

    /**
     * Every column except the autoincrement id is NOT NULL, so an insert with any null value fails
     * and SQLiteDatabase.insert returns -1.
     */
    public String CREATE_WSMS_TABLE = "create table " + WSMS_TABLE_NAME + "("
            + KEY_WSMS_ID + " integer primary key autoincrement, "
            + KEY_TYPE + " text not null, "
            + KEY_WSMS_NAME + " text not null, "
            + KEY_WSMS_EMAIL + " text not null, "
            + KEY_WSMS_ADDRESS + " text not null, "
            + KEY_WSMS_DIVISION + " text not null, "
            + KEY_WSMS_LATITUDE + " text not null, "
            + KEY_WSMS_LONGITUDE + " text not null"
            + ");";

    public DBHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called by SQLiteOpenHelper the first time the database is opened and no file exists yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_WSMS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DBHelper.class.getName(), "Upgrading database from version " +
                oldVersion + " to " + newVersion +
                ", which will destroy all old data ");
        db.execSQL("DROP TABLE IF EXISTS " + WSMS_TABLE_NAME);
        onCreate(db);
    }
}
