/*
 * Runs the home screen, which shows audio and video category grids that two tabs switch between.
 * Startup is a chain of steps: get storage permission, make sure a streaming quality is saved in
 * the default shared preferences (asking through a non-cancelable dialog if needed), then start
 * VersionCheckTask. handleVersionCheck then shows either an update dialog or the new-songs step.
 * Tasks and listeners in package unnamed reach the private loaders, parsed models and the load,
 * build and adapter steps through the static accessors near the end. buildHomeItems turns the
 * parsed models into the library's item types and publishes the home menu through the static
 * BaseAct.alHomeItems. handleAdConfig copies ad settings into preferences and static AppConstants
 * flags.
 */
package com.renneza.ganpati.songsmantrasshlokas;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.renneza.ganpati.songsmantrasshlokas.template.AudioModelClass;
import com.renneza.ganpati.songsmantrasshlokas.template.MoreAppsModelClass;
import com.renneza.ganpati.songsmantrasshlokas.template.VersionCls;
import com.renneza.ganpati.songsmantrasshlokas.template.VideoModelClass;
import com.renneza.ganpati.songsmantrasshlokas.template.WallpaperModelClass;
import com.brabelor.musiclib.AboutUsAct;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.SongListPagerAct;
import com.brabelor.musiclib.VideoListAct;
import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.template.MoreAppsCls;
import com.brabelor.musiclib.template.VideoCls;
import com.brabelor.musiclib.template.WallpapersCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.fragment.AboutUsFragment;
import com.brabelor.musiclib.v2.fragment.FavouriteListFragment;
import com.brabelor.musiclib.v2.fragment.SongListPagerFragment;
import com.brabelor.musiclib.v2.fragment.VideoListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdsConfig;
import unnamed.AlbumCategory;
import unnamed.AppData;
import unnamed.ArtistItemClickListener;
import unnamed.BackKeyListener;
import unnamed.CategoryAdapter;
import unnamed.DismissDialogListener;
import unnamed.ExitConfirmListener;
import unnamed.FinishActivityListener;
import unnamed.OptionSelectListener;
import unnamed.RetryDownloadListener;
import unnamed.ShowSongsTabListener;
import unnamed.ShowVideosTabListener;
import unnamed.SongSpanSizeLookup;
import unnamed.StartDownloadListener;
import unnamed.VersionCheckTask;
import unnamed.VideoCategoryAdapter;
import unnamed.VideoItemClickListener;
import unnamed.VideoSpanSizeLookup;
import unnamed.XmlDataLoader;
import unnamed.XmlDownloadTask;

public class HomeActivity extends AppCompatActivity {
	private static final String TAG = "HomeActivity";
	/**
	 * Public so the tab listeners and other code outside this class can reach the tab views.
	 */
	public TextView audioTab;
	public TextView videoTab;

	/**
	 * Each grid has two columns, and its span size lookup decides, per position, whether an item
	 * takes one column or both.
	 */
	public RecyclerView audioCategoriesView;
	GridLayoutManager audioLayoutManager;
	public RecyclerView videoCategoriesView;
	GridLayoutManager videoLayoutManager;

	/**
	 * buildHomeItems fills these from the model lists and appends without clearing them, unlike
	 * alHomeItems.
	 */
	private ArrayList<AudioCls> alAudio = new ArrayList<>();
	private ArrayList<VideoCls> alVideo = new ArrayList<>();
	private ArrayList<WallpapersCls> alWallpapers = new ArrayList<>();
	public ArrayList<MoreAppsCls> alMoreApps = new ArrayList<>();
	public ArrayList<HomeItemCls> alHomeItems = new ArrayList<>();
	boolean bannerAdEnabled = false;
	String bannerAdId = null;
	String interstitialAdId = null;
	/**
	 * Set only through setDownloadHelper. While it is null, loadXmlFile fails inside its try and
	 * leaves parsedData unchanged.
	 */
	private DownloadHelper downloadHelper;
	/**
	 * No code in this class assigns it, so it must be set before handleAdConfig or
	 * incrementInterstitialCount run.
	 */
	public Utilities utilities;
	/**
	 * A category's name is matched, ignoring case, against each item's album to find that
	 * category's items.
	 */
	public ArrayList<AlbumCategory> audioCategories;
	public ArrayList<AlbumCategory> videoCategories;
	private XmlDataLoader xmlHelper;
	private AppData parsedData;
	private ArrayList<AudioModelClass> audioModels;
	private ArrayList<VideoModelClass> videoModels;
	public ArrayList<WallpaperModelClass> wallpapers;
	private ArrayList<MoreAppsModelClass> moreAppsModels;
	private QualityLevel qualityLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		audioTab = findViewById(R.id.tv_audios);
		videoTab = findViewById(R.id.tv_videos);
		audioCategoriesView = findViewById(R.id.rv_audio_categories);
		audioLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
		// Span 2 per row: a lookup returning 2 for a position makes that item fill the whole row.
		audioLayoutManager.setSpanSizeLookup(new SongSpanSizeLookup(this));
		audioCategoriesView.setLayoutManager(audioLayoutManager);
		// Tells the RecyclerView that adapter changes do not change its own size, so it need not
		// re-measure itself.
		audioCategoriesView.setHasFixedSize(true);
		videoCategoriesView = findViewById(R.id.rv_video_categories);
		videoLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
		videoLayoutManager.setSpanSizeLookup(new VideoSpanSizeLookup(this));
		videoCategoriesView.setLayoutManager(videoLayoutManager);
		videoCategoriesView.setHasFixedSize(true);

		audioTab.setOnClickListener(new ShowSongsTabListener(this));
		videoTab.setOnClickListener(new ShowVideosTabListener(this));

		// Runtime permissions exist only from API 23. Below that, install-time grants apply and
		// the flow goes straight on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				chooseQualityIfNeeded();
			} else {
				// No explanation needed, we can request the permission.
				requestPermissions(
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
						android.Manifest.permission.READ_PHONE_STATE},
						101);
			}
		} else {
			chooseQualityIfNeeded();
		}
	}

	static enum QualityLevel {
		LOW, MEDIUM, HIGH;
	}

	/**
	 * Shows the quality dialog until a saved value matches an option. After that it starts the
	 * version check. saveStreamingQuality calls it again after a choice, which closes the loop.
	 */
	private void chooseQualityIfNeeded() {
		int index = indexOfStreamingQuality();
		if (index == -1) {
			showQualityDialog();
		} else {
			new VersionCheckTask(this).execute();
		}
	}

	/**
	 * Returns the position of the first option that equals the saved value, ignoring case, or -1
	 * if none does. For example, a saved value equal to the second option gives 1.
	 */
	private int indexOfStreamingQuality() {
		String streamingQuality = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("com.brabelor.musiclib.STREAMING_QUALITY", "");
		int index = 0;
		for (String s : BaseActivity.StreamingQualityOptionsItems) {
			if (s.equalsIgnoreCase(streamingQuality)) {
				return index;
			}
			index++;
		}
		return -1;
	}

	/**
	 * Requires a saved quality that matches an option, because an index of -1 would throw here.
	 * Labels other than the three compared return null.
	 */
	private QualityLevel getQualityLevel() {
		String streamingQuality = BaseActivity.StreamingQualityOptionsItems[indexOfStreamingQuality()];
		if (streamingQuality.equalsIgnoreCase("2G/EDGE")) {
			return QualityLevel.LOW;
		} else if (streamingQuality.equalsIgnoreCase("3G/Wi-Fi")) {
			return QualityLevel.MEDIUM;
		} else if (streamingQuality.equalsIgnoreCase("HIGH")) {
			return QualityLevel.HIGH;
		}

		return null;
	}

	/**
	 * Builds the home menu in this order: each audio category, All Songs, each video category, All
	 * Videos, Favourites, Settings, Share, About Us. More-apps entries go into the separate
	 * alMoreApps list. Always returns true.
	 */
	private boolean buildHomeItems() {
		alHomeItems.clear();
		qualityLevel = getQualityLevel();

		if (audioModels != null) {
			for (int i = 0; i < audioModels.size(); i++) {
				AudioCls audioCls = new AudioCls();
				audioCls.setiId(audioModels.get(i).getTrackId());
				audioCls.setStrTitle(audioModels.get(i).getTitle());
				audioCls.setStrAlbum(audioModels.get(i).getCategory());
				audioCls.setStrArtist(audioModels.get(i).getArtist());
				audioCls.setStrSLinkLow(audioModels.get(i).getLinkLow());
				audioCls.setStrSLinkMid(audioModels.get(i).getLinkMid());
				audioCls.setStrSLink(audioModels.get(i).getLinkMid());

				alAudio.add(audioCls);
			}
		}

		if (videoModels != null) {
			for (int x = 0; x < videoModels.size(); x++) {
				VideoModelClass videoModelClass = videoModels.get(x);
				VideoCls videoCls = new VideoCls();
				videoCls.setiId(videoModelClass.getVideoId());
				videoCls.setStrAlbum(videoModelClass.getCategory());
				videoCls.setStrArtist(videoModelClass.getArtist());
				videoCls.setStrDura(videoModelClass.getDuration());
				videoCls.setStrTitle(videoModelClass.getTitle());
				videoCls.setStrTlink(videoModelClass.getThumbLink());
				videoCls.setStrVLink(videoModelClass.getVideoLink());

				alVideo.add(videoCls);
			}
		}

		if (wallpapers != null) {
			for (int y = 0; y < wallpapers.size(); y++) {
				WallpaperModelClass wallpaperModel = wallpapers.get(y);
				WallpapersCls wallpapersCls = new WallpapersCls();
				wallpapersCls.setiId(wallpaperModel.getWallpaperId());
				wallpapersCls.setStrTLink(wallpaperModel.getThumbLink());
				wallpapersCls.setStrWLink(wallpaperModel.getWallpaperLink());

				alWallpapers.add(wallpapersCls);
			}
		}

		/*audio categories*/
		if (audioCategories != null) {
			for (int x = 0; x < audioCategories.size(); x++) {
				HomeItemCls homeItemCls = new HomeItemCls();
				homeItemCls.setStrTitleText(audioCategories.get(x).getName());
				homeItemCls.setItemActivity(SongListPagerAct.class);
				homeItemCls.setItemFragment(SongListPagerFragment.class);
				homeItemCls.setAlAudio(getAudioListForCategory(x));

				alHomeItems.add(homeItemCls);
			}
		}
		/*all audio item*/
		HomeItemCls allSongsItem = new HomeItemCls();
		allSongsItem.setStrTitleText("All Songs");
		allSongsItem.setItemActivity(SongListPagerAct.class);
		allSongsItem.setItemFragment(SongListPagerFragment.class);
		// The same alAudio list object is passed, not a copy, so later appends to alAudio appear
		// in All Songs.
		allSongsItem.setAlAudio(alAudio);
		alHomeItems.add(allSongsItem);

		/*video categories*/
		if (videoCategories != null) {
			for (int x = 0; x < videoCategories.size(); x++) {
				HomeItemCls homeItemCls = new HomeItemCls();
				homeItemCls.setStrTitleText(videoCategories.get(x).getName());
				homeItemCls.setItemActivity(VideoListAct.class);
				homeItemCls.setItemFragment(VideoListFragment.class);
				homeItemCls.setAlVideo(getVideoListForCategory(x));

				alHomeItems.add(homeItemCls);
			}
		}
		/*all video item*/
		HomeItemCls allVideosItem = new HomeItemCls();
		allVideosItem.setStrTitleText("All Videos");
		allVideosItem.setItemActivity(VideoListAct.class);
		allVideosItem.setItemFragment(VideoListFragment.class);
		// Shares alVideo by reference, as All Songs does with alAudio.
		allVideosItem.setAlVideo(alVideo);
		alHomeItems.add(allVideosItem);

		HomeItemCls favouriteItem = new HomeItemCls();
		favouriteItem.setStrTitleText(getString(R.string.favourites));
		favouriteItem.setItemActivity(FavouriteListActivity.class);
		favouriteItem.setItemFragment(FavouriteListFragment.class);

		alHomeItems.add(favouriteItem);

		HomeItemCls settingsItem = new HomeItemCls();
		settingsItem.setStrTitleText("Settings");
		// This item has no activity or fragment. The flag alone marks it.
		settingsItem.setSettingRequired(true);
		alHomeItems.add(settingsItem);

		HomeItemCls shareItem = new HomeItemCls();
		shareItem.setStrTitleText(getString(R.string.share));
		shareItem.setShareAppRequired(true);
		alHomeItems.add(shareItem);

		HomeItemCls aboutUsItem = new HomeItemCls();
		aboutUsItem.setStrTitleText(getString(R.string.about_us));
		aboutUsItem.setItemActivity(AboutUsAct.class);
		aboutUsItem.setItemFragment(AboutUsFragment.class);

		alHomeItems.add(aboutUsItem);

		if (moreAppsModels != null) {
			for (int x = 0; x < moreAppsModels.size(); x++) {
				MoreAppsCls moreAppsCls = new MoreAppsCls();
				moreAppsCls.setStrAppName(moreAppsModels.get(x).getAppName());
				moreAppsCls.setStrAppLink(moreAppsModels.get(x).getAppLink());
				moreAppsCls.setStrTLink(moreAppsModels.get(x).getThumbLink());

				alMoreApps.add(moreAppsCls);
			}
		}

		// Publishes the list by reference, so the clear at the start of the next call also empties
		// what BaseAct sees until it is refilled.
		BaseAct.alHomeItems = alHomeItems;

		return true;
	}

	protected void showQualityDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle("Select Default Audio Quality");
		// The current index preselects an option. With -1 no option is checked.
		adb.setSingleChoiceItems(BaseActivity.StreamingQualityOptionsItems, indexOfStreamingQuality(),
				new OptionSelectListener(this));

		// The dialog cannot be cancelled, so the startup chain only continues once an option is
		// chosen.
		adb.setCancelable(false);
		adb.show();
	}

	/**
	 * Only indexes 0 to 2 save a value. Any other index saves nothing and changes nothing.
	 */
	public void saveQualityByIndex(int which) {
		switch (which) {
			case 0:
				saveStreamingQuality(BaseActivity.StreamingQualityOptionsItems[0]);
				break;
			case 1:
				saveStreamingQuality(BaseActivity.StreamingQualityOptionsItems[1]);
				break;
			case 2:
				saveStreamingQuality(BaseActivity.StreamingQualityOptionsItems[2]);
				break;
		}
	}

	private void saveStreamingQuality(String quality) {
		SharedPreferences.Editor editor;
		try {
			editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

			editor.putString("com.brabelor.musiclib.STREAMING_QUALITY", quality);

			// commit writes synchronously, so the value is stored before chooseQualityIfNeeded
			// reads it back just below.
			editor.commit();

			Toast toast = Toast.makeText(this, "Default audio quality set successfully", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			chooseQualityIfNeeded();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Loads the data file in one of three ways: from a copy in the download folder if one exists;
	 * otherwise, if external storage is mounted, after copying it from assets; otherwise from
	 * internal storage after copying it there. If a copy reports failure, parsedData keeps its
	 * previous value.
	 */
	private void loadXmlFile() {
		try {
			String strXmlUrl = getString(R.string.str_xml_url);
			String strXmlFileName = getString(R.string.xml_name_in_assets);
			String strFilePath = downloadHelper.getStrDefaultFolder();
			// The folder and the name are joined directly, so the folder string must end with a
			// path separator.
			File xmlFile = new File(strFilePath + strXmlFileName);
			if (xmlFile.exists()) {
				parsedData = xmlHelper.loadCachedData(strXmlUrl, strXmlFileName);
			} else {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (xmlHelper.copyFromAssets(getApplicationContext().getString(
							R.string.xml_name_in_assets))) {
						parsedData = xmlHelper.loadCachedData(strXmlUrl, strXmlFileName);
					}
				} else {
					if (xmlHelper.copyToInternalStorage(getApplicationContext().getString(
							R.string.xml_name_in_assets))) {
						parsedData = xmlHelper.loadFromInternal(strXmlUrl, strXmlFileName);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * audioCategories and videoCategories must already be set. Each adapter receives the list
	 * object itself.
	 */
	private void setupAdapters() {
		CategoryAdapter audioCatAdapter = new CategoryAdapter(this, audioCategories);
		audioCatAdapter.setItemClickListener(new ArtistItemClickListener(this));
		audioCategoriesView.setAdapter(audioCatAdapter);

		VideoCategoryAdapter videoCatAdapter = new VideoCategoryAdapter(this, videoCategories);
		videoCatAdapter.setItemClickListener(new VideoItemClickListener(this));
		videoCategoriesView.setAdapter(videoCatAdapter);
	}


	/**
	 * Shows the update dialog only when version data is present, current and threshold are both
	 * nonzero, and threshold is above 5. A threshold of 6 gives the update dialog and no new-songs
	 * step here. A threshold of 5 or 0 goes to showNewSongsDialog. The current value is only
	 * checked for zero, never compared.
	 */
	public void handleVersionCheck(VersionCls objVersionCls, boolean bShowNewSongs) {
		boolean bUpToDate = true;
		if (objVersionCls != null && objVersionCls.getAndroidVersionCls() != null
				&& objVersionCls.getAndroidVersionCls().getiCurrent() != 0 &&
				objVersionCls.getAndroidVersionCls().getiThreshold() != 0) {
			if (objVersionCls.getAndroidVersionCls().getiThreshold() > 5) {
				bUpToDate = false;
				showUpdateDialog(objVersionCls.getAndroidVersionCls().getStrCurrentName(),
						bShowNewSongs);
			}
		}

		if (bUpToDate) {
			showNewSongsDialog(bShowNewSongs);
		}
	}

	/**
	 * The dialog cannot be cancelled and has only a positive button. Back key presses go to
	 * BackKeyListener.
	 */
	public void showUpdateDialog(String strVersionName, boolean bShowNewSongs) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_update_title));
		builder.setMessage(getString(R.string.app_update_message, strVersionName));
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.update_now), new FinishActivityListener(this));
		builder.setOnKeyListener(new BackKeyListener(this));
		builder.show();
	}

	/**
	 * When bShowNewSongs is true the user chooses through a dialog. When it is false the XML
	 * download starts at once without asking.
	 */
	public void showNewSongsDialog(boolean bShowNewSongs) {
		try {
			if (bShowNewSongs) {
				// The dark AppCompat theme: the support AlertDialog cannot be shown on a platform theme.
				ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.Theme_AppCompat);
				AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
				builder.setCancelable(false);
				builder.setTitle("New Song List");
				builder.setMessage("New Songs Available!! Would you like to view the New Songs?");
				builder.setPositiveButton("Yes. View", new RetryDownloadListener(this));
				builder.setNegativeButton("No. Continue", new StartDownloadListener(this));
				builder.show();
			} else {
				new XmlDownloadTask(this, false).execute();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns a new list on each call. The index must be valid for audioCategories. A null
	 * category name gives an empty list. A category named "Aarti" collects songs whose album is
	 * "aarti" or "AARTI".
	 */
	public ArrayList<AudioCls> getAudioListForCategory(int pos) {
		ArrayList<AudioCls> alAudioList = new ArrayList<>();
		String catName = audioCategories.get(pos).getName();
		for (int i = 0; i < alAudio.size(); i++) {
			if (catName != null && catName.equalsIgnoreCase(alAudio.get(i).getStrAlbum())) {
				alAudioList.add(alAudio.get(i));
			}
		}
		return alAudioList;
	}

	/**
	 * Works like getAudioListForCategory, but over videoCategories and alVideo.
	 */
	public ArrayList<VideoCls> getVideoListForCategory(int pos) {
		ArrayList<VideoCls> alVideoList = new ArrayList<>();
		String catName = videoCategories.get(pos).getName();
		for (int i = 0; i < alVideo.size(); i++) {
			if (catName != null && catName.equalsIgnoreCase(alVideo.get(i).getStrAlbum())) {
				alVideoList.add(alVideo.get(i));
			}
		}
		return alVideoList;
	}

	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("" + getString(getApplicationInfo().labelRes));
		builder.setMessage("Are you sure you want to exit?");
		builder.setPositiveButton("Yes. Exit", new ExitConfirmListener(this));
		builder.setNegativeButton("No. Continue", new DismissDialogListener(this));
		builder.show();
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static flag is true only between onResume and onPause, that is, while this screen is
		// in front.
		BaseAct.bShowAds = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaseAct.bShowAds = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 101:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				}
				// continues whether or not the permission was granted
				chooseQualityIfNeeded();
				break;
			default:
				break;
		}
	}

	/**
	 * Only a status of "true" (trimmed, ignoring case) turns on the banner and interstitial types.
	 * Their getStatus must not be null, since trim is called on it directly and the banner check
	 * is outside the try. Native and video interstitial ids are saved only when they are
	 * non-empty. The video interstitial flag is the only one this method also sets to false. Flags
	 * for the other types are only ever set to true here.
	 */
	public void handleAdConfig(AdsConfig objAdsConfig) {

		MyLog.d("Parse Ad", "Parse Ads");
		if (objAdsConfig != null) {

			//Banner
			AdConfig objBannerAdConfig = objAdsConfig.getBannerAd();
			if (objBannerAdConfig != null) {

				if (objBannerAdConfig.getStatus().trim().equalsIgnoreCase("true")) {

					try {

						AppConstants.bAdMobBannerActive = true;
						utilities.saveInPreferences(AppConstants.strBannerAdMobId, objBannerAdConfig.getAdId());
						MyLog.d("Banner Selected", "AdMob Banner");


						utilities.saveInPreferences(AppConstants.strBannerAdMobId, objBannerAdConfig.getAdId());
						bannerAdEnabled = true;


					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			//INTERSTITIAL
			AdConfig objInterstitialsAdConfig = objAdsConfig.getInterstitialAd();
			if (objInterstitialsAdConfig != null) {
				if (objInterstitialsAdConfig != null && objInterstitialsAdConfig.getStatus().trim().equalsIgnoreCase("true")) {

					AppConstants.bAdMobInterstitialsrActive = true;
					utilities.saveInPreferences(AppConstants.strInterstitialsAdMobId, objInterstitialsAdConfig.getAdId());

					MyLog.d("Interstitials Selected", "Interstitials AdMob");

					utilities.saveInPreferences(AppConstants.strInterstitialsAdMobId, objInterstitialsAdConfig.getAdId());
					interstitialAdId = objInterstitialsAdConfig.getAdId();


				}
			}

			//Native Ads
			AdConfig objNativeAdConfig = objAdsConfig.getNativeAd();
			if (objNativeAdConfig != null &&
					objNativeAdConfig.getAdId() != null &&
					!objNativeAdConfig.getAdId().equalsIgnoreCase("")) {

				utilities.saveInPreferences(AppConstants.strNativeAdMobId, objNativeAdConfig.getAdId());
			}

			//Video Interstitial Ads
			AdConfig objVideoInterstitialAdConfig = objAdsConfig.getVideoInterstitialAd();
			if (objVideoInterstitialAdConfig != null &&
					objVideoInterstitialAdConfig.getAdId() != null &&
					!objVideoInterstitialAdConfig.getAdId().equalsIgnoreCase("")) {

				utilities.saveInPreferences(AppConstants.VIDEO_INTERSTITIAL_ADMOB_ID, objVideoInterstitialAdConfig.getAdId());

				if (objVideoInterstitialAdConfig.getStatus().trim().equalsIgnoreCase("true")) {
					AppConstants.bAdMobVideoInterstitialActive = true;
				} else {
					AppConstants.bAdMobVideoInterstitialActive = false;
				}
			}

			// The banner settings go to BaseAct.baseEnt only when it exists and the banner status
			// above was "true".
			if (BaseAct.baseEnt != null && bannerAdEnabled && objBannerAdConfig != null) {
				BaseAct.baseEnt.bAdmobBanner = true;
				BaseAct.baseEnt.Admob_Banner_Required = true;
				BaseAct.baseEnt.strAdMobBannerUnitId = objBannerAdConfig.getAdId();

			}

			if (objAdsConfig.getWallpaperPopup() != null) {
				AppConstants.WALLPAPER_POPUP_REPEAT_TIME = objAdsConfig.getWallpaperPopup().getRepeatTime();
			}
		}
	}

	/*
	 * Access to the private members for the tasks and listeners in package unnamed.
	 */
	public static ArrayList<WallpapersCls> getWallpaperList(HomeActivity activity) { return activity.alWallpapers; }
	public static XmlDataLoader getXmlHelper(HomeActivity activity) { return activity.xmlHelper; }
	public static void setXmlHelper(HomeActivity activity, XmlDataLoader xmlHelper) { activity.xmlHelper = xmlHelper; }
	public static DownloadHelper getDownloadHelper(HomeActivity activity) { return activity.downloadHelper; }
	public static void setDownloadHelper(HomeActivity activity, DownloadHelper helper) { activity.downloadHelper = helper; }
	public static AppData getParsedData(HomeActivity activity) { return activity.parsedData; }
	public static void setParsedData(HomeActivity activity, AppData parsedData) { activity.parsedData = parsedData; }
	public static void setAudioModels(HomeActivity activity, ArrayList<AudioModelClass> models) { activity.audioModels = models; }
	public static void setMoreAppsModels(HomeActivity activity, ArrayList<MoreAppsModelClass> models) { activity.moreAppsModels = models; }
	public static void setVideoModels(HomeActivity activity, ArrayList<VideoModelClass> models) { activity.videoModels = models; }
	/**
	 * These run private steps for the unnamed-package tasks. buildHomeItems needs the model
	 * setters and categories done first, and setupAdapters needs the categories.
	 */
	public static void triggerLoadXml(HomeActivity activity) { activity.loadXmlFile(); }
	public static void triggerBuildHomeItems(HomeActivity activity) { activity.buildHomeItems(); }
	public static void triggerSetupAdapters(HomeActivity activity) { activity.setupAdapters(); }

	public void incrementInterstitialCount() {

		// The stored count starts at 0 when it is absent, so the first call stores 1.
		int iInterstitialCount = utilities.getFromPreferences("ADS_COUNT_INTERSTITIAL", 0);
		iInterstitialCount++;

		utilities.saveInPreferences("ADS_COUNT_INTERSTITIAL", iInterstitialCount);

	}

	/**
	 * Static, so it works with any Context. It uses the first app found from the Play Store
	 * package and falls back to the web page when none is found.
	 */
	public static void rateApp(Context context) {

		Intent rateIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName()));
		boolean marketFound = false;

		// find all applications able to handle our rateIntent
		final List<ResolveInfo> otherApps = context.getPackageManager()
				.queryIntentActivities(rateIntent, 0);
		for (ResolveInfo otherApp : otherApps) {
			// look for Google Play application
			if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
				ActivityInfo otherAppActivity = otherApp.activityInfo;
				ComponentName componentName = new ComponentName(
						otherAppActivity.applicationInfo.packageName,
						otherAppActivity.name);
				// make sure it does NOT open in the stack of your activity
				rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// this make sure only the Google Play app is allowed to
				// intercept the intent
				rateIntent.setComponent(componentName);
				context.startActivity(rateIntent);
				marketFound = true;
				break;
			}
		}

		// if GP not present on device, open web browser
		if (!marketFound) {

			Intent webIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + context
							.getPackageName()));
			context.startActivity(webIntent);
		}
	}
}
