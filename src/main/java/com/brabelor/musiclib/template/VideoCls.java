/*
 * Carries one video's data between screens as a Parcelable, for instance in HomeItemCls's video
 * list, which BaseAct passes to a fragment as its VIDEO_LIST argument. Every field is written and
 * read in one fixed order, the int id first and then six strings, and the Parcel constructor must
 * mirror writeToParcel exactly. Nothing is checked or derived: the object holds whatever the
 * setters or the Parcel give it.
 */
package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video as the library lists and plays it: id, album (its category), artist, duration text,
 * title, thumbnail link (strTlink) and video link (strVLink, also the download key).
 */
public class VideoCls implements Parcelable {
    /**
     * The id is a plain int, so an unset id parcels as 0; the strings stay null until set, and
     * Parcel keeps a null as null.
     */
    int iId;
    String strAlbum;
    String strArtist;
    /**
     * The duration is kept as display text, not a number, so nothing here parses or validates it.
     */
    String strDura;
    String strTitle;
    String strTlink;
    String strVLink;

    public VideoCls() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected VideoCls(Parcel in) {
        // The int must be read first: reading a string here would consume the id's bytes and shift
        // every later field.
        iId = in.readInt();
        strAlbum = in.readString();
        strArtist = in.readString();
        strDura = in.readString();
        strTitle = in.readString();
        strTlink = in.readString();
        strVLink = in.readString();
    }

    public static final Creator<VideoCls> CREATOR = new Creator<VideoCls>() {
        @Override
        public VideoCls createFromParcel(Parcel in) {
            return new VideoCls(in);
        }

        @Override
        public VideoCls[] newArray(int size) {
            return new VideoCls[size];
        }
    };

    public int getiId() {
        return iId;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public String getStrAlbum() {
        return strAlbum;
    }

    public void setStrAlbum(String strAlbum) {
        this.strAlbum = strAlbum;
    }

    public String getStrArtist() {
        return strArtist;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }

    public String getStrDura() {
        return strDura;
    }

    public void setStrDura(String strDura) {
        this.strDura = strDura;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrTlink() {
        return strTlink;
    }

    public void setStrTlink(String strTlink) {
        this.strTlink = strTlink;
    }

    public String getStrVLink() {
        return strVLink;
    }

    public void setStrVLink(String strVLink) {
        this.strVLink = strVLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iId);
        dest.writeString(strAlbum);
        dest.writeString(strArtist);
        dest.writeString(strDura);
        dest.writeString(strTitle);
        dest.writeString(strTlink);
        dest.writeString(strVLink);
    }
}
