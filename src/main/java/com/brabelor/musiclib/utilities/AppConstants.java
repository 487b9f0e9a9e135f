/*
 * Holds mutable static values that screens read and assign directly, with no locking and no
 * storage of their own, so a change made at runtime lasts only as long as the process. BaseAct
 * reads several of them: iAdsAfterClickCount and bAdMobInterstitialsrActive decide when and which
 * interstitial shows, WALLPAPER_POPUP_REPEAT_TIME sets the popup delay, and DialogTitle heads the
 * finishing dialog of Utilities.
 */
package com.brabelor.musiclib.utilities;

/**
 * Settings and messages shared by the library's screens. SplashActivity fills most of them at
 * start (initAppConstants) and HomeActivity applies the server's ad settings; the str...Id and
 * VIDEO_INTERSTITIAL_ADMOB_ID fields are the preference keys under which the ad unit ids are
 * stored, each a different key.
 */
public class AppConstants {
    public static String twitter_consumer_key = "";
    public static String twitter_secret_key = "";
    public static String Flurry_Key = "";
    public static String Flurry_Key_Tablet = "";
    public static String CALLBACK_URL = "";
    public static String Facebook_App_ID = "";
    public static String ApplicationProductCode = "";
    public static String Google_Analytics_ID = "";
    public static String ADMOB_BANNER_AD_UNIT_ID = "";
    public static String ADMOB_INTERSTITIAL_AD_UNIT_ID = "";

    /**
     * These messages are plain public statics, so any screen may replace them;
     * Utilities.showNetworkErrotToast shows NetworkNotAvailable.
     */
    public static String NetworkNotAvailable = "Network not available. Please check your internet connection.";
    public static String ServerErrorMessage = "Server error. Please try again later.";
    public static String DataNotAvailable = "Data not available.";
    public static String DialogTitle = "";
    public static String SongsNotAvailable = "Songs not available.";
    public static String SDCardNotAvailable = "SD card not available.";

    /** Seconds between ads shown on a timer. */
    public static int iAdsAfterTimeLimit = 90;
    /** An interstitial shows once this many counted clicks have been made. */
    public static int iAdsAfterClickCount = 5;
    /** Seconds before the wallpaper popup shows again. */
    public static int WALLPAPER_POPUP_REPEAT_TIME = 60;
    /** Seconds each wallpaper stays before the popup swipes to the next. */
    public static int WALLPAPER_POPUP_PAGE_SWIPE_TIME = 5;

    /**
     * BaseAct's showInterstitialAd tests bAdMobInterstitialsrActive and takes the Facebook path,
     * with AdMob as fallback, when it is false.
     */
    public static boolean bAdMobBannerActive = true;
    public static boolean bAdMobInterstitialsrActive = true;
    public static boolean bAdMobVideoInterstitialActive = true;

    // Preference keys of the ad unit ids
    public static final String strBannerFBId = "com.brabelor.musiclib.BANNER_FB_ID";
    /**
     * BaseAct reads these keys with an empty default and treats an empty unit id as no ad of that
     * kind.
     */
    public static final String strBannerAdMobId = "com.brabelor.musiclib.BANNER_ADMOB_ID";
    public static final String strInterstitialsAdMobId = "com.brabelor.musiclib.INTERSTITIAL_ADMOB_ID";
    public static final String VIDEO_INTERSTITIAL_ADMOB_ID = "com.brabelor.musiclib.VIDEO_INTERSTITIAL_ADMOB_ID";
    public static final String strInterstitialsAdFBId = "com.brabelor.musiclib.INTERSTITIAL_FB_ID";
    public static final String strNativeAdMobId = "com.brabelor.musiclib.NATIVE_ADMOB_ID";
}
