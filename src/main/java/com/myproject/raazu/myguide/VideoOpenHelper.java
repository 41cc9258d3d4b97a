package com.myproject.raazu.myguide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema for the VIDEO_GALLERY cache: table VIDEO with _id, video and title, all text not null.
 */
public class VideoOpenHelper extends SQLiteOpenHelper
{
    public static final String TABLE_NAME="VIDEO";
    public static final String SCRIPT="create table "+TABLE_NAME+" (_id integer primary key autoincrement, video text not null, title text not null);";

    /**
     * onCreate runs only when the database file is new, so a change to SCRIPT reaches installed
     * copies only through a higher version and onUpgrade.
     */
    public VideoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        // The file name and version come from the caller.
        super(context,name,factory,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(SCRIPT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // An upgrade drops every cached row and recreates an empty table.
        db.execSQL("drop table "+TABLE_NAME);
        onCreate(db);
    }
}
