/*
 * Holds a dasarugalu id, name and avathor as private strings, reached only through the getters and
 * setters, which store and return values unchanged.
 */
package com.pridara.daasasamsara.pojo;

public class Dasarugalu {
    public String getDasarugaluid() {
        return dasarugaluid;
    }

    public void setDasarugaluid(String dasarugaluid) {
        this.dasarugaluid = dasarugaluid;
    }

    /**
     * The id is kept as a String, not a number, and starts null until set.
     */
    private String dasarugaluid;

    public String getDasarugaluname()
    {
        return dasarugaluname;
    }
    public void setDasarugaluname(String dasarugaluname){
        this.dasarugaluname=dasarugaluname;
    }
    private String  dasarugaluname;

    public String getDasarugaluavathor()
    {
        return dasarugaluavathor;
    }
    public void setDasarugaluavathor(String dasarugaluavathor){
        this.dasarugaluavathor=dasarugaluavathor;
    }
    private String  dasarugaluavathor;

}
