/*
 * Plain holder for one song of the list, with one getter and setter per field and no checks; each
 * of the five fields stays null until set, and the URLs in thumbnail and song are stored as given,
 * not parsed.
 */
package com.pridara.daasasamsara.pojo;

/**
 * One song of the song list: title, dasa, singer, thumbnail URL and song URL.
 */
public class Hadugalulist {
    private String title;
    private String dasa;
    private String singer;
    private String thumbnail;
    private String song;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDasa() {
        return dasa;
    }

    public void setDasa(String dasa) {
        this.dasa = dasa;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }
}
