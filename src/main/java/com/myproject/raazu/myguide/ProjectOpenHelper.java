package com.myproject.raazu.myguide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//===========================================================================================================================//
public class ProjectOpenHelper extends SQLiteOpenHelper
{
    //initialising the variables(columns) we use in our application
    public static final String KEY_ID="_id";
    public static final String TITLE="title";
    public static final String PLATFORM="platform";
    public static final String DATE="date";
    public static final String URL="url";
    /**
     * This name must stay equal to the "MY_PROJECT" file that Projects deletes before reloading.
     */
    public static final String DATABASE_NAME="MY_PROJECT";
    public static final int VERSION=1;
    public static final String TABLE_NAME="PROJECT";

    //SCRIPT also sends the data in accordance to the script to the database, here command to create table with variable/columns.
    public static final String SCRIPT="create table "+TABLE_NAME+" ("+KEY_ID+" integer primary key autoincrement, "+TITLE+" text not null, "+PLATFORM+" text not null, "+DATE+" text not null, "+URL+" text not null);";

    //public constructor
    public ProjectOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db)//function to create the database
    {
        db.execSQL(SCRIPT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)//used to change the database if it already exists
    {
        // Upgrade discards every stored project by dropping and recreating the table; the table
        // must already exist for the drop to succeed.
        db.execSQL("drop table "+TABLE_NAME);
        onCreate(db);
    }
}
//=========================================================================================================================//
