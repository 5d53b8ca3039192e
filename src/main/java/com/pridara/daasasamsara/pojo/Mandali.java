/*
 * Pairs a mandali id with a mandali name, both public strings whose accessors store and return
 * values unchanged.
 */
package com.pridara.daasasamsara.pojo;

public class Mandali {
    public String getMandaliid() {
        return mandaliid;
    }

    public void setMandaliid(String mandaliid) {
        this.mandaliid = mandaliid;
    }

    public String getMandaliname() {
        return mandaliname;
    }

    public void setMandaliname(String mandaliname) {
        this.mandaliname = mandaliname;
    }

    public String mandaliid;
    public String mandaliname;
}
