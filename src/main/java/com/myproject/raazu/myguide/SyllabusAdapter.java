/*
 * Wraps the syllabus SQLite table: insertDetails opens the database, writes one row and closes it,
 * while both queries open it and return a live cursor that the caller closes before calling Close.
 * The queries share one column order, KEY_ID then title, course, semester, date and url, which
 * Syllabus reads by index.
 */
package com.myproject.raazu.myguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SyllabusAdapter {
   Context context;
    SyllabusOpenHelper openHelper_ob;
    SQLiteDatabase database_ob;
    public SyllabusAdapter(Context context) {

        this.context = context;


    }
    public SyllabusAdapter opnToRead()
    {

        // A new helper is built on every open; the static DATABASE_NAME and VERSION are
        // read through the field even while it is still null.
        openHelper_ob= new SyllabusOpenHelper(context,openHelper_ob.DATABASE_NAME,null,openHelper_ob.VERSION);
        database_ob =openHelper_ob.getReadableDatabase();

        return this;
    }
    public SyllabusAdapter opnToWrite()
    {

        openHelper_ob= new SyllabusOpenHelper(context,openHelper_ob.DATABASE_NAME,null,openHelper_ob.VERSION);
        database_ob =openHelper_ob.getWritableDatabase();

        return this;
    }
    /**
     * Closes only the database from the latest open, since each open replaces database_ob.
     */
    public  void Close()
    {

        database_ob.close();
    }
    /**
     * Returns the new row id, or -1 from SQLiteDatabase.insert when the row is not stored.
     */
    public long insertDetails(String title, String course,String semester,String date,String url) {
        ContentValues cv = new ContentValues();
        cv.put(SyllabusOpenHelper.TITLE, title);
        cv.put(SyllabusOpenHelper.COURSE, course);
        cv.put(SyllabusOpenHelper.SEMESTER, semester);
        cv.put(SyllabusOpenHelper.DATE, date);
        cv.put(SyllabusOpenHelper.URL, url);
        opnToWrite();
        long record = database_ob.insert(openHelper_ob.TABLE_NAME, null, cv);
        Close();
        return record;
    }
    /**
     * Returns every row, unfiltered and in no set order.
     */
    public Cursor queryName()
    {
        opnToWrite();
        Cursor allRows =database_ob.query(openHelper_ob.TABLE_NAME,new String[] {openHelper_ob.KEY_ID,openHelper_ob.TITLE,openHelper_ob.COURSE,openHelper_ob.SEMESTER,openHelper_ob.DATE,openHelper_ob.URL},  null, null, null, null, null);

        return allRows;
    }
    public Cursor queryName1(String course,String semester)
    {
        opnToWrite();
        // Both values are bound to the ? placeholders and must match exactly; no row matches when
        // either differs.
        Cursor allRows =database_ob.query(openHelper_ob.TABLE_NAME,new String[] {openHelper_ob.KEY_ID,openHelper_ob.TITLE,openHelper_ob.COURSE,openHelper_ob.SEMESTER,openHelper_ob.DATE,openHelper_ob.URL},openHelper_ob.COURSE+"=? AND "+openHelper_ob.SEMESTER+"=?",new String[] {course,semester},  null, null, null);

        return allRows;
    }



}
