/*
 * Carries the settings for a base music screen as public fields with no behaviour: on/off flags
 * for sharing, banner ads, repeat, song notification, in-app purchase, the more-apps carousel and
 * a wallpaper popup; integer resource ids for layouts, views and drawables; and strings for a
 * share intent, purchase setup and ad unit ids. Callers read and write the fields directly, and
 * fields without an initialiser start at 0, null or false.
 */
package com.brabelor.musiclib.v2.entity;

public class BaseEnt {

    public String strBaseTitle;
    //default false
    public boolean Share_Required = false;
    /**
     * Starts at -1, unlike the other resource ids, which stay 0 until assigned.
     */
    public int res_drawable_menu_icon = -1;
    public NotificationEnt notificationEnt;
    //dafult black
    public int action_bar_color = 0xFF000000;
    public boolean Admob_Banner_Required = false;
    public boolean Song_Repeat_Required;
    public boolean Song_Notification_Required = false;

    public int res_layout_base_screen;
    public int res_id_frmlayMainLayout;
    public int res_id_toolbar;
    public int res_id_txtvwHeaderTitle;
    public int res_id_imgvwShare;
    public int res_id_txtvwSongTitle;
    public int res_id_txtvwCurrTime;
    public int res_id_seekbar;
    public int res_id_txtvwTotalTime;
    public int res_id_imgvwRepeat;
    public int res_id_imgvwPrev;
    public int res_id_imgvwNext;
    public int res_id_imgvwPlayPause;
    public int res_id_imgvwDownload;
    public int res_id_adview;

    public int res_drawable_playIcon;
    public int res_drawable_pauseIcon;
    public int res_drawable_repeatOff;
    public int res_drawable_repeatOne;
    public int res_drawable_repeatAll;
    public int res_id_linlayMoreApps;
    

    /**
     * Share-intent strings; like every String field here without an initialiser, they start null.
     */
    public String EXTRA_TEXT;
    public String EXTRA_SUBJECT;
    public String EXTRA_TITLE;
    public String SHARE_TYPE;
    public String CHOOSER_TITLE;
    public String BITLY_LINK;

    public int res_drawable_app_icon;
    public int res_layout_more_apps_item;
    public int res_id_tvMoreAppIcon;
    public int res_id_imgvwMoreAppsIcon;
    public int res_id_rclvwMoreApps;

    public int res_drawable_base_logo;
    public boolean showAdOnNextBtnClicked = false;
    public boolean showAdOnPrevBtnClicked = false;
    public boolean Exit_From_Here = false;
    public boolean ChildDirectedTreatment_Required = false;
    public boolean ChildDirectedTreatment_Flag = false;

    //default false
    public boolean IN_APP_PURCHASE_REQUIRED = false;
    public String IN_APP_PURCHASE_BASE_64_KEY;
    public String IN_APP_PURCHASE_PRODUCT_ID;
    public int res_id_imgvwIABAdsFree;
    public boolean More_Apps_Corousel_Required = false;
    /**
     * Starts true while Admob_Banner_Required starts false; the two are separate fields and
     * neither sets the other.
     */
    public boolean bAdmobBanner = true;
    public String strAdMobBannerUnitId = null;
    public String strFBBannerUnitId = null;
    //default false
    public boolean Wallpaper_Popup_Required = false;
    public int res_id_relativelayoutMoreappsbtn;

}
