/*
 * Wraps DBHelper with insert and lookup methods for the location table. Each method opens the
 * writable database itself, works on it and closes it before returning, so the db field is only
 * valid inside a single call. Lookups bind their values as ? arguments and turn each cursor row
 * into a WsmsModel, either with most stored columns or, for the division list, with just id and
 * name. Every query orders rows by name ascending.
 */
package com.calnevia.mywalton.wlocator.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calnevia.mywalton.wlocator.model.WsmsModel;

import java.util.ArrayList;

public class WsmsDataSource {

    /**
     * Assigned by open(); used only between the open and close inside each method.
     */
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    public WsmsDataSource(Context context) {

        dbHelper = new DBHelper(context);
    }

    /**
     * getWritableDatabase creates the database through DBHelper.onCreate on first use.
     */
    public void open() throws SQLException {

        db = dbHelper.getWritableDatabase();
    }

    public void close() {

        // Closing the helper also closes the database that open() obtained.
        dbHelper.close();
    }

    /**
     * This method is for add wams iformation.
     * @param wsmsModel : wams information object.
     * @return : true if data successfully inserted, otherwise false.
     */
    public boolean addWams(WsmsModel wsmsModel) {

        // Opening per insert means the splash parse opens and closes the database once for each
        // Content element.
        open();
        ContentValues values = new ContentValues();
        values.put(DBHelper.KEY_TYPE, wsmsModel.getmWType());
        values.put(DBHelper.KEY_WSMS_NAME, wsmsModel.getmWsmsName());
        values.put(DBHelper.KEY_WSMS_EMAIL, wsmsModel.getmWsmsEmail());
        values.put(DBHelper.KEY_WSMS_ADDRESS, wsmsModel.getmWsmsAddress());
        values.put(DBHelper.KEY_WSMS_DIVISION, wsmsModel.getmWsmsDivision());
        values.put(DBHelper.KEY_WSMS_LATITUDE, wsmsModel.getmWsmsLatitude());
        values.put(DBHelper.KEY_WSMS_LONGITUDE, wsmsModel.getmWsmsLongitude());
        long rowId = db.insert(DBHelper.WSMS_TABLE_NAME, null, values);
        close();
        // SQLiteDatabase.insert returns the new row id, or -1 on error such as a null value in one
        // of the NOT NULL columns.
        return rowId >= 0;
    }

    /**
     * Get single WSMS information by wsms name.
     * @param wsmsName
     * @param wsmsType
     * @return : WsmsModel
     */
    public WsmsModel getSingleWsmsByName(String wsmsName, String wsmsType) {

        open();
        WsmsModel wsmsModel = null;

        String query = "SELECT * FROM " + DBHelper.WSMS_TABLE_NAME + " WHERE "
                + DBHelper.KEY_WSMS_NAME + "=? AND "
                + DBHelper.KEY_TYPE + "=?"
                + " ORDER BY " + DBHelper.KEY_WSMS_NAME + " ASC";
        // String.valueOf on a null String yields the text "null", so a null name or type is
        // matched as that literal text.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(wsmsName), String.valueOf(wsmsType)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Each row overwrites wsmsModel, so when several rows share the name and type the last
            // one in name order is returned; with no match the result stays null.
            for (int i = 0; i < cursor.getCount(); i++) {

                String mWType = cursor.getString(cursor.getColumnIndex(DBHelper.KEY_TYPE));
                String mWsmsName = cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_NAME));
                String mWsmsEmail =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_EMAIL));
                String mWsmsAddress =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_ADDRESS));
                String mWsmsLatitude =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_LATITUDE));
                String mWsmsLongitude =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_LONGITUDE));

                wsmsModel = new WsmsModel(mWType, mWsmsName, mWsmsEmail, mWsmsAddress, mWsmsLatitude, mWsmsLongitude);

                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return wsmsModel;
    }

    /**
     * Get single WSMS information by wsms id.
     * @param id
     * @param wsmsType
     * @return : WsmsModel
     */
    public WsmsModel getSingleWsmsById(String id, String wsmsType) {

        open();
        WsmsModel wsmsModel = null;

        String query = "SELECT * FROM " + DBHelper.WSMS_TABLE_NAME + " WHERE "
                + DBHelper.KEY_WSMS_ID + "=? AND "
                + DBHelper.KEY_TYPE + "=?"
                + " ORDER BY " + DBHelper.KEY_WSMS_NAME + " ASC";
        // The id is bound as text; because the column is an integer primary key, SQLite applies
        // numeric affinity to the bound value, so "5" matches row 5.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id), String.valueOf(wsmsType)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The id is unique, so at most one row matches and this loop runs zero times or once.
            for (int i = 0; i < cursor.getCount(); i++) {

                String mWType = cursor.getString(cursor.getColumnIndex(DBHelper.KEY_TYPE));
                String mWsmsName = cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_NAME));
                String mWsmsEmail =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_EMAIL));
                String mWsmsAddress =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_ADDRESS));
                String mWsmsLatitude =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_LATITUDE));
                String mWsmsLongitude =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_LONGITUDE));

                wsmsModel = new WsmsModel(mWType, mWsmsName, mWsmsEmail, mWsmsAddress, mWsmsLatitude, mWsmsLongitude);

                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return wsmsModel;
    }

    /**
     * Get all WSMS information as list by division.
     * @param ofDiv
     * @param wsmsType
     * @return : ArrayList<WsmsModel>
     */
    public ArrayList<WsmsModel> getAllWsmsListByDivision(String ofDiv, String wsmsType) {

        String query;
        ArrayList<WsmsModel> wsmsList = new ArrayList<WsmsModel>();
        open();

        query = "SELECT * FROM " + DBHelper.WSMS_TABLE_NAME + " WHERE "
                + DBHelper.KEY_WSMS_DIVISION + "=? AND "
                + DBHelper.KEY_TYPE + "=?"
                + " ORDER BY " + DBHelper.KEY_WSMS_NAME + " ASC";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ofDiv), String.valueOf(wsmsType)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                // Only id and name are read, giving lightweight entries for a division list; the
                // id is fetched as text and parsed back, so "12" becomes 12.
                String mWsmsId = cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_ID));
                String mWsmsName = cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_NAME));
                wsmsList.add(new WsmsModel(Integer.parseInt(mWsmsId), mWsmsName));

                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return wsmsList;
    }

    /**
     * Get all WSMS information as list.
     * @param wsmsType
     * @return : ArrayList<WsmsModel>
     */
    public ArrayList<WsmsModel> getAllWsmsList(String wsmsType) {

        String query;
        ArrayList<WsmsModel> wsmsList = new ArrayList<WsmsModel>();
        open();

        query = "SELECT * FROM " + DBHelper.WSMS_TABLE_NAME + " WHERE "
                + DBHelper.KEY_TYPE + "=?"
                + " ORDER BY " + DBHelper.KEY_WSMS_NAME + " ASC";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(wsmsType)});
        // An empty list comes back when no row has the given type.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                String mWType = cursor.getString(cursor.getColumnIndex(DBHelper.KEY_TYPE));
                String mWsmsName = cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_NAME));
                String mWsmsEmail =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_EMAIL));
                String mWsmsAddress =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_ADDRESS));
                String mWsmsLatitude =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_LATITUDE));
                String mWsmsLongitude =  cursor.getString(cursor.getColumnIndex(DBHelper.KEY_WSMS_LONGITUDE));

                // Each entry carries type, name, email, address and coordinates, but not the id or
                // division.
                wsmsList.add(new WsmsModel(mWType, mWsmsName, mWsmsEmail, mWsmsAddress, mWsmsLatitude, mWsmsLongitude));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return wsmsList;
    }

    public boolean isEmpty() {
        open();
        String[] columns = {DBHelper.KEY_WSMS_ID, DBHelper.KEY_TYPE, DBHelper.KEY_WSMS_NAME, DBHelper.KEY_WSMS_ADDRESS,
                DBHelper.KEY_WSMS_EMAIL, DBHelper.KEY_WSMS_LATITUDE, DBHelper.KEY_WSMS_LONGITUDE};
        // No selection is passed, so any row at all makes the count non-zero; the splash task
        // parses the XML only when this returns true.
        Cursor cursor = db.query(DBHelper.WSMS_TABLE_NAME, columns, null, null, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            close();
            return true;
        }
        cursor.close();
        close();
        return false;
    }
}
