/*
 * One wallpaper entry, filled by Gson from the keys Id, WLink and TLink, and passed around as a
 * Parcelable. The Parcel order is id, wallpaper link, thumbnail link in both readFromParcel and
 * writeToParcel. The two link setters encode spaces as %20, but they handle null differently.
 */
package com.renneza.ganpati.songsmantrasshlokas.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import unnamed.WallpaperModelClassCreator;

public class WallpaperModelClass implements Parcelable {

    @SerializedName("Id")
    int wallpaperId;

    @SerializedName("WLink")
    String wallpaperLink;

    @SerializedName("TLink")
    String thumbLink;

    public static final Parcelable.Creator CREATOR = new WallpaperModelClassCreator();

    public WallpaperModelClass() {

    }

    public WallpaperModelClass(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must mirror writeToParcel: id, wallpaper link, thumbnail link.
     */
    private void readFromParcel(Parcel in) {
        wallpaperId = in.readInt();
        wallpaperLink = in.readString();
        thumbLink = in.readString();
    }

    public int getWallpaperId() {
        return wallpaperId;
    }

    public void setWallpaperId(int wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    /**
     * A null argument is stored as null, while a non-null one has its spaces turned into %20; "a
     * b.jpg" becomes "a%20b.jpg".
     */
    public void setWallpaperLink(String wallpaperLink) {
        if (wallpaperLink != null) {
            this.wallpaperLink = wallpaperLink.replace(" ", "%20");
        } else
            this.wallpaperLink = wallpaperLink;
    }

    public String getWallpaperLink() {
        return wallpaperLink;
    }

    /**
     * Unlike setWallpaperLink, this does not check for null, so a null argument throws
     * NullPointerException.
     */
    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink.replace(" ", "%20");
    }

    public String getThumbLink() {
        return thumbLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here is the one readFromParcel expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wallpaperId);
        dest.writeString(wallpaperLink);
        dest.writeString(thumbLink);
    }

}
