/*
 * Sabe carries a title and description and can be written to and rebuilt from an Android Parcel,
 * which lets it travel in Intents or Bundles.
 */
package com.pridara.daasasamsara.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Sabe implements Parcelable {
    public String getSabetitle() {
        return sabetitle;
    }

    public void setSabetitle(String sabetitle) {
        this.sabetitle = sabetitle;
    }

    public String getSbedescription() {
        return sbedescription;
    }

    public void setSbedescription(String sbedescription) {
        this.sbedescription = sbedescription;
    }

    public String sabetitle;
    public String sbedescription;

    public Sabe() {

    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in Sabe(Parcel): title first, then
        // description; adding a field means appending it in both places.
        out.writeString(sabetitle);
        out.writeString(sbedescription);
    }

    /**
     * Android looks up this static CREATOR field to rebuild Sabe objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Sabe> CREATOR
            = new Parcelable.Creator<Sabe>() {
        @Override
        public Sabe createFromParcel(Parcel in) {
            return new Sabe(in);
        }

        @Override
        public Sabe[] newArray(int size) {
            return new Sabe[size];
        }
    };

    protected Sabe(Parcel in) {
        sabetitle = in.readString();
        sbedescription = in.readString();
    }
}
