/*
 * Stores notes rows in the NOTES table and reads them back through a connection held in the
 * openHelper and database fields, which opnToRead or opnToWrite must set before use. insertDetails
 * opens, inserts one row and closes by itself. The query methods open the database and return a
 * live cursor, so the caller closes the cursor and then calls Close.
 */
package com.myproject.raazu.myguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//===========================================================================================================================//
public class NotesAdapter
{
    Context context;
    NotesOpenHelper openHelper;
    SQLiteDatabase database;

    //public constructor
    public NotesAdapter(Context c)
    {
        context=c;
    }

    public NotesAdapter opnToRead()
    {
        // DATABASE_NAME and VERSION are static constants, so reading them through openHelper works
        // even before the field has been given a value.
        openHelper=new NotesOpenHelper(context,openHelper.DATABASE_NAME,null,openHelper.VERSION);
        database=openHelper.getReadableDatabase();
        return this;
    }

    public NotesAdapter opnToWrite()
    {
        openHelper=new NotesOpenHelper(context,openHelper.DATABASE_NAME,null,openHelper.VERSION);
        database=openHelper.getWritableDatabase();
        return this;
    }

    public void Close()
    {
        database.close();
    }

    //function for insertion into database......returns a long value
    public long insertDetails(String title, String course, String semester, String date, String url)
    {
        ContentValues contentValues=new ContentValues();
        contentValues.put(openHelper.TITLE,title);
        contentValues.put(openHelper.COURSE,course);//assigning data to contentvalues object
        contentValues.put(openHelper.SEMESTER,semester);
        contentValues.put(openHelper.DATE,date);
        contentValues.put(openHelper.URL,url);
        // The connection is opened only after the values are built, and Close follows right after
        // the insert, so the connection is held for just this one write.
        opnToWrite();
        // insert returns the new row id, or -1 if SQLite rejects the row, and that value is passed
        // straight back to the caller.
        long val=database.insert(openHelper.TABLE_NAME,null,contentValues);//inserting data into database
        this.Close();
        return val;
    }

    public Cursor queryName()//function to retrieve the inserted data into database
    {
        String[] cols={openHelper.KEY_ID,openHelper.TITLE,openHelper.COURSE,openHelper.SEMESTER,openHelper.DATE,openHelper.URL};
        opnToWrite();
        Cursor c=database.query(openHelper.TABLE_NAME,cols,null,null,null,null,null);
        return c;
    }

    public Cursor queryName1(String course, String semester)//function to retrieve the inserted data into database
    {
        String[] cols={openHelper.KEY_ID,openHelper.TITLE,openHelper.COURSE,openHelper.SEMESTER,openHelper.DATE,openHelper.URL};
        opnToWrite();
        // Both placeholders are bound in order, so course "BCA" and semester "3" select only rows
        // that match both. The values go in as arguments rather than being spliced into the SQL.
        Cursor c=database.query(openHelper.TABLE_NAME,cols,openHelper.COURSE+"=?"+" AND "+openHelper.SEMESTER+"=?",new String[]{course, semester},null,null,null);
        return c;
    }
}
//===========================================================================================================================//
