/*
 * Wraps the semester SQLite table with one call per operation: each insert or query first opens a
 * database through a new SemesterOpenHelper, and Close releases the database from the latest open.
 * Inserts close at once, while queries return a live cursor that the caller closes before calling
 * Close.
 */
package com.myproject.raazu.myguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SemesterAdapter {
   Context context;
    SemesterOpenHelper openHelper_ob;
    SQLiteDatabase database_ob;
    public SemesterAdapter(Context context) {

        this.context = context;


    }
    /**
     * Builds a fresh helper on each call and keeps it and its database in the fields, so a later
     * Close acts on this opening.
     */
    public SemesterAdapter opnToRead()
    {

        openHelper_ob= new SemesterOpenHelper(context,openHelper_ob.DATABASE_NAME,null,openHelper_ob.VERSION_NUMBER);
        database_ob =openHelper_ob.getReadableDatabase();

        return this;
    }
    public SemesterAdapter opnToWrite()
    {

        openHelper_ob= new SemesterOpenHelper(context,openHelper_ob.DATABASE_NAME,null,openHelper_ob.VERSION_NUMBER);
        database_ob =openHelper_ob.getWritableDatabase();

        return this;
    }
    public  void Close()
    {

        database_ob.close();
    }
    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the row is not stored.
     */
    public long insertDetails(String semester_id, String course,String semester) {
        ContentValues cv = new ContentValues();
        cv.put(SemesterOpenHelper.semester_id, semester_id);
        cv.put(SemesterOpenHelper.course, course);
        cv.put(SemesterOpenHelper.semester, semester);
        opnToWrite();
        long record = database_ob.insert(openHelper_ob.TABLE_NAME, null, cv);
        Close();
        return record;
    }

    /**
     * Matches course exactly through a bound argument; columns come back as PK, semester_id,
     * course and semester, at indices 0 to 3.
     */
    public Cursor queryName(String course)
    {
        opnToWrite();
        Cursor allRows =database_ob.query(openHelper_ob.TABLE_NAME,new String[] {openHelper_ob.PK,openHelper_ob.semester_id,openHelper_ob.course,openHelper_ob.semester},openHelper_ob.course+"=?",new String[] {course},  null, null, null);

        return allRows;
    }



}
