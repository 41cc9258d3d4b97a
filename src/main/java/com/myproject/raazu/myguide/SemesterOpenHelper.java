package com.myproject.raazu.myguide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema for the semester cache; SemesterAdapter reads the names below.
 */
public class SemesterOpenHelper extends SQLiteOpenHelper {
    /**
     * DATABASE_NAME and VERSION_NUMBER take effect only where a caller passes them; the
     * constructor uses the name and version it is given.
     */
    public static final String DATABASE_NAME ="MY_SEMESTER";
    public static final String TABLE_NAME ="SEMESTER";
    public static final String PK ="_id";
    public static final String semester_id ="semester_id";
    public static final String course ="course";
    public static final String semester ="semester";
    public static final int VERSION_NUMBER =1;
    /**
     * onCreate runs only for a new file, so a renamed column reaches installed copies only through
     * a higher version and onUpgrade.
     */
    public static final String SCRIPT = "create table "+TABLE_NAME+" ("+PK+" integer primary key autoincrement, "+semester_id+" text not null, "+course+" text not null, "+semester+" text not null);";

    public SemesterOpenHelper(Context context,String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context,name,factory,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every cached row and recreates an empty table.
        db.execSQL("drop table "+TABLE_NAME);
        onCreate(db);
    }
}
