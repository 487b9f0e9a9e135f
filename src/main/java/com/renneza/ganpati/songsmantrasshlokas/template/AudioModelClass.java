/*
 * One audio track entry, filled by Gson from the JSON keys Id, Category, Title, Artist, SLInkMid
 * and SLinkLow, and passed between components as a Parcelable. The Parcel order is id, title,
 * category, artist, mid link, low link. This differs from the declaration order, but
 * readFromParcel and writeToParcel agree with each other and must stay in step.
 */
package com.renneza.ganpati.songsmantrasshlokas.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import unnamed.AudioModelCreator;

public class AudioModelClass implements Parcelable {

    @SerializedName("Id")
    int trackId;

    @SerializedName("Category")
    String category;

    @SerializedName("Title")
    String title;

    @SerializedName("Artist")
    String artist;

    /**
     * Gson matches keys case-sensitively, so this key, with its capital I, must appear exactly
     * this way in the feed.
     */
    @SerializedName("SLInkMid")
    String linkMid;

    @SerializedName("SLinkLow")
    String linkLow;

    /**
     * Android finds this public static field by its name CREATOR when rebuilding the object from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new AudioModelCreator();

    /**
     * Needed for building entries through the setters. Gson also uses a no-arg constructor when
     * one exists.
     */
    public AudioModelClass() {

    }

    public AudioModelClass(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Title is read before category, matching writeToParcel rather than the field order above.
     */
    private void readFromParcel(Parcel in) {
        trackId = in.readInt();
        title = in.readString();
        category = in.readString();
        artist = in.readString();
        linkMid = in.readString();
        linkLow = in.readString();
    }

    public String getCategory() {
        return category;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getLinkMid() {
        return linkMid;
    }

    public void setLinkMid(String linkMid) {
        this.linkMid = linkMid;
    }

    public String getLinkLow() {
        return linkLow;
    }

    public void setLinkLow(String linkLow) {
        this.linkLow = linkLow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Any new field must be added at the same position in readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trackId);
        dest.writeString(title);
        dest.writeString(category);
        dest.writeString(artist);
        dest.writeString(linkMid);
        dest.writeString(linkLow);
    }
}
