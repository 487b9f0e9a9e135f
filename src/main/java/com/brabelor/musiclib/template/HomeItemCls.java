/*
 * Describes one home menu entry and moves it between screens as a Parcelable, for example inside
 * the home items list that BaseAct reads from its intent. A Class can't be parceled, so
 * writeToParcel stores each class by its name and the Parcel constructor turns the name back into
 * a class with classForName; a null class travels as a null name. Both lists go through their own
 * types' CREATORs and the two flags travel as single bytes, in one fixed order that both
 * directions must keep.
 */
package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One item of the home menu that BaseAct shows: its title, the activity and fragment classes
 * that show it, its song or video list, and whether it is the settings or share-app item.
 */
public class HomeItemCls implements Parcelable {
    String strTitleText;
    /**
     * BaseAct creates itemFragment by reflection through its no-argument constructor, and its menu
     * ignores a pick whose itemFragment is null.
     */
    Class<?> itemActivity;
    Class<?> itemFragment;
    /**
     * Either list may be null: writeTypedList then writes a null marker, createTypedArrayList
     * gives null back, and BaseAct leaves that fragment argument out.
     */
    ArrayList<AudioCls> alAudio;
    ArrayList<VideoCls> alVideo;
    /**
     * Both flags make BaseAct's menu act instead of showing a fragment, and settingRequired is
     * tested first.
     */
    boolean settingRequired;
    boolean shareAppRequired;

    public HomeItemCls() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the classes travel as their
     * names.
     */
    protected HomeItemCls(Parcel in) {
        strTitleText = in.readString();
        itemActivity = classForName(in.readString());
        itemFragment = classForName(in.readString());
        alAudio = in.createTypedArrayList(AudioCls.CREATOR);
        alVideo = in.createTypedArrayList(VideoCls.CREATOR);
        settingRequired = in.readByte() != 0;
        shareAppRequired = in.readByte() != 0;
    }

    /**
     * The class of that name, or null when the name is null or the class is unknown.
     */
    private static Class<?> classForName(String strName) {
        if (strName == null)
            return null;
        try {
            // An unknown name gives null instead of an exception, so one stale class name doesn't
            // break the whole unparcel.
            return Class.forName(strName);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static final Creator<HomeItemCls> CREATOR = new Creator<HomeItemCls>() {
        @Override
        public HomeItemCls createFromParcel(Parcel in) {
            return new HomeItemCls(in);
        }

        @Override
        public HomeItemCls[] newArray(int size) {
            return new HomeItemCls[size];
        }
    };

    public String getStrTitleText() {
        return strTitleText;
    }

    public void setStrTitleText(String strTitleText) {
        this.strTitleText = strTitleText;
    }

    public Class<?> getItemActivity() {
        return itemActivity;
    }

    public void setItemActivity(Class<?> itemActivity) {
        this.itemActivity = itemActivity;
    }

    public Class<?> getItemFragment() {
        return itemFragment;
    }

    public void setItemFragment(Class<?> itemFragment) {
        this.itemFragment = itemFragment;
    }

    public ArrayList<AudioCls> getAlAudio() {
        return alAudio;
    }

    public void setAlAudio(ArrayList<AudioCls> alAudio) {
        this.alAudio = alAudio;
    }

    public ArrayList<VideoCls> getAlVideo() {
        return alVideo;
    }

    public void setAlVideo(ArrayList<VideoCls> alVideo) {
        this.alVideo = alVideo;
    }

    public boolean isSettingRequired() {
        return settingRequired;
    }

    public void setSettingRequired(boolean settingRequired) {
        this.settingRequired = settingRequired;
    }

    public boolean isShareAppRequired() {
        return shareAppRequired;
    }

    public void setShareAppRequired(boolean shareAppRequired) {
        this.shareAppRequired = shareAppRequired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strTitleText);
        dest.writeString(itemActivity == null ? null : itemActivity.getName());
        dest.writeString(itemFragment == null ? null : itemFragment.getName());
        dest.writeTypedList(alAudio);
        dest.writeTypedList(alVideo);
        // Each boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (settingRequired ? 1 : 0));
        dest.writeByte((byte) (shareAppRequired ? 1 : 0));
    }
}
