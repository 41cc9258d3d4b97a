/*
 * Gives access to the course cache in database MY_COURSE, version 1, through CourseOpenHelper.
 * Each method opens its own connection first. The caller must close the cursor from queryName and
 * then call Close.
 */
package com.myproject.raazu.myguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CourseAdapter
{
    CourseOpenHelper openHelper_ob;
    SQLiteDatabase database_ob;
    Context context;
    public CourseAdapter(Context c)
    {
        context = c;
    }
    public CourseAdapter opnToRead()
    {
        openHelper_ob = new CourseOpenHelper(context,"MY_COURSE",null,1);
        database_ob = openHelper_ob.getReadableDatabase();
        return this;
    }
    public CourseAdapter opnToWrite()
    {
        openHelper_ob = new CourseOpenHelper(context,"MY_COURSE",null,1);
        database_ob = openHelper_ob.getWritableDatabase();
        return this;
    }
    public void Close()
    {
        database_ob.close();
    }

    /**
     * Each insert opens a new writable connection and closes it again. It returns the row id, or
     * -1 on failure.
     */
    public long insertDetails(String course_id,String course)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("course_id", course_id);
        contentValues.put("course", course);

        opnToWrite();

        long val = database_ob.insert("COURSE", null, contentValues);
        Close();
        return val;
    }
    public Cursor queryName()
    {
        // Index 0 is _id, so course_id and course are at 1 and 2 in the cursor.
        String[] cols = new String[]{"_id","course_id","course"};

        opnToWrite();

        Cursor c = database_ob.query("COURSE", cols, null, null, null, null, null);

        return c;

    }


}
