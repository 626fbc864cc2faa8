/*
 * Holds one image entry decoded by Gson, with the image string and its width and height all kept
 * as Strings.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageList {
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Width and height need parsing before layout maths. For "1080" by "720", parsing both gives
     * an aspect ratio of 1080/720 = 1.5. A null or non-numeric value makes Integer.parseInt throw.
     */
    @Expose
    @SerializedName("c_image_width")
    private String c_image_width;
    @Expose
    @SerializedName("c_image_height")
    private String c_image_height;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getC_image_width() {
        return c_image_width;
    }

    public void setC_image_width(String c_image_width) {
        this.c_image_width = c_image_width;
    }

    public String getC_image_height() {
        return c_image_height;
    }

    public void setC_image_height(String c_image_height) {
        this.c_image_height = c_image_height;
    }
}
