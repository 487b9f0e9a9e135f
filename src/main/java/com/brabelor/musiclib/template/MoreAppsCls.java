/*
 * Holds one entry of the more-apps carousel as three strings and parcels them between screens;
 * BaseAct hands a list of these to MoreAppsRVListAdapter. The Parcel constructor reads the strings
 * in exactly the order writeToParcel writes them, so a new field has to be added to both in step.
 */
package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Another app of the maker shown in the more-apps strip: its name, its store link and its icon
 * link (strTLink).
 */
public class MoreAppsCls implements Parcelable {
    String strAppName;
    String strAppLink;
    String strTLink;

    public MoreAppsCls() {
    }

    /**
     * The order is name, store link, icon link; swapping two reads would quietly put one link in
     * the other's field, since all three are plain strings.
     */
    protected MoreAppsCls(Parcel in) {
        strAppName = in.readString();
        strAppLink = in.readString();
        strTLink = in.readString();
    }

    public static final Creator<MoreAppsCls> CREATOR = new Creator<MoreAppsCls>() {
        @Override
        public MoreAppsCls createFromParcel(Parcel in) {
            return new MoreAppsCls(in);
        }

        @Override
        public MoreAppsCls[] newArray(int size) {
            return new MoreAppsCls[size];
        }
    };

    public String getStrAppName() {
        return strAppName;
    }

    public void setStrAppName(String strAppName) {
        this.strAppName = strAppName;
    }

    public String getStrAppLink() {
        return strAppLink;
    }

    public void setStrAppLink(String strAppLink) {
        this.strAppLink = strAppLink;
    }

    public String getStrTLink() {
        return strTLink;
    }

    public void setStrTLink(String strTLink) {
        this.strTLink = strTLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strAppName);
        dest.writeString(strAppLink);
        dest.writeString(strTLink);
    }
}
