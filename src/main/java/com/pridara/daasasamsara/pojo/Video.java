/*
 * Plain holder for one video with no checks. id has a setter but no getter; VideoAdapter passes
 * getAvathor both as the player's URL and as the read-more screen's avathor.
 */
package com.pridara.daasasamsara.pojo;

/**
 * One video: id, title, mandali, description and avathor (the video's URL).
 */
public class Video {
    private String id;
    private String title;
    private String mandali;
    private String description;
    private String avathor;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMandali() {
        return mandali;
    }

    public void setMandali(String mandali) {
        this.mandali = mandali;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvathor() {
        return avathor;
    }

    public void setAvathor(String avathor) {
        this.avathor = avathor;
    }
}
