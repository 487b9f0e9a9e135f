/*
 * Holds one caller tune entry as two strings and carries it between components as a Parcelable.
 * The Parcel constructor, reached only through CREATOR, reads the strings in the same order
 * writeToParcel writes them, so the two methods must change together.
 */
package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A caller tune offered for a song: its title (tune or operator name) and the code or SMS text
 * that sets it. Parceled inside AudioCls and handed to the caller tune dialog as a list.
 */
public class CallerTuneCls implements Parcelable {
    /**
     * Either string may be null; Parcel writes and reads a null string as null, so a missing title
     * or code survives the round trip.
     */
    String strTitle;
    String strCode;

    public CallerTuneCls() {
    }

    protected CallerTuneCls(Parcel in) {
        strTitle = in.readString();
        strCode = in.readString();
    }

    public static final Creator<CallerTuneCls> CREATOR = new Creator<CallerTuneCls>() {
        @Override
        public CallerTuneCls createFromParcel(Parcel in) {
            return new CallerTuneCls(in);
        }

        @Override
        public CallerTuneCls[] newArray(int size) {
            return new CallerTuneCls[size];
        }
    };

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrCode() {
        return strCode;
    }

    public void setStrCode(String strCode) {
        this.strCode = strCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title and code, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strTitle);
        dest.writeString(strCode);
    }
}
