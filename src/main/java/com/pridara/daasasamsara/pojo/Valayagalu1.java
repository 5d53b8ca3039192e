/*
 * Holds a valaya1 id, name and int vimage; the name is stored in valaya1name but read and written
 * through getValayaname and setValayaname, the same accessor names Valayagalu uses.
 */
package com.pridara.daasasamsara.pojo;

public class Valayagalu1 {

    public String getValaya1id() {
        return valaya1id;
    }

    public void setValaya1id(String valaya1id) {
        this.valaya1id = valaya1id;
    }

    /**
     * Sets name and vimage only, leaving valaya1id null.
     */
    public Valayagalu1(String valayaname, int vimage) {
        this.valaya1name = valayaname;
        this.vimage = vimage;
    }

    public Valayagalu1() {

    }
    public String valaya1id;
    public String valaya1name;
    public int vimage;

    public String getValayaname() {
        return valaya1name;
    }

    public void setValayaname(String valayaname) {
        this.valaya1name = valayaname;
    }

    public int getVimage() {
        return vimage;
    }

    public void setVimage(int vimage) {
        this.vimage = vimage;
    }



}
