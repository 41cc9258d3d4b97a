/*
 * Defines the MY_ASSIGNMENT database with one ASSIGNMENT table: an autoincrementing _id plus six
 * required text columns, which AssignmentAdapter fills and reads through these constant names.
 */
package com.myproject.raazu.myguide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AssignmentOpenHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "MY_ASSIGNMENT";
    public static final String TABLE_NAME = "ASSIGNMENT";
    public static final String KEY_ID = "_id";
    public static final String TITLE = "title";
    public static final String COURSE = "course";
    public static final String SEMESTER = "semester";
    public static final String DATE = "date";
    public static final String URL = "url";
    public static final String POSTED_BY = "posted_by";

    public static final int VERSION = 1;

    /**
     * Every column except _id is not null, so each insert must supply all six values.
     */
    public static final String SCRIPT = "create table " + TABLE_NAME + " (" + KEY_ID + " integer primary key autoincrement, "
            + TITLE + " text not null, " + COURSE + " text not null, " + SEMESTER + " text not null, "
            + DATE + " text not null, " + URL + " text not null, " + POSTED_BY + " text not null);";

    public AssignmentOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table with all cached rows and rebuilds it from SCRIPT; the
        // cache stays empty until the next fetch refills it.
        db.execSQL("drop table " + TABLE_NAME);
        onCreate(db);
    }
}
