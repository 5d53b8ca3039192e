/*
 * Holds a sadhane's title, description and avathor as public strings with pass-through accessors;
 * unlike Sabe it is not Parcelable, so it cannot be put into a Parcel as is.
 */
package com.pridara.daasasamsara.pojo;

public class Sadhane {
    public String getSadhanedescription() {
        return sadhanedescription;
    }

    public void setSadhanedescription(String sadhanedescription) {
        this.sadhanedescription = sadhanedescription;
    }

    public String getSadhaneavathor() {
        return sadhaneavathor;
    }

    public void setSadhaneavathor(String sadhaneavathor) {
        this.sadhaneavathor = sadhaneavathor;
    }

    public String getSadhanetitle() {
        return sadhanetitle;
    }

    public void setSadhanetitle(String sadhanetitle) {
        this.sadhanetitle = sadhanetitle;
    }
    public String sadhanetitle;
    public String sadhanedescription;
    public String sadhaneavathor;



}
