/*
 * Plain holder for one assignment entry's fields, with no logic or checks.
 */
package com.myproject.raazu.myguide;

public class DataAssignment {

    public String Url;
    public String Title;
    public String Course;
    public String Semester;
    public String Date;
    public String Posted_By;
}
