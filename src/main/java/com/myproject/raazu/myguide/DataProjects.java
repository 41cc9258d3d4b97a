/*
 * Plain holder for one project entry: Url, Title, Platform, Date.
 */
package com.myproject.raazu.myguide;

public class DataProjects {

    public String Url;
    public String Title;
    public String Platform;
    public String Date;
}
