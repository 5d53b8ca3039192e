/*
 * Plain holder for one sahitya entry, with a getter and setter for each of its four fields. The
 * date is kept as the given String, never parsed or checked, and every field stays null until set.
 */
package com.pridara.daasasamsara.pojo;

/**
 * One sahitya entry of a dasa: id, heading, date and lyrics.
 */
public class Sahithya {
    private String id;
    private String heading;
    private String date;
    private String lyrics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }
}
