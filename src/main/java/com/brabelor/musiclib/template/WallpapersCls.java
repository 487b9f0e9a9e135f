/*
 * Holds one wallpaper entry, an int id and two image links, and parcels it so BaseAct can take the
 * wallpaper list from its intent for the popup. writeToParcel and the Parcel constructor share one
 * order, id, thumbnail, then full image, and must stay matched.
 */
package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper of the wallpaper popup: id, thumbnail link (strTLink) and the full image link
 * (strWLink).
 */
public class WallpapersCls implements Parcelable {
    /**
     * The id is 0 when never set; both links stay null until set and pass through the Parcel as
     * null.
     */
    int iId;
    String strTLink;
    String strWLink;

    public WallpapersCls() {
    }

    protected WallpapersCls(Parcel in) {
        iId = in.readInt();
        strTLink = in.readString();
        strWLink = in.readString();
    }

    public static final Creator<WallpapersCls> CREATOR = new Creator<WallpapersCls>() {
        @Override
        public WallpapersCls createFromParcel(Parcel in) {
            return new WallpapersCls(in);
        }

        @Override
        public WallpapersCls[] newArray(int size) {
            return new WallpapersCls[size];
        }
    };

    public int getiId() {
        return iId;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public String getStrTLink() {
        return strTLink;
    }

    public void setStrTLink(String strTLink) {
        this.strTLink = strTLink;
    }

    public String getStrWLink() {
        return strWLink;
    }

    public void setStrWLink(String strWLink) {
        this.strWLink = strWLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iId);
        dest.writeString(strTLink);
        dest.writeString(strWLink);
    }
}
