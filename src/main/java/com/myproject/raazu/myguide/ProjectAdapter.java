/*
 * Stores fetched projects in the PROJECT table of the MY_PROJECT database described by
 * ProjectOpenHelper, and reads them back. Every call reopens through opnToWrite, which replaces
 * both the helper and the database fields. insertDetails closes after its single insert. Both
 * queries return an open cursor, which the caller closes before calling Close, as Projects does.
 */
package com.myproject.raazu.myguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//===========================================================================================================================//
public class ProjectAdapter
{
    Context context;
    ProjectOpenHelper openHelper;
    SQLiteDatabase database;

    //public constructor
    public ProjectAdapter(Context c)
    {
        context=c;
    }

    public ProjectAdapter opnToRead()
    {
        openHelper=new ProjectOpenHelper(context,openHelper.DATABASE_NAME,null,openHelper.VERSION);
        database=openHelper.getReadableDatabase();
        return this;
    }

    public ProjectAdapter opnToWrite()
    {
        openHelper=new ProjectOpenHelper(context,openHelper.DATABASE_NAME,null,openHelper.VERSION);
        database=openHelper.getWritableDatabase();
        return this;
    }

    public void Close()
    {
        database.close();
    }

    //function for insertion into database......returns a long value
    public long insertDetails(String title, String platform, String date, String url)
    {
        ContentValues contentValues=new ContentValues();
        // In ProjectOpenHelper's schema all four columns are text not null, so a null argument
        // makes the insert fail and return -1.
        contentValues.put(openHelper.TITLE,title);
        contentValues.put(openHelper.PLATFORM,platform);//assigning data to contentvalues object
        contentValues.put(openHelper.DATE,date);
        contentValues.put(openHelper.URL,url);
        opnToWrite();
        long val=database.insert(openHelper.TABLE_NAME,null,contentValues);//inserting data into database
        this.Close();
        return val;
    }

    public Cursor queryName()//function to retrieve the inserted data into database
    {
        String[] cols={openHelper.KEY_ID,openHelper.TITLE,openHelper.PLATFORM,openHelper.DATE,openHelper.URL};
        opnToWrite();
        Cursor c=database.query(openHelper.TABLE_NAME,cols,null,null,null,null,null);
        return c;
    }

    public Cursor queryName1(String platform)//function to retrieve the inserted data into database
    {
        String[] cols={openHelper.KEY_ID,openHelper.TITLE,openHelper.PLATFORM,openHelper.DATE,openHelper.URL};
        opnToWrite();
        // For platform "Android" this runs WHERE platform=? with "Android" bound. Columns come
        // back in cols order, so index 1 is title, 2 platform, 3 date and 4 url.
        Cursor c=database.query(openHelper.TABLE_NAME,cols,openHelper.PLATFORM+"=?",new String[]{platform},null,null,null);
        return c;
    }
}
//===========================================================================================================================//
