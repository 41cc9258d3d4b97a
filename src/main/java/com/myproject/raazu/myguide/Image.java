/*
 * Serializable holder for an image URL and a caption, so it can travel in a Bundle. getName and
 * setName read and write the caption.
 */
package com.myproject.raazu.myguide;

import java.io.Serializable;

public class Image implements Serializable {

    String image_url;
    String caption;

    public String getName() {
        return caption;
    }
    public void setName(String name) {
        this.caption = name;
    }
    public String getImage() {
        return image_url;
    }
    public void setImage(String image) {
        this.image_url = image;
    }
}
