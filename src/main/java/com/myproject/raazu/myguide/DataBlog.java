/*
 * Holds one blog post, filled by Blog from JSON or from cache.
 */
package com.myproject.raazu.myguide;

public class DataBlog {

    public String Date;
    public String Image;
    public String Title;
    public String Description;
    public String Posted_By;
}
