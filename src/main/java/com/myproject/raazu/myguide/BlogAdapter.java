/*
 * Wraps the blog cache database behind BlogOpenHelper. Every operation opens its own connection
 * first. insertDetails closes that connection at once, while queryName leaves it open for the
 * returned cursor, so callers must close the cursor and then call Close.
 */
package com.myproject.raazu.myguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BlogAdapter
{
    BlogOpenHelper openHelper_ob;
    SQLiteDatabase database_ob;
    Context context;

    public BlogAdapter(Context c)
    {
        context = c;
    }
    public BlogAdapter opnToRead()
    {
        // The constants are static, so reading them through openHelper_ob works even while that
        // field is still null. Each call replaces the helper and the connection that the adapter
        // holds.
        openHelper_ob = new BlogOpenHelper(context,openHelper_ob.DATABASE_NAME,null,openHelper_ob.VERSION);
        database_ob = openHelper_ob.getReadableDatabase();
        return this;
    }
    public BlogAdapter opnToWrite()
    {
        openHelper_ob = new BlogOpenHelper(context,openHelper_ob.DATABASE_NAME,null,openHelper_ob.VERSION);
        database_ob = openHelper_ob.getWritableDatabase();
        return this;
    }
    public void Close()
    {
        database_ob.close();
    }

    public long insertDetails(String image,String title,String description,String date,String posted_by)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put(openHelper_ob.IMAGE, image);
        contentValues.put(openHelper_ob.TITLE, title);
        contentValues.put(openHelper_ob.DESCRIPTION, description);
        contentValues.put(openHelper_ob.DATE, date);
        contentValues.put(openHelper_ob.POSTED_BY, posted_by);

        opnToWrite();

        // SQLiteDatabase.insert returns the new row id, or -1 if the row is rejected, for example
        // when a null value meets a not-null column.
        long val = database_ob.insert(openHelper_ob.TABLE_NAME, null, contentValues);
        Close();
        return val;
    }
    public Cursor queryName()
    {
        String[] cols = new String[]{openHelper_ob.KEY_ID, openHelper_ob.IMAGE,openHelper_ob.TITLE,openHelper_ob.DESCRIPTION, openHelper_ob.DATE,openHelper_ob.POSTED_BY};

        opnToWrite();

        // No selection or ordering is given, so every row in the table comes back.
        Cursor c = database_ob.query(openHelper_ob.TABLE_NAME, cols, null, null, null, null, null);


        return c;

    }
}
