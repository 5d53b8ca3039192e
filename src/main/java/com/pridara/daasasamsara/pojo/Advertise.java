/*
 * Holds an advertisement's image and URL as two strings behind plain getters and setters, with no
 * checks or defaults, so both read null until set.
 */
package com.pridara.daasasamsara.pojo;

public class Advertise {
    public String getAdvertiseImage()
    {
        return advertiseImage;
    }

    public void setAdvertiseImage(String advertiseImage)
    {
        this.advertiseImage =advertiseImage;
    }

    public String getAdvertiseUrl()
    {
        return advertiseUrl;
    }

    public void setAdvertiseUrl(String advertiseUrl)
    {
        this.advertiseUrl =advertiseUrl;
    }


    private String  advertiseImage;
    private String  advertiseUrl;



}
