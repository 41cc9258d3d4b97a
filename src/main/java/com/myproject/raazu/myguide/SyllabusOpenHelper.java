/*
 * Defines the SQLite schema for syllabus entries. Android's SQLiteOpenHelper runs it to create the
 * table when the database is first opened, and to rebuild the table when the version changes.
 */
package com.myproject.raazu.myguide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SyllabusOpenHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME ="MY_SYLLABUS";
    public static final String TABLE_NAME ="SYLLABUS";
    public static final String KEY_ID ="_id";
    public static final String TITLE ="title";
    public static final String COURSE  ="course";
    public static final String SEMESTER ="semester";
    public static final String DATE ="date";
    public static final String URL ="url";
    public static final int VERSION =1;
    /**
     * Each column except _id is "text not null", so an insert that leaves out any of title,
     * course, semester, date or url fails. The table name is written as a literal that matches
     * TABLE_NAME.
     */
    public static final String SCRIPT = "create table "+"SYLLABUS"+" ("+KEY_ID+" integer primary key autoincrement, "+TITLE+" text not null, " +
            ""+COURSE+" text not null, "+SEMESTER+" text not null, "+DATE+" text not null, "+URL+" text not null);";


    /**
     * The file name and version come from the caller, not from DATABASE_NAME and VERSION, so
     * callers decide which file and schema version are opened.
     */
    public SyllabusOpenHelper(Context context,String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context,name,factory,version);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and creates it again, so every stored row is lost whenever
        // the version rises.
        db.execSQL("drop table SYLLABUS");
        onCreate(db);
    }
}
