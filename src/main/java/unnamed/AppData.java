/*
 * Gson root model for the whole JSON data file, with each field bound by @SerializedName to a
 * case-sensitive key: category lists, audio, wallpaper, video and more-apps lists, a Version list,
 * seven AdConfig ad blocks and an AppVersion object. Keys absent from the JSON leave their fields
 * null. XmlDataLoader fills it in one parse: checkForUpdate reads the ad blocks, AppVersion and
 * the first Version entry, and loadFromInternal keeps only audios and more-apps. The accessors
 * hand out the stored list objects themselves, so editing a returned list changes this object.
 */
package unnamed;

import com.renneza.ganpati.songsmantrasshlokas.template.AudioModelClass;
import com.renneza.ganpati.songsmantrasshlokas.template.MoreAppsModelClass;
import com.renneza.ganpati.songsmantrasshlokas.template.VersionCls;
import com.renneza.ganpati.songsmantrasshlokas.template.VideoModelClass;
import com.renneza.ganpati.songsmantrasshlokas.template.WallpaperModelClass;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppData {

    /**
     * Audio categories; setCategories writes this list and getAudioCategories reads it.
     */
    @SerializedName("Category")
    ArrayList<AlbumCategory> categories;

    @SerializedName("VideoCategory")
    ArrayList<AlbumCategory> videoCategories;

    @SerializedName("Audio")
    ArrayList<AudioModelClass> audios;

    @SerializedName("Wallpapers")
    ArrayList<WallpaperModelClass> wallpapers;

    @SerializedName("Videos")
    ArrayList<VideoModelClass> videos;

    /**
     * checkForUpdate takes getVersion of element 0 as the latest data version, so the JSON must
     * carry at least one entry for an update to be detected.
     */
    @SerializedName("Version")
    ArrayList<AdsConfig> versions;


    @SerializedName("Moreapps")
    ArrayList<MoreAppsModelClass> moreApps;

    /**
     * checkForUpdate passes this to AdsConfig.setBannerAd; the other ad blocks below are copied
     * the same way, each to its own setter.
     */
    @SerializedName("AdMobBanner")
    AdConfig AdMobBanner;

    @SerializedName("AdMobInterstitials")
    AdConfig AdMobInterstitials;

    @SerializedName("FaceBookBanner")
    AdConfig FaceBookBanner;

    @SerializedName("FaceBookInterstitials")
    AdConfig FaceBookInterstitials;

    /**
     * Accessed through getNativeAd and setNativeAd.
     */
    @SerializedName("Native")
    AdConfig Native;

    @SerializedName("AdMobVideoInterstitial")
    AdConfig AdMobVideoInterstitial;

    /**
     * A full AdConfig object that checkForUpdate passes whole to setWallpaperPopup; its Time value
     * is exposed through getRepeatTime.
     */
    @SerializedName("WallpaperPopupTime")
    AdConfig WallpaperPopupTime;

    /**
     * checkForUpdate stores this as the loader's versionInfo.
     */
    @SerializedName("AppVersion")
    private VersionCls AppVersion;

    public AdConfig getWallpaperPopupTime() {
        return WallpaperPopupTime;
    }


    public void setAppVersion(VersionCls AppVersion) {
        this.AppVersion = AppVersion;
    }


    public void setWallpaperPopupTime(AdConfig WallpaperPopupTime) {
        this.WallpaperPopupTime = WallpaperPopupTime;
    }

    public void setWallpapers(ArrayList<WallpaperModelClass> wallpapers) {
        this.wallpapers = wallpapers;
    }

    public ArrayList<WallpaperModelClass> getWallpapers() {
        return wallpapers;
    }


    public void setAdMobVideoInterstitial(AdConfig AdMobVideoInterstitial) {
        this.AdMobVideoInterstitial = AdMobVideoInterstitial;
    }

    public void setVideoCategories(ArrayList<AlbumCategory> videoCategories) {
        this.videoCategories = videoCategories;
    }

    public AdConfig getAdMobVideoInterstitial() {
        return AdMobVideoInterstitial;
    }

    public void setNativeAd(AdConfig Native) {
        this.Native = Native;
    }

    public void setVideos(ArrayList<VideoModelClass> videos) {
        this.videos = videos;
    }

    public ArrayList<AlbumCategory> getVideoCategories() {
        return videoCategories;
    }

    public void setAdMobBanner(AdConfig AdMobBanner) {
        this.AdMobBanner = AdMobBanner;
    }

    public void setMoreApps(ArrayList<MoreAppsModelClass> moreApps) {
        this.moreApps = moreApps;
    }

    /**
     * Returns the "Videos" list; there is no getVideos.
     */
    public ArrayList<VideoModelClass> getVideoModels() {
        return videos;
    }

    public void setAdMobInterstitials(AdConfig AdMobInterstitials) {
        this.AdMobInterstitials = AdMobInterstitials;
    }

    public void setVersions(ArrayList<AdsConfig> versions) {
        this.versions = versions;
    }


    public AdConfig getNativeAd() {
        return Native;
    }

    public void setFaceBookBanner(AdConfig FaceBookBanner) {
        this.FaceBookBanner = FaceBookBanner;
    }

    /**
     * setAudios and setAudioList write the same field, and getAudios and getAudioModels both return
     * it, so either pair can be used interchangeably.
     */
    public void setAudios(ArrayList<AudioModelClass> songs) {
        this.audios = songs;
    }

    public VersionCls getAppVersion() {
        return AppVersion;
    }

    public void setFaceBookInterstitials(AdConfig FaceBookInterstitials) {
        this.FaceBookInterstitials = FaceBookInterstitials;
    }

    public void setAudioList(ArrayList<AudioModelClass> audios) {
        this.audios = audios;
    }

    public ArrayList<MoreAppsModelClass> getMoreApps() {
        return moreApps;
    }

    public void setCategories(ArrayList<AlbumCategory> categories) {
        this.categories = categories;
    }

    public ArrayList<AdsConfig> getVersions() {
        return versions;
    }

    public ArrayList<AudioModelClass> getAudios() {
        return audios;
    }

    public ArrayList<AudioModelClass> getAudioModels() {
        return audios;
    }

    public AdConfig getAdMobBanner() {
        return AdMobBanner;
    }

    public AdConfig getAdMobInterstitials() {
        return AdMobInterstitials;
    }

    public AdConfig getFaceBookBanner() {
        return FaceBookBanner;
    }

    public AdConfig getFaceBookInterstitials() {
        return FaceBookInterstitials;
    }


    /**
     * Returns the list bound to the "Category" key, not the video categories.
     */
    public ArrayList<AlbumCategory> getAudioCategories() {
        return categories;
    }
}
