/*
 * Holds a valaya id, name and int vimage, with accessors that store and return values unchanged.
 */
package com.pridara.daasasamsara.pojo;

public class Valayagalu {

    public String getValayaname() {
        return valayaname;
    }

    public void setValayaname(String valayaname) {
        this.valayaname = valayaname;
    }

    public String getValayaid() {
        return valayaid;
    }

    public void setValayaid(String valayaid) {
        this.valayaid = valayaid;
    }

    /**
     * Sets only name and vimage; valayaid stays null until setValayaid is called.
     */
    public Valayagalu(String valayaname, int vimage) {
        this.valayaname = valayaname;
        this.vimage = vimage;
    }

    /**
     * With this constructor vimage starts at 0 and both strings at null.
     */
    public Valayagalu() {

    }

    public String valayaid;
    public String valayaname;
    public int vimage;

    public int getVimage() {
        return vimage;
    }

    public void setVimage(int vimage) {
        this.vimage = vimage;
    }

}
