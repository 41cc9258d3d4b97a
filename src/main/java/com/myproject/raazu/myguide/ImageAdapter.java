/*
 * Gives access to the gallery cache in database IMAGE_GALLERY, version 1, table IMAGES, through
 * ImageOpenHelper. Each method opens its own connection first and replaces the adapter's previous
 * helper.
 */
package com.myproject.raazu.myguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ImageAdapter
{
    Context context;
    ImageOpenHelper openHelper_ob;
    SQLiteDatabase database_ob;

    public ImageAdapter(Context c)
    {
        context = c;
    }
    public ImageAdapter opnToRead()
    {
        openHelper_ob = new ImageOpenHelper(context,"IMAGE_GALLERY",null,1);
        database_ob = openHelper_ob.getReadableDatabase();
        return this;
    }
    public ImageAdapter opnToWrite()
    {
        openHelper_ob = new ImageOpenHelper(context,"IMAGE_GALLERY",null,1);
        database_ob = openHelper_ob.getWritableDatabase();
        return this;
    }
    public void Close()
    {
        database_ob.close();
    }

    public long insertDetails(String image,String title)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("image", image);
        contentValues.put("title", title);

        opnToWrite();

        // The insert closes its connection at once and returns the row id, or -1 on failure.
        long val = database_ob.insert("IMAGES", null, contentValues);
        Close();
        return val;
    }
    public Cursor queryName()
    {
        String[] cols = new String[]{"_id","image","title"};

        opnToWrite();

        // The connection stays open for the cursor, so close the cursor and then call Close.
        // Column 0 is _id, followed by image and title.
        Cursor c = database_ob.query("IMAGES", cols, null, null, null, null, null);
        return c;

    }

}
