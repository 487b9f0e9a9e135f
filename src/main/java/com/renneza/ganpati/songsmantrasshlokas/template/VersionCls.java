/*
 * Wraps the JSON object under the key "android" as a nested AndroidVersionCls and parcels it as a
 * single nested Parcelable. It is also Serializable, which works only because AndroidVersionCls is
 * Serializable too.
 */
package com.renneza.ganpati.songsmantrasshlokas.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.VersionClsCreator;

public class VersionCls implements Parcelable, Serializable {

    public static final Parcelable.Creator<VersionCls> CREATOR = new VersionClsCreator();

    public VersionCls(Parcel in) {
        // The class loader lets Parcel resolve AndroidVersionCls's CREATOR from the class name
        // that writeParcelable stored. A null written there reads back as null.
        androidVersionCls = in.readParcelable(AndroidVersionCls.class.getClassLoader());

    }

    @SerializedName("android")
    AndroidVersionCls androidVersionCls;

    @Override
    public int describeContents() {
        return 0;
    }

    public AndroidVersionCls getAndroidVersionCls() {
        return androidVersionCls;
    }

    public void setAndroidVersionCls(AndroidVersionCls androidVersionCls) {
        this.androidVersionCls = androidVersionCls;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(androidVersionCls, flags);

    }

}
