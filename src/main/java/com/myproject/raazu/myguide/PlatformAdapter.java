/*
 * Writes and reads the PLATFORM table of the MY_PLATFORM database, which holds platform_id and
 * platform pairs. Each call opens through opnToWrite. insertDetails closes after its single
 * insert, while queryName returns an open cursor that the caller closes before calling Close.
 */
package com.myproject.raazu.myguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//===========================================================================================================================//
public class PlatformAdapter
{
    Context context;
    PlatformOpenHelper openHelper;
    SQLiteDatabase database;

    //public constructor
    public PlatformAdapter(Context c)
    {
        context=c;
    }

    public PlatformAdapter opnToRead()
    {
        // The name and version are literals here, so they must agree with every other place that
        // opens or deletes MY_PLATFORM, such as Projects.
        openHelper=new PlatformOpenHelper(context,"MY_PLATFORM",null,1);
        database=openHelper.getReadableDatabase();
        return this;
    }

    public PlatformAdapter opnToWrite()
    {
        openHelper=new PlatformOpenHelper(context,"MY_PLATFORM",null,1);
        database=openHelper.getWritableDatabase();
        return this;
    }

    public void Close()
    {
        database.close();
    }

    //function for insertion into database......returns a long value
    public long insertDetails(String platform_id, String platform)
    {
        ContentValues contentValues=new ContentValues();
        contentValues.put("platform_id",platform_id);//assigning data to contentvalues object
        contentValues.put("platform",platform);
        opnToWrite();
        long val=database.insert("PLATFORM",null,contentValues);//inserting data into database
        this.Close();
        return val;
    }

    public Cursor queryName()//function to retrieve the inserted data into database
    {
        // Index 1 is platform_id and index 2 is platform; Projects reads the displayed name from
        // index 2.
        String[] cols={"_id","platform_id","platform"};
        opnToWrite();
        Cursor c=database.query("PLATFORM",cols,null,null,null,null,null);
        return c;
    }
}
//===========================================================================================================================//
