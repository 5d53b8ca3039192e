/*
 * Pairs a valayamandali string with a valayamandaliid string, both public and reached through
 * pass-through getters and setters.
 */
package com.pridara.daasasamsara.pojo;

public class Valayagalu2 {
    public String valayamandali;

    public String getValayamandali() {
        return valayamandali;
    }

    public void setValayamandali(String valayamandali) {
        this.valayamandali = valayamandali;
    }

    public String getValayamandaliid() {
        return valayamandaliid;
    }

    public void setValayamandaliid(String valayamandaliid) {
        this.valayamandaliid = valayamandaliid;
    }

    public String valayamandaliid;
}
