/*
 * Holds a video gallery item's title and avathor as private strings, read and written only through
 * getters and setters that add no checks.
 */
package com.pridara.daasasamsara.pojo;

public class Videogallery {
    public String getVgallerytitle() {
        return vgallerytitle;
    }

    public void setVgallerytitle(String vgallerytitle) {
        this.vgallerytitle = vgallerytitle;
    }

    public String getVgalleryavathor() {
        return vgalleryavathor;
    }

    public void setVgalleryavathor(String vgalleryavathor) {
        this.vgalleryavathor = vgalleryavathor;
    }

    private String  vgallerytitle;
    private String  vgalleryavathor;

}
