/*
 * Runs the splash screen. On a first launch, onCreate copies ad unit ids into preferences, builds
 * one configuration entity per library screen (base, player, song pager, video, wallpaper popup,
 * about, favourites) from this app's resources and hands each to a static init method, then fills
 * AppConstants. It then either asks for storage and phone-state permissions or goes straight to
 * registerAndSync, which the permission callback also reaches. registerAndSync registers the
 * device for GCM push when online, building a query URL of device and app details that
 * TokenRegistrationTask sends on a new thread. Last, it posts SplashToHomeTask after
 * splashDelayMs. packageName is static and must be set before printKeyHash reads it.
 */
package com.renneza.ganpati.songsmantrasshlokas;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.InterstitialAd;
import com.brabelor.musiclib.VideoViewAct;
import com.brabelor.musiclib.entity.VideoViewEntity;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.PlayerAct;
import com.brabelor.musiclib.v2.entity.AboutUsEnt;
import com.brabelor.musiclib.v2.entity.BaseEnt;
import com.brabelor.musiclib.v2.entity.FavouriteListEnt;
import com.brabelor.musiclib.v2.entity.NotificationEnt;
import com.brabelor.musiclib.v2.entity.PlayerEnt;
import com.brabelor.musiclib.v2.entity.SongListPagerEnt;
import com.brabelor.musiclib.v2.entity.VideoListEnt;
import com.brabelor.musiclib.v2.entity.WallpaperPopupEnt;
import com.brabelor.musiclib.v2.fragment.AboutUsFragment;
import com.brabelor.musiclib.v2.fragment.FavouriteListFragment;
import com.brabelor.musiclib.v2.fragment.SongListPagerFragment;
import com.brabelor.musiclib.v2.fragment.VideoListFragment;
import com.brabelor.musiclib.v2.fragment.WallpaperPopupFragment;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import unnamed.SplashToHomeTask;
import unnamed.TokenRegistrationTask;

public class SplashActivity extends Activity {
	private static final String LOG_TAG = "SplashActivity";
	static Thread workerThread;
	/**
	 * Set in onCreate from the application context before printKeyHash looks up signatures for it;
	 * static, so other classes can read it.
	 */
	public static String packageName;
	public static String sharedText;
	Utilities utilities;
	boolean adsEnabled = true,isChecking;
	/**
	 * Milliseconds between registerAndSync finishing its own work and SplashToHomeTask running on
	 * the main thread.
	 */
	int splashDelayMs = 2000;
	private InterstitialAd interstitialAd;
	int startupStep = 1;
	
	/**
	 * Reached from onCreate when storage permission is already held or the API is below M,
	 * otherwise from onRequestPermissionsResult. Registration runs only when utilities reports the
	 * device online, and any exception is printed and swallowed, so the next screen is always
	 * scheduled.
	 */
	private void registerAndSync() {
		if (utilities.isOnline()) {
			try {
				registerDeviceToken(this);
				// TOKEN_REGISTRATION_TIME defaults to 0, so with nothing stored the difference is
				// the whole epoch time in milliseconds and far exceeds one day.
				long currTime = System.currentTimeMillis();
				long timeDiff = currTime
						- utilities.getFromPreferences("TOKEN_REGISTRATION_TIME",
								0L);
				// Register again when the last registration is more than a day old
				if (timeDiff > DateUtils.DAY_IN_MILLIS) {
					registerDeviceToken(this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs whether the device was offline or registration failed, so the splash always moves
		// on.
		scheduleNextScreen();
	}

	/**
	 * A Handler made with no arguments uses the calling thread's looper; both callers run on the
	 * main thread, so SplashToHomeTask runs there too.
	 */
	private void scheduleNextScreen() {
		new Handler().postDelayed(new SplashToHomeTask(this), splashDelayMs);
	}

	/**
	 * Hashes each signing certificate of packageName with SHA and logs the Base64 text both to the
	 * log at error level and to standard output. A missing package or algorithm is printed and
	 * ignored.
	 */
	private void printKeyHash() {
		try {
			@SuppressLint("PackageManagerGetSignatures")
			PackageInfo info = getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// A fresh digest per signature, so each printed hash covers exactly one
				// certificate.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT ends the text with a newline, so the logged hash carries a
				// trailing line break.
				String keyhash = Base64.encodeToString(md.digest(),
						Base64.DEFAULT);
				Log.e("KeyHash:", "keyhash = " + keyhash);
				System.out.println("keyhash = " + keyhash);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The phone's device id, or "1234". Named apart from Context.getDeviceId(), which API 34 added
	 * with an int result.
	 */
	public String getTelephonyDeviceId() {
		// Returned unchanged when the getSystemService call throws SecurityException, for example
		// when READ_PHONE_STATE was not granted.
		String deviceId = "1234";
		TelephonyManager telephonyManager;
		try {
			telephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null)
				deviceId = telephonyManager.getDeviceId();
			else
				deviceId = "1234";
			Log.e(LOG_TAG, "unique device id = " + deviceId);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	/**
	 * Left empty, so the back key does not close the splash before SplashToHomeTask runs.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		utilities = new Utilities(this);
		setContentView(R.layout.activity_splash);
		// When another activity already sits below this one in its task, this instance finishes at
		// once, and no setup, permission request or registration below runs.
		if (!isTaskRoot()) {
			
			finish();
			return;
		}

		// Must come before printKeyHash, which looks up the signatures of this package name.
		packageName = getApplicationContext().getPackageName();
		printKeyHash();

		// Ad unit ids are copied from string resources into preferences under the AppConstants
		// keys.
		utilities
				.saveInPreferences(
						AppConstants.strBannerFBId,
						getString(R.string.facebook_banner_ad_unit_id));
		utilities
				.saveInPreferences(
						AppConstants.strBannerAdMobId,
						getString(R.string.admob_banner_ad_unit_id));
		utilities
				.saveInPreferences(
						AppConstants.strInterstitialsAdMobId,
						getString(R.string.admob_interstitial_ad_unit_id));
		utilities
		.saveInPreferences(
				AppConstants.VIDEO_INTERSTITIAL_ADMOB_ID,
				getString(R.string.admob_video_interstitial_ad_unit_id));
		utilities.saveInPreferences(
				AppConstants.strInterstitialsAdFBId,
				getString(R.string.facebook_interstitial_ad_unit_id));
		utilities
				.saveInPreferences(AppConstants.strNativeAdMobId,
						getString(R.string.admob_native_ad_unit_id));
		// Static switches turning on interstitial, video interstitial and banner ads.
		AppConstants.bAdMobInterstitialsrActive = true;
		AppConstants.bAdMobVideoInterstitialActive = true;
		AppConstants.bAdMobBannerActive = true;
		// All screen configuration is done here, before the permission branch, so it is complete
		// whichever path leads on to registerAndSync.
		initBaseScreen(SplashActivity.this);
		initPlayer(SplashActivity.this);
		initSongListPager(SplashActivity.this);
		initVideoList(SplashActivity.this);
		initWallpaperPopup(this);
		initAboutUs(SplashActivity.this);
		initFavouriteList(SplashActivity.this);
		initAppConstants(this);
		// Runtime permissions start at API 23 (M); below that the install-time grant applies and
		// registration starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Only storage is tested; READ_PHONE_STATE is requested only along with it in the
			// request below.
			if (ContextCompat.checkSelfPermission(SplashActivity.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				registerAndSync();
			} else {
				String[] strPermArray = new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_PHONE_STATE };
				// Request code 101 is the one matched in onRequestPermissionsResult.
				requestPermissions(strPermArray, 101);
			}
		} else {
			registerAndSync();
		}
	}
	

	/**
	 * The grant results do not decide the path: for code 101, registerAndSync runs whether the
	 * user allowed or denied, so the splash always goes on to the next screen.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 101:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			}
			// The utilities progress dialog appears before registration and the delayed hand-off
			// start.
			utilities.showProgressDialog();
			registerAndSync();

			break;
		}
	}

	/**
	 * Fills a WallpaperPopupEnt with this app's popup layout, pager, item layout, close button and
	 * icon, then passes it to WallpaperPopupFragment.initFragment.
	 */
	public void initWallpaperPopup(Context context) {
		WallpaperPopupEnt wallpaperPopupEnt = new WallpaperPopupEnt();
		wallpaperPopupEnt.res_layout_wallpaper_popup_screen = R.layout.wallpaper_popup_screen;
		wallpaperPopupEnt.res_drawable_app_icon= R.mipmap.ic_launcher;
		wallpaperPopupEnt.res_id_iv_close= R.id.iv_close;
		wallpaperPopupEnt.res_id_vp_wallpaper= R.id.vp_wallpaper;
		wallpaperPopupEnt.res_layout_wallpaper_popup_pager_item= R.layout.wallpaper_popup_pager_item;
		wallpaperPopupEnt.res_id_iv_wallpaper_item= R.id.iv_wallpaper_item;
		WallpaperPopupFragment.initFragment(wallpaperPopupEnt);
	}

	/**
	 * Sets up two screens: the video list via VideoListFragment.initFragment (ads and sharing off,
	 * album names on) and the full-screen player via VideoViewAct.initvideoView with its layout
	 * and video view id.
	 */
	public void initVideoList(Context context) {
		VideoListEnt videoListEnt = new VideoListEnt();
		videoListEnt.res_layout_video_screen = R.layout.video_screen;
		videoListEnt.res_layout_video_list_item = R.layout.video_row;
		videoListEnt.res_id_rclvwVideos = R.id.rv_videos_list;
		videoListEnt.adMobAdRequired = false;
		videoListEnt.bShowAlbumName = true;
		videoListEnt.headerText = "Videos";
		videoListEnt.inMobiAdRequired = false;
		videoListEnt.res_drawable_appIcon=R.mipmap.ic_launcher;
		videoListEnt.res_drawable_list_play=R.drawable.videoplay;
		videoListEnt.res_id_frmlayVideoItem=R.id.xfrmlayParent;
		videoListEnt.res_id_imgvwVideoDownload=R.id.ximgvwDownload;
		videoListEnt.res_id_imgvwDownloadCancel=R.id.ximgvwDownloadCancel;
		videoListEnt.res_id_imgvwVideoPlay=R.id.ximgvwListPlay;
		videoListEnt.Video_Share_Required=false;
		videoListEnt.res_id_progBarDownload=R.id.xprogBarvideoDownload;
		videoListEnt.res_id_txtvwDownloadPercent=R.id.xtxtvwDownloadPercent;
		videoListEnt.res_id_txtvwVideoTitle=R.id.xtxtvwTitle;
		videoListEnt.res_id_txtvwVideoArtist=R.id.xtxtvwArtist;
		videoListEnt.res_id_imgvwVideoThumb=R.id.ximgvwThumb;		
		VideoListFragment.initFragment(videoListEnt);
		VideoViewEntity videoViewEntity=new VideoViewEntity();
		videoViewEntity.videoviewLayoutid=R.layout.videoview_screen;
		videoViewEntity.videovwID=R.id.vv_video_player;
		VideoViewAct.initvideoView(videoViewEntity);
		
	}

	/**
	 * Maps the player screen's controls, time labels, loader and native ad container to this app's
	 * view ids and play/pause icons, then passes them to PlayerAct.initBaseEnt.
	 */
	public void initPlayer(Context context) {
		PlayerEnt playerEnt = new PlayerEnt();
		playerEnt.res_layout_player_screen = R.layout.player_screen;
		playerEnt.res_id_ll_native_ads_container = R.id.xlinlayNativeAdsContainer;
		playerEnt.res_id_tv_song_title = R.id.xtxtvwBaseTitle;
		playerEnt.res_id_iv_close = R.id.ximgvwClose;
		playerEnt.res_id_iv_play_pause = R.id.ximgvwPlayPause;
		playerEnt.res_id_iv_previous = R.id.ximgvwPrev;
		playerEnt.res_id_seekbar = R.id.xskBar;
		playerEnt.res_id_iv_next = R.id.ximgvwNext;
		playerEnt.res_id_iv_download = R.id.ximgvwDownload;
		playerEnt.res_id_tv_current_time = R.id.xtxtvwCurrTime;
		playerEnt.res_id_tv_total_time = R.id.xtxtvwTotalTime;
		playerEnt.res_id_pb_loader = R.id.xprgbrLoader;
		playerEnt.res_drawable_playIcon = R.drawable.play;
		playerEnt.res_drawable_pauseIcon = R.drawable.pause;
		PlayerAct.initBaseEnt(playerEnt);
	}

	/**
	 * Favourites list config: header from a string resource, items yellow when highlighted and
	 * white otherwise, download, play/pause and favourite toggles on, ringtone off, no ad on item
	 * click.
	 */
	public void initFavouriteList(Context context) {
		FavouriteListEnt favouriteListEnt = new FavouriteListEnt();
		favouriteListEnt.res_layout_favourite_list_screen = R.layout.favourites_screen;
		favouriteListEnt.headerText = context.getString(R.string.favourites);
		favouriteListEnt.res_layout_favourite_list_item = R.layout.favourites_list_item;
		favouriteListEnt.res_color_item_highlight = Color.YELLOW;
		favouriteListEnt.res_color_item_normal = Color.WHITE;
		favouriteListEnt.res_drawable_list_play = R.drawable.list_play;
		favouriteListEnt.res_id_rclvwFavouriteSongs = R.id.xrclvwFavouriteSongs;
		favouriteListEnt.res_id_imgvwSongPlayPause = R.id.ximgvwSongPlayPause;
		favouriteListEnt.res_id_txtvwSongArtist = R.id.xtxtvwSongArtist;
		favouriteListEnt.res_id_txtvwSongTitle = R.id.xtxtvwSongTitle;
		favouriteListEnt.res_id_progBarDownload = R.id.xprogBarDownload;
		favouriteListEnt.Item_Ringtone_Required = false;
		favouriteListEnt.res_id_imgvwSongDownload = R.id.ximgvwSongDownload;
		favouriteListEnt.res_id_imgvwDownloadCancel = R.id.ximgvwDownloadCancel;
		favouriteListEnt.Item_Download_Required = true;
		favouriteListEnt.Item_Play_Pause_Required = true;
		favouriteListEnt.Exit_From_Here = false;
		favouriteListEnt.Item_Favourite_Required = true;
		favouriteListEnt.res_id_imgvwSongFavourite = R.id.ximgvwSongFavourite;
		favouriteListEnt.res_drawable_favourite_normal = R.drawable.fav_btn_normal;
		favouriteListEnt.res_drawable_favourite_selected = R.drawable.fav_btn_selected;
		favouriteListEnt.showAdOnFavListItemClicked = false;
		favouriteListEnt.bShowAlbumName = false;
		FavouriteListFragment
				.initFavouriteListFragment(favouriteListEnt);
	}
	
	/**
	 * About screen config with both logos shown and linked, user registration off, and body text
	 * from the about_us_content string.
	 */
	public void initAboutUs(Context context) {
		AboutUsEnt aboutUsEnt = new AboutUsEnt();
		aboutUsEnt.res_layout_aboutus_screen = R.layout.aboutus_screen;
		aboutUsEnt.res_id_txtvwAboutText = R.id.xtxtAboutText;
		aboutUsEnt.Brand_Logo_Required = true;
		aboutUsEnt.Client_Logo_Required = true;
		aboutUsEnt.User_Registration_Required = false;
		aboutUsEnt.res_id_imgvwBrandLogo = R.id.ximgvwBrandLogo;
		aboutUsEnt.res_id_imgvwClientLogo = R.id.ximgvwClientLogo;
		aboutUsEnt.strAboutusText = context
				.getString(R.string.about_us_content);
		aboutUsEnt.strBrandLink = "http://www.brand.example";
		aboutUsEnt.strClientLink = "http://www.client.example";

		AboutUsFragment.initAboutUsFragment(aboutUsEnt);
	}

	/**
	 * Song list config shown as swipeable pages with arrows and a page indicator; typeface, search
	 * and ringtone options off, favourites on, and single_list_size passed as 50.
	 */
	public void initSongListPager(Context context) {
		SongListPagerEnt songListPagerEnt = new SongListPagerEnt();
		songListPagerEnt.headerText = context.getString(R.string.all_songs);
		songListPagerEnt.res_layout_songs_list_pager_screen = R.layout.songs_list_pager;
		songListPagerEnt.res_id_vwpgrSongs = R.id.xvwpgrSongs;
		songListPagerEnt.res_id_txtvwPageIndicator = R.id.xtxtvwPageIndicator;
		songListPagerEnt.res_id_imgvwLeftArrow = R.id.ximgvwLeftArrow;
		songListPagerEnt.res_id_imgvwRightArrow = R.id.ximgvwRightArrow;
		songListPagerEnt.res_layout_songs_pager_item = R.layout.songs_pager_item;
		songListPagerEnt.res_id_rclvwSongs = R.id.xrclvwSongs;
		songListPagerEnt.res_layout_songs_pager_list_item = R.layout.song_list_item;
		songListPagerEnt.res_id_txtvwSongTitle = R.id.xtxtvwSongTitle;
		songListPagerEnt.res_id_txtvwSongArtist = R.id.xtxtvwSongArtist;
		songListPagerEnt.res_id_progBarDownload = R.id.xprogBarDownload;
		songListPagerEnt.res_id_imgvwSongPlayPause = R.id.ximgvwSongPlay;
		songListPagerEnt.res_id_imgvwSongDownload = R.id.ximgvwSongDownload;
		songListPagerEnt.res_id_imgvwDownloadCancel = R.id.ximgvwSongCancel;
		songListPagerEnt.res_id_imgvwSongFavourite = R.id.ximgvwSongFavourite;
		songListPagerEnt.Item_Ringtone_Required = false;
		songListPagerEnt.Typeface_Required = false;
		songListPagerEnt.typeface = null;
		songListPagerEnt.bShowAlbumName = false;
		songListPagerEnt.Item_Play_Pause_Required = true;
		songListPagerEnt.res_color_item_highlight = Color.YELLOW;
		songListPagerEnt.res_color_item_normal = Color.WHITE;
		songListPagerEnt.res_drawable_list_play = R.drawable.list_play;
		songListPagerEnt.res_drawable_list_pause = R.drawable.list_pause;
		songListPagerEnt.setAllCaps = false;
		songListPagerEnt.Exit_From_Here = false;
		songListPagerEnt.Favourite_Required = true;
		songListPagerEnt.res_drawable_favourite_selected = R.drawable.fav_btn_selected;
		songListPagerEnt.res_drawable_favourite_normal = R.drawable.fav_btn_normal;
		songListPagerEnt.showAdOnSongListItemClicked = false;
		songListPagerEnt.single_list_size = 50;
		songListPagerEnt.Search_Required = false;
		songListPagerEnt.res_id_rl_page_count_layout = R.id.xrellayPageIndicator;
		SongListPagerFragment.initFragment(songListPagerEnt);
	}

	/**
	 * Builds the shared base screen config: toolbar, bottom player controls, repeat modes, banner
	 * ad, more-apps row, share text and the ongoing playback notification, all handed to
	 * BaseAct.initBaseEnt.
	 */
	public void initBaseScreen(Context context) {
		BaseEnt baseEnt = new BaseEnt();
		baseEnt.res_layout_base_screen = R.layout.base_screen;
		baseEnt.strBaseTitle = "" + context.getString(R.string.app_name);
		baseEnt.res_drawable_base_logo = R.drawable.brabelor_logo;
		baseEnt.res_id_toolbar = R.id.xtoolbar;
		baseEnt.res_drawable_menu_icon = R.drawable.menu_btn1;
		baseEnt.res_id_frmlayMainLayout = R.id.xlinlayMain;
		baseEnt.res_id_adview = R.id.xadView;
		baseEnt.res_id_txtvwSongTitle = R.id.xtxtvwBaseTitle;
		baseEnt.res_id_imgvwPlayPause = R.id.ximgvwPlayPause;
		// An orange toolbar colour given as red 255, green 146, blue 41.
		baseEnt.action_bar_color = Color.rgb(255, 146, 41);
		baseEnt.res_id_seekbar = R.id.xskBar;
		baseEnt.res_id_txtvwCurrTime = R.id.xtxtvwCurrTime;
		baseEnt.res_id_txtvwTotalTime = R.id.xtxtvwTotalTime;
		baseEnt.res_drawable_playIcon = R.drawable.play;
		baseEnt.res_drawable_pauseIcon = R.drawable.pause;
		baseEnt.res_id_imgvwDownload = R.id.ximgvwDownload;
		baseEnt.res_id_imgvwNext = R.id.ximgvwNext;
		baseEnt.res_id_imgvwPrev = R.id.ximgvwPrev;
		baseEnt.Share_Required = false;
		baseEnt.Admob_Banner_Required = true;
		baseEnt.Song_Notification_Required = true;
		baseEnt.res_id_txtvwHeaderTitle = R.id.xtxtvwHeaderTitle;
		baseEnt.EXTRA_SUBJECT = context.getResources().getString(
				R.string.app_name);
		// Share message made from the app name, client name and a link string; Share_Required
		// above is false.
		baseEnt.EXTRA_TEXT = "Check out Free '"
				+ context.getResources().getString(R.string.app_name)
				+ "' app by " + context.getString(R.string.client_name)
				+ " at Google Play Store\n " + context.getString(R.string.bitly_link);
		baseEnt.EXTRA_TITLE = context.getResources()
				.getString(R.string.app_name);
		baseEnt.SHARE_TYPE = "text/plain";
		baseEnt.CHOOSER_TITLE = "Share via...";
		baseEnt.notificationEnt = new NotificationEnt();
		baseEnt.notificationEnt.Small_Icon_Res_ID = R.drawable.music_note;
		baseEnt.notificationEnt.res_drawable_large_icon = R.mipmap.ic_launcher;
		baseEnt.notificationEnt.Content_Text = "App is running!";
		baseEnt.notificationEnt.Content_Title = context
				.getString(R.string.app_name);
		baseEnt.notificationEnt.Content_Ticker = context
				.getString(R.string.app_name) + " App is running!";
		// Written in package/class form, here
		// com.renneza.ganpati.songsmantrasshlokas/com.renneza.ganpati.songsmantrasshlokas.HomeActivity,
		// since HomeActivity sits in this same package.
		baseEnt.notificationEnt.HomeActClass = context
				.getApplicationContext().getPackageName()
				+ "/"
				+ HomeActivity.class.getName();
		baseEnt.Song_Repeat_Required = true;
		baseEnt.res_id_imgvwRepeat = R.id.ximgvwSongRepeat;
		baseEnt.res_drawable_repeatOff = R.drawable.repeat_off_btn;
		baseEnt.res_drawable_repeatOne = R.drawable.repeat_one_btn;
		baseEnt.res_drawable_repeatAll = R.drawable.repeat_all_btn;
		baseEnt.res_drawable_app_icon = R.mipmap.ic_launcher;
		baseEnt.IN_APP_PURCHASE_REQUIRED = false;
		baseEnt.More_Apps_Corousel_Required = true;
		baseEnt.res_id_linlayMoreApps = R.id.xlinlayBottomMoreApps;
		baseEnt.res_id_rclvwMoreApps = R.id.xrclvwMoreApps;
		baseEnt.res_id_tvMoreAppIcon = R.id.xtxtvwMoreAppsTitle;
		baseEnt.Wallpaper_Popup_Required = true;
		BaseAct.initBaseEnt(baseEnt);
	}

	/**
	 * Writes static values into AppConstants: the twitter, Flurry and callback fields are set to
	 * empty strings, the ids and messages come from string resources, and the two numbers are
	 * stored as given.
	 */
	public void initAppConstants(Context context) {
		AppConstants.twitter_consumer_key = "";
		AppConstants.twitter_secret_key = "";
		AppConstants.Flurry_Key = "";
		AppConstants.Flurry_Key_Tablet = "";
		AppConstants.CALLBACK_URL = "";
		AppConstants.Facebook_App_ID= context.getString(R.string.facebookId);
		AppConstants.ApplicationProductCode= context.getString(R.string.application_product_code);
		AppConstants.NetworkNotAvailable= context.getString(R.string.network_error_message);
		AppConstants.ServerErrorMessage= context.getString(R.string.server_error_message);
		AppConstants.DataNotAvailable= context.getString(R.string.data_not_available);
		AppConstants.DialogTitle= context.getString(R.string.app_name);
		AppConstants.Google_Analytics_ID= context.getString(R.string.google_analytics_id);
		AppConstants.ADMOB_BANNER_AD_UNIT_ID = context.getString(R.string.admob_banner_ad_unit_id);
		AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID=context.getString(R.string.admob_interstitial_ad_unit_id);
		AppConstants.iAdsAfterTimeLimit=90;
		AppConstants.WALLPAPER_POPUP_REPEAT_TIME = 60;
		
	}
	
	/**
	 * Gets the GCM registration id, asking for one when none is stored, and once an id exists,
	 * sends device, app and account details to the push server through TokenRegistrationTask.
	 * Every failure is printed and swallowed, so the caller always carries on.
	 */
	public void registerDeviceToken(Context context) {
		
		try {
			// A local Utilities for the given context; it hides the field of the same name for the
			// rest of the method.
			Utilities utilities = new Utilities(context);
			// checkDevice and checkManifest throw when the device or manifest does not support
			// GCM; the outer catch then ends the method with nothing sent.
			GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);
			String regId = GCMRegistrar.getRegistrationId(context);
			// An empty id means not yet registered; register only starts registration in the
			// background and returns no id.
			if (regId.equals("")) {
				try {
					GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
					
				} catch (Exception e) {
					e.printStackTrace();
					
				}
			}
			String strToken = regId;
			try {
				// Read again in case registration completed in the meantime; if the id is still
				// null or empty, nothing is sent and no token is saved.
				strToken = GCMRegistrar.getRegistrationId(context);
				Log.d(LOG_TAG, "strToken=" + strToken);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			if (strToken == null || strToken.equals("")) {
				
			} else {
				String strDeviceId = getTelephonyDeviceId();
				int width = context.getResources().getDisplayMetrics().widthPixels;
				int height = context.getResources().getDisplayMetrics().heightPixels;
				// Formatted in UTC, so the zone suffix is always +0000.
				SimpleDateFormat utcFormat = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
				utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				String utcTime = utcFormat.format(new Date());
				// The formatted time is 28 characters long; dropping the last 8, the milliseconds
				// and zone, then adding 000Z turns ...T08:15:30.427+0000 into ...T08:15:30.000Z.
				String lastUsed = utcTime.substring(0,
						utcTime.length() - 8)
						+ "000Z";
				// Both stay empty if the package lookup fails, so the URL is still built.
				String versionCode = "";
				String versionName = "";
				try {
					PackageInfo pInfo;
					pInfo = context.getPackageManager().getPackageInfo(
							context.getApplicationContext().getPackageName(), 0);
					versionName = pInfo.versionName;
					versionCode = String.valueOf(pInfo.versionCode);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Last account name that looks like an e-mail address
				String possibleEmail = null;
				try {
					Pattern emailPattern = Patterns.EMAIL_ADDRESS;
					// Reading accounts may throw without the needed permission; that is caught and
					// possibleEmail stays null, which string concatenation writes as the text
					// null.
					Account[] accounts = AccountManager.get(context).getAccounts();
					for (Account account : accounts) {
						if (emailPattern.matcher(account.name).matches()) {
							possibleEmail = account.name;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// USER_TOKEN is stored before the request is sent, whether or not the server call
				// later succeeds.
				utilities.saveInPreferences("USER_TOKEN", strToken);
				// Values are appended as they are; the next line turns each space into %20, so a
				// model string "A B 2" becomes A%20B%202.
				String url = "https://push.example:82/api/Wine/SetTokenUserData?Platform=Android"
						+ "&ProductCode="
						+ getString(R.string.application_product_code) + "&tokenCode="
						+ strToken + "&bIsDevelopment=false"
						+ "&DeviseDetails="
						+ android.os.Build.VERSION.RELEASE + "&DeviceId="
						+ strDeviceId + "&OSVersion="
						+ android.os.Build.VERSION.RELEASE
						+ "&UserName=null"
						+ "&email="
						+ possibleEmail + "&city=null"
						+ "&LastUsedwithin=" + lastUsed + "&Model="
						+ android.os.Build.MODEL + "&AppVersionCode="
						+ versionCode + "&Manufacturer="
						+ android.os.Build.MANUFACTURER + "&Brand="
						+ android.os.Build.BRAND + "&AppVersion="
						+ versionName + "&ScreenWidth=" + width
						+ "&ScreenHeight=" + height + "&Tags=" + getString(R.string.wine_tags_all);
				url = url.replaceAll(" ", "%20");
				utilities.saveInPreferences("USER_TOKEN", strToken);
				// The request runs on a new thread, off the main thread, with this activity, the
				// URL, the context and the local utilities.
				new Thread(new TokenRegistrationTask(this, url,
						context, utilities)).start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Lets GCMRegistrar release what it registered for this context before the activity goes
		// away.
		GCMRegistrar.onDestroy(SplashActivity.this);
		super.onDestroy();

	}
	@Override
	protected void onStart() {
		
		super.onStart();
		// The analytics id is read from resources again, and errors are printed, so a tracking
		// failure does not stop the splash.
		try {
			AppConstants.Google_Analytics_ID= getString(R.string.google_analytics_id);
			AnalyticsHelper.getInstance(this).onStart(AppConstants.Google_Analytics_ID,"Splash Screen");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onStop() {
		// Ends the tracking that onStart began under the same screen name.
		AnalyticsHelper.getInstance(this).onStop("Splash Screen");
		super.onStop();
	}
}
