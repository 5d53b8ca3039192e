/*
 * Plain holder for one pravachana with no checks. id has a setter but no getter, so it can be
 * stored but not read back here, and the description is reached through getDesciption and
 * setDesciption.
 */
package com.pridara.daasasamsara.pojo;

/**
 * One pravachana: id, title, description and avator (the video's URL).
 */
public class Pravachana {
    private String id;
    private String title;
    private String description;
    private String avator;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesciption() {
        return description;
    }

    public void setDesciption(String description) {
        this.description = description;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }
}
