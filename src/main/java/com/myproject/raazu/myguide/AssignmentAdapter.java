/*
 * Wraps the ASSIGNMENT table for the assignments screen. An insert opens a writable database, adds
 * one row and closes it. The two queries open the database and return a live cursor, so the caller
 * closes the cursor and then calls Close. Each open makes a new AssignmentOpenHelper, so a
 * database file deleted in between is recreated on the next call.
 */
package com.myproject.raazu.myguide;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AssignmentAdapter {
    AssignmentOpenHelper oh;
    SQLiteDatabase database;
    Context c;

    public AssignmentAdapter(Context context) {
        c = context;

    }

    public AssignmentAdapter opnToRead() {
        // oh may still be null here; DATABASE_NAME and VERSION are static, so Java reads them from
        // the class without using the reference.
        oh = new AssignmentOpenHelper(c, oh.DATABASE_NAME, null, oh.VERSION);
        database = oh.getReadableDatabase();
        return this;

    }

    public AssignmentAdapter opnToWrite() {
        oh = new AssignmentOpenHelper(c, oh.DATABASE_NAME, null, oh.VERSION);
        database = oh.getWritableDatabase();
        return this;
    }

    /**
     * Closes the database opened by the most recent opn call, so one of those must have run first.
     */
    public void Close() {
        database.close();
    }

    public long insertDetails(String Title, String Course, String Semester, String Date, String Url, String Posted_By) {
        ContentValues cv = new ContentValues();
        cv.put(oh.TITLE, Title);
        cv.put(oh.COURSE, Course);
        cv.put(oh.SEMESTER, Semester);
        cv.put(oh.DATE, Date);
        cv.put(oh.URL, Url);
        cv.put(oh.POSTED_BY, Posted_By);
        opnToWrite();
        // Returns the new row id, or -1 if SQLite rejects the row, for example a null value for a
        // not-null column.
        long val = database.insert(oh.TABLE_NAME, null, cv);
        Close();
        return val;
    }

    public Cursor queryName() {
        String cl[] = {oh.KEY_ID, oh.TITLE, oh.COURSE, oh.SEMESTER, oh.DATE, oh.URL, oh.POSTED_BY};
        opnToWrite();

        //select _id, title, course, semester, date, url, posted_by from ASSIGNMENT
        Cursor c = database.query(oh.TABLE_NAME, cl, null, null, null, null, null);
        return c;
    }

    public Cursor queryName1(String Course, String Semester) {
        String cl[] = {oh.KEY_ID, oh.TITLE, oh.COURSE, oh.SEMESTER, oh.DATE, oh.URL, oh.POSTED_BY,};
        opnToWrite();

        //select _id, title, course, semester, date, url, posted_by from ASSIGNMENT where course = value1 AND semester = value2
        Cursor c = database.query(oh.TABLE_NAME, cl, oh.COURSE + "=? AND " + oh.SEMESTER + "=?", new String[]{Course, Semester}, null, null, null);

        return c;
    }
}
