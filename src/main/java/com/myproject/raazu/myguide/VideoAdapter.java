/*
 * Reads and writes the VIDEO table of the VIDEO_GALLERY database, which holds a local copy of
 * video ids and captions. Each open call builds a fresh VideoOpenHelper and stores it, with the
 * opened database, in fields that all the methods share.
 */
package com.myproject.raazu.myguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class VideoAdapter {
    Context context;
    VideoOpenHelper openHelper_ob;
    SQLiteDatabase database_ob;
    public VideoAdapter(Context c)
    {
        context =c;
    }
    public VideoAdapter opnToRead()
    {
        openHelper_ob = new VideoOpenHelper(context,"VIDEO_GALLERY",null,1);
        database_ob = openHelper_ob.getReadableDatabase();
        return this;
    }
    public VideoAdapter opnToWrite()
    {
        openHelper_ob = new VideoOpenHelper(context,"VIDEO_GALLERY",null,1);
        database_ob = openHelper_ob.getWritableDatabase();
        return this;
    }
    /**
     * Closes only the database from the most recent open call, so an open call must come first.
     */
    public void Close()
    {
        database_ob.close();
    }
    /**
     * Opens, inserts and closes on every call. It returns the row id from SQLiteDatabase.insert,
     * which is -1 when the insert fails.
     */
    public long insertDetails(String video,String title)
    {
        long val=0;
        ContentValues values=new ContentValues();
        values.put("video",video);
        values.put("title",title);
        this.opnToWrite();
        val=database_ob.insert("VIDEO",null,values);
        this.Close();
        return val;
    }
    /**
     * Returns a cursor over every row, with columns in the order _id, video, title. The database
     * stays open, so the caller must close the cursor and then call Close, as Videos does.
     */
    public Cursor queryName()
    {
        Cursor c=null;
        String colm[]={"_id","video","title"};
        this.opnToWrite();
        c=database_ob.query("VIDEO",colm,null,null,null,null,null);
        return c;
    }
}
