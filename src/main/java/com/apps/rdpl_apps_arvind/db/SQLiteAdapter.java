/*
 * Wraps the local SQLite database MY_DATABASE, which has two tables that each store one non-null
 * text value per autoincrement row id. A caller builds the adapter and calls openToRead or
 * openToWrite to create the helper and database handle. It then inserts, reads by id or updates,
 * and finally calls close. The handle is static, so every instance shares the one opened most
 * recently. The helper creates both tables the first time the file is opened.
 */
package com.apps.rdpl_apps_arvind.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteAdapter {

    public static final String MYDATABASE_NAME = "MY_DATABASE";
    public static final String MYDATABASE_TABLE2 = "MY_TABLE2";
    public static final String KEY_CONTENT2 = "Content2";
    public static final String KEY_ID2 = "_id2";
    public static final int MYDATABASE_VERSION = 1;
    public static final String MYDATABASE_TABLE = "MY_TABLE";
    public static final String KEY_ID = "_id";
    public static final String KEY_CONTENT1 = "Content1";
    private static final String SCRIPT_CREATE_DATABASE = "create table " + MYDATABASE_TABLE + " ("
            + KEY_ID + " integer primary key autoincrement, "
            + KEY_CONTENT1 + " text not null);";
    private static final String SCRIPT_CREATE_DATABASE2 = "create table " + MYDATABASE_TABLE2 + " ("
            + KEY_ID2 + " integer primary key autoincrement, "
            + KEY_CONTENT2 + " text not null);";
    private static SQLiteDatabase sqLiteDatabase;
    private String TAG = getClass().getSimpleName();
    private Context context;
    private SQLiteHelper sqLiteHelper;

    public SQLiteAdapter(Context c) {
        context = c;
    }

    public SQLiteAdapter openToRead() throws SQLException {
        // getReadableDatabase may still return a writable database when one can be opened.
        // onCreate runs here if the database file is new.
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        // A failed writable open is logged and then passed on to the caller, so no unusable
        // adapter is returned.
        try {
            sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "" + e);
            throw e;
        }
        return this;
    }

    /**
     * Closes this instance's helper, which also closes the shared static handle if this instance
     * opened it last. An open method must have run first.
     */
    public void close() {
        sqLiteHelper.close();
    }

    public boolean insert(String content1) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CONTENT1, content1);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so true means a row was
        // added. A null content1 breaks the NOT NULL rule and gives false.
        return sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues) != -1;
    }

    public boolean insertEmail(String content2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CONTENT2, content2);
        return sqLiteDatabase.insert(MYDATABASE_TABLE2, null, contentValues) != -1;
    }



    public Cursor getValue(long rowIndex) {
        Cursor cursor = null;

        try {
            // Fetches the writable database from this instance's helper again, so the read works
            // even after only openToRead; this also replaces the shared handle.
            sqLiteDatabase = sqLiteHelper.getWritableDatabase();
            // Distinct query for the row whose _id equals rowIndex. When no row matches,
            // moveToFirst returns false and the cursor holds no data. Any exception is only
            // logged, so the cursor returned may be null. The caller owns the cursor and must
            // close it.
            cursor = sqLiteDatabase.query(true, MYDATABASE_TABLE,
                    new String[]{KEY_ID,
                            KEY_CONTENT1}, KEY_ID + "=" + rowIndex, null,
                    null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            Log.i(TAG, "" + e);
        }
        return cursor;
    }

    public Cursor getValueEmail(long rowIndex) {
        Cursor cursor = null;
        // Same lookup as getValue but on the email table. It uses the handle as opened and lets
        // exceptions reach the caller.
        cursor = sqLiteDatabase.query(true, MYDATABASE_TABLE2,
                new String[]{KEY_ID2,
                        KEY_CONTENT2}, KEY_ID2 + "=" + rowIndex, null,
                null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public void update_byID2(int id2, String uname) {
        ContentValues values1 = new ContentValues();

        values1.put(KEY_CONTENT2, uname);
        // The count of changed rows is discarded, so an id with no matching row updates nothing
        // and reports nothing.
        sqLiteDatabase.update(MYDATABASE_TABLE2, values1, KEY_ID2 + "=" + id2, null);
    }

    public void update_byID(int id, String uname) {
        ContentValues values1 = new ContentValues();

        values1.put(KEY_CONTENT1, uname);
        sqLiteDatabase.update(MYDATABASE_TABLE, values1, KEY_ID + "=" + id, null);
    }


    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SCRIPT_CREATE_DATABASE);
            db.execSQL(SCRIPT_CREATE_DATABASE2);

        }

        /**
         * Empty, so raising MYDATABASE_VERSION would leave the existing tables exactly as they
         * are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
        }
    }
}
