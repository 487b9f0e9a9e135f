/*
 * One video entry, filled by Gson from the keys Id, Title, Artist, Category, Vlink, Tlink and
 * Dura, and passed around as a Parcelable. The Parcel order is id, title, artist, video link,
 * thumbnail link, duration, category, with category last although it is declared fourth.
 * readFromParcel and writeToParcel must keep that order together. Only the link setters encode
 * spaces.
 */
package com.renneza.ganpati.songsmantrasshlokas.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import unnamed.VideoModelClassCreator;

public class VideoModelClass implements Parcelable {

    @SerializedName("Id")
    int videoId;

    @SerializedName("Title")
    String title;

    @SerializedName("Artist")
    String artist;

    @SerializedName("Category")
    String category;

    @SerializedName("Vlink")
    String videoLink;

    @SerializedName("Tlink")
    String thumbLink;

    /**
     * Kept as text, exactly as the feed supplies it, with no parsing.
     */
    @SerializedName("Dura")
    String duration;

    public static final Parcelable.Creator CREATOR = new VideoModelClassCreator();

    public VideoModelClass() {

    }

    public VideoModelClass(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Category is read last, matching where writeToParcel puts it.
     */
    private void readFromParcel(Parcel in) {
        videoId = in.readInt();
        title = in.readString();
        artist = in.readString();
        videoLink = in.readString();
        thumbLink = in.readString();
        duration = in.readString();
        category = in.readString();

    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * Only spaces are encoded, so "my song.mp4" becomes "my%20song.mp4" and other characters stay
     * as they are. A null argument throws NullPointerException. Gson sets fields by reflection, so
     * links parsed from JSON skip this step.
     */
    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink.replace(" ", "%20");
    }

    public String getVideoLink() {
        return videoLink;
    }

    /**
     * Same space encoding as setVideoLink, with the same NullPointerException on null.
     */
    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink.replace(" ", "%20");
    }

    public String getThumbLink() {
        return thumbLink;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order readFromParcel reads, with category last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(videoId);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(videoLink);
        dest.writeString(thumbLink);
        dest.writeString(duration);
        dest.writeString(category);

    }

}
