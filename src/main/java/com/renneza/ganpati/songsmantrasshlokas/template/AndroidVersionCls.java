/*
 * Holds a threshold version number and a current version number, each with a display name, filled
 * by Gson from the keys threshold, thresholdname, current and currentname. It can travel through a
 * Parcel or through Java serialization. The Parcel constructor and writeToParcel must keep the
 * same order: int, string, int, string. Reordering one without the other shifts every later value
 * into the wrong field.
 */
package com.renneza.ganpati.songsmantrasshlokas.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.AndroidVersionCreator;

public class AndroidVersionCls implements Parcelable, Serializable {

    /**
     * Fixed at 1 so serialized instances stay readable as long as the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;
    public static final Parcelable.Creator<AndroidVersionCls> CREATOR = new AndroidVersionCreator();
    @SerializedName("threshold")
    private int iThreshold;
    @SerializedName("thresholdname")
    private String strThresholdName;
    @SerializedName("current")
    private int iCurrent;
    @SerializedName("currentname")
    private String strCurrentName;

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    public AndroidVersionCls(Parcel in) {
        iThreshold = in.readInt();
        strThresholdName = in.readString();
        iCurrent = in.readInt();
        strCurrentName = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStrCurrentName() {
        return strCurrentName;
    }

    public String getStrThresholdName() {
        return strThresholdName;
    }

    public int getiCurrent() {
        return iCurrent;
    }

    public int getiThreshold() {
        return iThreshold;
    }

    public void setStrCurrentName(String strCurrentName) {
        this.strCurrentName = strCurrentName;
    }

    public void setStrThresholdName(String strThresholdName) {
        this.strThresholdName = strThresholdName;
    }

    public void setiCurrent(int iCurrent) {
        this.iCurrent = iCurrent;
    }

    public void setiThreshold(int iThreshold) {
        this.iThreshold = iThreshold;
    }

    /**
     * The order here is the contract with the Parcel constructor: threshold, its name, current,
     * its name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iThreshold);
        dest.writeString(strThresholdName);
        dest.writeInt(iCurrent);
        dest.writeString(strCurrentName);

    }

}
