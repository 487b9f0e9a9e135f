/*
 * A Parcelable value object for one song, passed between components in a Parcel and also rebuilt
 * from the favourites table. The Parcel constructor and writeToParcel must handle the fields in
 * exactly the same order, ending with the caller-tune list read through its own CREATOR. A new
 * field has to be added to both at the same position.
 */
package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A song as the library lists and plays it: id, title, album (its category), artist, the low and
 * mid quality links, the link in use (strSLink, also the download key) and its caller tunes.
 */
public class AudioCls implements Parcelable {
    int iId;
    String strTitle;
    String strAlbum;
    String strArtist;
    String strSLinkLow;
    String strSLinkMid;
    String strSLink;
    /**
     * May be null, as on songs read back from the favourites table; writeTypedList and
     * createTypedArrayList carry a null list through a parcel as null.
     */
    ArrayList<CallerTuneCls> alCallerTuneCls;

    /**
     * Leaves every field at its default, 0 for the id and null for the rest, to be filled by the
     * setters.
     */
    public AudioCls() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AudioCls(Parcel in) {
        iId = in.readInt();
        strTitle = in.readString();
        strAlbum = in.readString();
        strArtist = in.readString();
        strSLinkLow = in.readString();
        strSLinkMid = in.readString();
        strSLink = in.readString();
        alCallerTuneCls = in.createTypedArrayList(CallerTuneCls.CREATOR);
    }

    /**
     * Parcelable requires this static CREATOR, which Android uses to rebuild single instances and
     * arrays when unparcelling.
     */
    public static final Creator<AudioCls> CREATOR = new Creator<AudioCls>() {
        @Override
        public AudioCls createFromParcel(Parcel in) {
            return new AudioCls(in);
        }

        @Override
        public AudioCls[] newArray(int size) {
            return new AudioCls[size];
        }
    };

    public int getiId() {
        return iId;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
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

    public String getStrSLinkLow() {
        return strSLinkLow;
    }

    public void setStrSLinkLow(String strSLinkLow) {
        this.strSLinkLow = strSLinkLow;
    }

    public String getStrSLinkMid() {
        return strSLinkMid;
    }

    public void setStrSLinkMid(String strSLinkMid) {
        this.strSLinkMid = strSLinkMid;
    }

    public String getStrSLink() {
        return strSLink;
    }

    public void setStrSLink(String strSLink) {
        this.strSLink = strSLink;
    }

    public ArrayList<CallerTuneCls> getAlCallerTuneCls() {
        return alCallerTuneCls;
    }

    public void setAlCallerTuneCls(ArrayList<CallerTuneCls> alCallerTuneCls) {
        this.alCallerTuneCls = alCallerTuneCls;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iId);
        dest.writeString(strTitle);
        dest.writeString(strAlbum);
        dest.writeString(strArtist);
        dest.writeString(strSLinkLow);
        dest.writeString(strSLinkMid);
        dest.writeString(strSLink);
        // Written last to match the constructor; each element must itself be a Parcelable
        // CallerTuneCls.
        dest.writeTypedList(alCallerTuneCls);
    }
}
