/*
 * Defines the blog cache schema. It is one table whose name and columns come from these constants,
 * which BlogAdapter uses for its inserts and queries.
 */
package com.myproject.raazu.myguide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlogOpenHelper extends SQLiteOpenHelper
{
    public static final String DATABASE_NAME="MY_BLOG";
    public static final String KEY_ID="_id";
    public static final int VERSION=1;
    public static final String TABLE_NAME="BLOG";
    public static final String IMAGE="image";
    public static final String TITLE="title";
    public static final String DESCRIPTION="description";
    public static final String DATE="date";
    public static final String POSTED_BY="posted_by";

    /**
     * _id autoincrements and every text column is not null, so an insert with any field passed as
     * null is rejected.
     */
    public static final String SCRIPT="create table "+TABLE_NAME+" " +
            "("+KEY_ID+" integer primary key autoincrement, "+IMAGE+" text not null, "+TITLE+" text not null, "+DESCRIPTION+" text not null, "+
            DATE+" text not null, "+POSTED_BY+" text not null);";

    public BlogOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context,name,factory,version);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        sqLiteDatabase.execSQL(SCRIPT);

    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1)
    {
        // Any version change drops the table, with all cached posts, and recreates it empty. The
        // cache is refilled on the next successful online fetch in Blog.
        sqLiteDatabase.execSQL("drop table "+TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

}
