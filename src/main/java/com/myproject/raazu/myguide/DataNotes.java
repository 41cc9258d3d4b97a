/*
 * Plain holder for one notes entry's fields, with no behaviour.
 */
package com.myproject.raazu.myguide;

public class DataNotes {

    public String Url;
    public String Title;
    public String Course;
    public String Semester;
    public String Date;
}
