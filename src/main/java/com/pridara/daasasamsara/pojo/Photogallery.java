/*
 * Holds a photo gallery item's title, description and avathor as private strings, set and read
 * only through pass-through getters and setters.
 */
package com.pridara.daasasamsara.pojo;

public class Photogallery {
    public String getPgallerytitle() {
        return pgallerytitle;
    }

    public void setPgallerytitle(String pgallerytitle) {
        this.pgallerytitle = pgallerytitle;
    }

    public String getPgallerydesc() {
        return pgallerydesc;
    }

    public void setPgallerydesc(String pgallerydesc) {
        this.pgallerydesc = pgallerydesc;
    }

    public String getPgalleryavathor() {
        return pgalleryavathor;
    }

    public void setPgalleryavathor(String pgalleryavathor) {
        this.pgalleryavathor = pgalleryavathor;
    }

    /**
     * All three start null; nothing here requires them to be set.
     */
    private String  pgallerytitle;
    private String  pgallerydesc;
    private String  pgalleryavathor;

}
