/*
 * Holds one karyakrama record: kid, karyakrama, kday, kdate and klocation, all public strings with
 * pass-through accessors.
 */
package com.pridara.daasasamsara.pojo;

public class Karyakrama {
    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String kid;
    public String karyakrama;
    public String kday;
    /**
     * kday and kdate are plain text; nothing here parses or checks them, so any format the caller
     * stores is returned as is.
     */
    public String kdate;
    public String klocation;

    public String getKaryakrama() {
        return karyakrama;
    }

    public void setKaryakrama(String karyakrama) {
        this.karyakrama = karyakrama;
    }

    public String getKday() {
        return kday;
    }

    public void setKday(String kday) {
        this.kday = kday;
    }

    public String getKdate() {
        return kdate;
    }

    public void setKdate(String kdate) {
        this.kdate = kdate;
    }

    public String getKlocation() {
        return klocation;
    }

    public void setKlocation(String klocation) {
        this.klocation = klocation;
    }




}
