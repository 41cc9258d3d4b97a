/*
 * Plain holder pairing a Url with its Title, with no behaviour.
 */
package com.myproject.raazu.myguide;

public class DataVideos {

    public String Url;
    public String Title;
}
