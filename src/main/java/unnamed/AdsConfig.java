/*
 * A plain holder with no logic: each ad block has its own field with accessors, Gson fills
 * version, and updateAvailable stays false until setUpdateAvailable is called.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The server's ad settings as XmlDataLoader.checkForUpdate collects them (each block an AdConfig),
 * with whether a newer catalogue was downloaded. Gson also builds it for each entry of the JSON
 * "Version" list, where only "version" (the catalogue version number) is set.
 */
public class AdsConfig {
    /**
     * Has no setter; its value comes from Gson's read of the "version" key.
     */
    @SerializedName("version")
    float version;

    AdConfig bannerAd;
    AdConfig interstitialAd;
    AdConfig faceBookBanner;
    AdConfig faceBookInterstitials;
    AdConfig nativeAd;
    AdConfig videoInterstitialAd;
    AdConfig wallpaperPopup;
    /**
     * False until set; nothing in this class derives it from version.
     */
    boolean updateAvailable;

    /**
     * Gson uses this no-argument constructor, leaving every unset field at its default: null
     * blocks, 0 version and a false flag.
     */
    public AdsConfig() {
    }

    public float getVersion() {
        return version;
    }

    public AdConfig getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(AdConfig bannerAd) {
        this.bannerAd = bannerAd;
    }

    public AdConfig getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(AdConfig interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setFaceBookBanner(AdConfig faceBookBanner) {
        this.faceBookBanner = faceBookBanner;
    }

    public void setFaceBookInterstitials(AdConfig faceBookInterstitials) {
        this.faceBookInterstitials = faceBookInterstitials;
    }

    public AdConfig getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(AdConfig nativeAd) {
        this.nativeAd = nativeAd;
    }

    public AdConfig getVideoInterstitialAd() {
        return videoInterstitialAd;
    }

    public void setVideoInterstitialAd(AdConfig videoInterstitialAd) {
        this.videoInterstitialAd = videoInterstitialAd;
    }

    /**
     * The wallpaper popup block; its Time is the popup's repeat time in seconds.
     */
    public AdConfig getWallpaperPopup() {
        return wallpaperPopup;
    }

    public void setWallpaperPopup(AdConfig wallpaperPopup) {
        this.wallpaperPopup = wallpaperPopup;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }
}
