/*
 * Plain holder for a blog entry's title, description, avathor and mandali strings, plus advertise
 * image and URL strings on the same object.
 */
package com.pridara.daasasamsara.pojo;

public class Blog {
    public String getBlogtitle() {
        return blogtitle;
    }

    public void setBlogtitle(String blogtitle) {
        this.blogtitle = blogtitle;
    }

    public String getBlogdescription() {
        return blogdescription;
    }

    public void setBlogdescription(String blogdescription) {
        this.blogdescription = blogdescription;
    }

    public String getBlogavathor() {
        return blogavathor;
    }

    public void setBlogavathor(String blogavathor) {
        this.blogavathor = blogavathor;
    }

    public String getBlogmandali() {
        return blogmandali;
    }

    public void setBlogmandali(String blogmandali) {
        this.blogmandali = blogmandali;
    }

    /**
     * Fields are public, so callers can bypass the accessors; the accessors add no checks, so both
     * routes behave the same.
     */
    public String blogtitle;
    public String blogdescription;
    public String blogavathor;
    public String blogmandali;
    /**
     * These two mirror the fields of Advertise, letting one Blog object carry advertise data
     * alongside its blog fields.
     */
    public String advertiseImage;
    public String advertiseUrl;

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
}
