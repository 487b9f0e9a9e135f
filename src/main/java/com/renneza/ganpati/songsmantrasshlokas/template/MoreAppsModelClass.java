/*
 * One entry in a list of other apps, filled by Gson from the keys Id, AppName, AppLink and Tlink,
 * and passed around as a Parcelable. The Parcel order is id, name, link, thumbnail link, the same
 * as the declaration order. readFromParcel and writeToParcel must keep that order together.
 */
package com.renneza.ganpati.songsmantrasshlokas.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import unnamed.MoreAppsModelClassCreator;

public class MoreAppsModelClass implements Parcelable {

    @SerializedName("Id")
    int appId;

    @SerializedName("AppName")
    String appName;

    @SerializedName("AppLink")
    String appLink;

    @SerializedName("Tlink")
    String thumbLink;

    /**
     * Android looks up this public static field by name when unparceling.
     */
    public static final Parcelable.Creator CREATOR = new MoreAppsModelClassCreator();

    public MoreAppsModelClass() {

    }

    public MoreAppsModelClass(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must mirror writeToParcel exactly, or the strings land in the wrong fields.
     */
    private void readFromParcel(Parcel in) {
        appId = in.readInt();
        appName = in.readString();
        appLink = in.readString();
        thumbLink = in.readString();
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink;
    }

    public String getThumbLink() {
        return thumbLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name, link and thumbnail in the order readFromParcel reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        dest.writeString(appName);
        dest.writeString(appLink);
        dest.writeString(thumbLink);

    }

}
