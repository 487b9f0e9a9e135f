/*
 * Runs the library's main screen around static player state that outlives any one instance:
 * mediaPlayer, the playing list and index, and the playing and paused flags are static, so a new
 * BaseAct picks up a song an earlier one started. onCreate needs baseEnt from initBaseEnt, then
 * builds the views, points the player listeners at this instance, reads the intent through
 * openHomeItem and loads the carousel and banner. Song set-up calls checkLocalFile first, and
 * startOnPrepared starts playback and the one-second seek-bar ticks on the main-looper handler.
 * Ads count clicks in preferences, and the wallpaper popup is rescheduled as the screen hides and
 * returns.
 */
package com.brabelor.musiclib.v2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingHelper;
import com.brabelor.dm.DownloadManager;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.HighlightListener;
import com.brabelor.musiclib.helper.NotificationService;
import com.brabelor.musiclib.media.BrabelorMediaPlayer;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.template.MoreAppsCls;
import com.brabelor.musiclib.template.WallpapersCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.adapter.MoreAppsRVListAdapter;
import com.brabelor.musiclib.v2.entity.BaseEnt;
import com.brabelor.musiclib.v2.entity.NotificationEnt;
import com.brabelor.musiclib.v2.fragment.WallpaperPopupFragment;
import com.brabelor.musiclib.v2.listener.DownloadListener;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The library's main screen. It shows the home item chosen on HomeActivity (its fragment, with the
 * item's list as argument) under a toolbar whose menu lists every home item, and holds the player
 * bar that all lists drive through the static player state below. It also runs the more-apps
 * carousel, the wallpaper popup schedule, the ads and the player notification.
 */
public class BaseAct extends AppCompatActivity {

    static final String TAG = "BaseAct";

    /** The one player of the library; kept across BaseAct instances so playback outlives them. */
    public static BrabelorMediaPlayer mediaPlayer;
    /** The list being played and the index of the current song in it. */
    public static ArrayList<AudioCls> alBaseAudio;
    /**
     * startOnPrepared passes iPosition to the highlight listener as the row to mark, so it must
     * stay an index into the list shown.
     */
    public static int iPosition;
    public static int PLAY_SONG_NUMBER;
    /**
     * The current song's URL is also its DownloadManager key for getFilePath, getStatus and
     * startDownload; null means no song, which hides the download icon and skips the local-file
     * lookup.
     */
    public static String strSongURL;
    /**
     * Shown in the player bar on create and on start, and as the notification's subtext.
     */
    public static String strSongTitle;
    public static String strPlayFrom;
    /** Id of the list shown (the home item index) and of the list the playing songs came from. */
    public static int LIST_ARTIST_ID;
    public static int BASE_ARTIST_ID;
    /** True while a screen that may show ads is in front (set on resume, cleared on pause). */
    public static boolean bShowAds;
    /** True from the start of a song until the player is reset; bSongPaused while it is paused. */
    public static boolean bSongPlaying;
    public static boolean bSongPaused;
    /**
     * setupViews restores both from preference keys of the same names.
     */
    static boolean bRepeatOne;
    static boolean bRepeatAll;
    /** Download progress in percent, by download URL. */
    public static Map<String, Integer> progressMapBase = new HashMap<>();
    /**
     * Static, so the menu and showHomeItem still work when a later intent brings no list; an
     * intent with a list replaces it.
     */
    public static ArrayList<HomeItemCls> alHomeItems;
    /**
     * One fixed id, so each sendNotification replaces the previous player notification instead of
     * adding another, and removeNotification clears it.
     */
    public static int iNotificationID = 1;
    /**
     * Points at the newest created instance; onDestroy clears it only while it still points at the
     * instance being destroyed, so an older screen closing doesn't wipe a newer one.
     */
    public static BaseAct activity;
    /** Set by SplashActivity through initBaseEnt; null after the process was restarted. */
    public static BaseEnt baseEnt;

    /**
     * The chosen quality is saved as its text from BaseActivity.StreamingQualityOptionsItems, not
     * as its position.
     */
    static final String STREAMING_QUALITY_KEY = "com.brabelor.musiclib.STREAMING_QUALITY";
    /** How long a song streamed on 2G/EDGE buffers before it starts. */
    static final long DOWN_TIMER_MILLIS = 5000;

    public boolean canLaunchNextActivity = true;
    /**
     * The lifecycle methods check mBaseEnt for null because a screen that found no BaseEnt
     * finishes in onCreate yet still reaches onDestroy.
     */
    BaseEnt mBaseEnt;
    Utilities mUtilities;
    public DownloadManager downloadManager;
    DownloadListener downloadListener;
    HighlightListener highlightListener;
    InAppBillingHelper inApp_Main;

    Toolbar toolbar;
    TextView txtvwHeaderTitle;
    public TextView txtvwTitle;
    TextView txtvwCurrTime;
    TextView txtvwTotalTime;
    public SeekBar skBar;
    public ImageView imgvwPlayPause;
    public ImageView imgvwDownload;
    ImageView imgvwNext;
    ImageView imgvwPrev;
    ImageView imgvwRepeat;
    public ImageView imgvwSearchIcon;
    /**
     * Package-private so BannerAdListener can show or hide it; loadBannerAd assigns it.
     */
    ViewGroup linlayAdView;
    View linlayMoreApps;
    RecyclerView rcvwMoreApps;
    /**
     * Starts false, so setupMoreApps shows the carousel list collapsed.
     */
    boolean bMoreAppsVisible;
    ProgressDialog progressDialog;

    /**
     * Tells the seek-bar tick whether the player may be asked for position and duration;
     * setupPlayer sets it for a song carried over from an earlier instance.
     */
    public boolean isPrepared;
    boolean isLocalFile;
    String strLocalSongURL;
    long clicktime;

    ArrayList<MoreAppsCls> alMoreApps = new ArrayList<>();
    ArrayList<WallpapersCls> alWallpaper = new ArrayList<>();
    WallpaperPopupFragment wallpaperPopupFragment;
    /** The one-time question after the first dismiss of the popup, while it is open. */
    AlertDialog wallpaperAskDialog;
    /**
     * One runnable instance, so removeCallbacks on it cancels the pending popup before a new one
     * is posted.
     */
    WallpaperPopupRunnable wallpaperPopupRunnable = new WallpaperPopupRunnable(this);
    NoteServiceConnection noteServiceConnection;
    SongDownTimer downTimer;

    /**
     * Bound to the main looper, so ticks, popups and PlayerHandlerCallback's messages run on the
     * UI thread whichever thread posts them.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), new PlayerHandlerCallback(this));
    /** The pending seek-bar tick; null while no tick is wanted. */
    Runnable seekbarTick;

    /**
     * Must be called before BaseAct is created; without it BaseAct asks for a restart.
     */
    public static void initBaseEnt(BaseEnt baseEnt) {
        BaseAct.baseEnt = baseEnt;
    }

    /**
     * Formats milliseconds as mm:ss, with hours as h:mm:ss. 0 gives "00:00", 65000 gives "01:05"
     * and 3725000 gives "1:02:05".
     */
    static String getTime(int millis) {
        // Integer division drops leftover milliseconds, so 1999 gives "00:01".
        int iSeconds = millis / 1000;
        int iHours = iSeconds / 3600;
        int iMinutes = (iSeconds % 3600) / 60;
        iSeconds = iSeconds % 60;
        // Below one hour the minutes still take two digits, so 3599000 gives "59:59".
        if (iHours > 0) {
            return String.format("%d:%02d:%02d", iHours, iMinutes, iSeconds);
        }
        return String.format("%02d:%02d", iMinutes, iSeconds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static is copied once, so this instance keeps one configuration even if initBaseEnt
        // is called again later.
        mBaseEnt = baseEnt;
        if (mBaseEnt == null) {
            // No screen configuration available: ask the app to restart and close this screen
            sendBroadcast(new Intent(getApplicationContext().getPackageName() + ".RESTART_APP"));
            // A player notification left from before would lead the user back here, so it goes
            // too.
            removeNotification();
            // Result code 5 reports this early exit to a screen that started BaseAct for a result.
            setResult(5);
            finish();
            return;
        }
        // Published only after the BaseEnt check, so a screen that bails out never becomes the
        // static activity.
        activity = this;
        setContentView(mBaseEnt.res_layout_base_screen);
        mUtilities = new Utilities(this);
        // The download manager must exist before setupViews, whose showDownloadIconState asks it
        // for the current song's status.
        downloadManager = new DownloadManager(this, new BaseDownloadListener(this));

        setupViews();
        setupPlayer();
        // Order matters: setupViews finds the header view that openHomeItem writes, and
        // openHomeItem fills alMoreApps and alWallpaper before setupMoreApps and the popup check
        // read them.
        openHomeItem(getIntent());
        setupMoreApps();
        loadBannerAd();

        noteServiceConnection = new NoteServiceConnection(this);
        // BIND_AUTO_CREATE starts NotificationService if needed; onDestroy unbinds this same
        // connection.
        bindService(new Intent(this, NotificationService.class), noteServiceConnection, Context.BIND_AUTO_CREATE);

        // alWallpaper comes from the intent, so the popup is scheduled only when that list was
        // non-empty.
        if (mBaseEnt.Wallpaper_Popup_Required && alWallpaper.size() > 0) {
            showWallpaperPopup();
        }
    }

    /**
     * BaseAct is started with FLAG_ACTIVITY_REORDER_TO_FRONT, so a second category chosen on
     * HomeActivity arrives here in the running instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // created the screen.
        setIntent(intent);
        // A null mBaseEnt means this instance finished in onCreate and never built its views.
        if (mBaseEnt != null) {
            openHomeItem(intent);
        }
    }

    private void setupViews() {
        toolbar = findViewById(mBaseEnt.res_id_toolbar);
        toolbar.setBackgroundColor(mBaseEnt.action_bar_color);
        // The logo uses 0 and the menu icon uses -1 to mean none; keep both markers in mind when
        // setting BaseEnt values.
        if (mBaseEnt.res_drawable_base_logo != 0) {
            toolbar.setLogo(mBaseEnt.res_drawable_base_logo);
        }
        if (mBaseEnt.res_drawable_menu_icon != -1) {
            toolbar.setNavigationIcon(mBaseEnt.res_drawable_menu_icon);
        }
        toolbar.setNavigationOnClickListener(new MenuIconClickListener(this));
        txtvwHeaderTitle = findViewById(mBaseEnt.res_id_txtvwHeaderTitle);

        txtvwTitle = findViewById(mBaseEnt.res_id_txtvwSongTitle);
        txtvwCurrTime = findViewById(mBaseEnt.res_id_txtvwCurrTime);
        txtvwTotalTime = findViewById(mBaseEnt.res_id_txtvwTotalTime);
        skBar = findViewById(mBaseEnt.res_id_seekbar);
        imgvwPlayPause = findViewById(mBaseEnt.res_id_imgvwPlayPause);
        imgvwDownload = findViewById(mBaseEnt.res_id_imgvwDownload);
        imgvwNext = findViewById(mBaseEnt.res_id_imgvwNext);
        imgvwPrev = findViewById(mBaseEnt.res_id_imgvwPrev);
        imgvwRepeat = findViewById(mBaseEnt.res_id_imgvwRepeat);

        imgvwPlayPause.setOnClickListener(new PlayPauseClickListener(this));
        imgvwNext.setOnClickListener(new NextClickListener(this));
        imgvwPrev.setOnClickListener(new PrevClickListener(this));
        imgvwDownload.setOnClickListener(new DownloadClickListener(this));
        skBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

        // The repeat state of the last session comes back with its icon.
        bRepeatOne = mUtilities.getFromPreferences("bRepeatOne", false);
        bRepeatAll = mUtilities.getFromPreferences("bRepeatAll", false);
        // The flags stay loaded from preferences even when the repeat button is hidden.
        if (mBaseEnt.Song_Repeat_Required) {
            // bRepeatOne is tested first, so if both flags were saved true the repeat-one icon
            // shows.
            imgvwRepeat.setImageResource(bRepeatOne ? mBaseEnt.res_drawable_repeatOne
                    : bRepeatAll ? mBaseEnt.res_drawable_repeatAll : mBaseEnt.res_drawable_repeatOff);
            imgvwRepeat.setOnClickListener(new RepeatClickListener(this));
        } else {
            imgvwRepeat.setVisibility(View.GONE);
        }
        if (mBaseEnt.Share_Required) {
            findViewById(mBaseEnt.res_id_imgvwShare).setOnClickListener(new ShareClickListener(this));
        }
        if (mBaseEnt.IN_APP_PURCHASE_REQUIRED) {
            // inApp_Main stays null unless in-app purchase is enabled.
            inApp_Main = new InAppBillingHelper(this);
            findViewById(mBaseEnt.res_id_imgvwIABAdsFree).setOnClickListener(new InAppClickListener(this));
        }

        // A song still playing from an earlier BaseAct shows in the bar again.
        txtvwTitle.setText(strSongTitle);
        // Both times start at "00:00"; for a song still playing, setupPlayer's first tick fills
        // them at once.
        txtvwCurrTime.setText(getTime(0));
        txtvwTotalTime.setText(getTime(0));
        // The pause icon shows only while a carried-over song plays unpaused; a paused or stopped
        // song shows play.
        imgvwPlayPause.setImageResource(bSongPlaying && !bSongPaused ? mBaseEnt.res_drawable_pauseIcon : mBaseEnt.res_drawable_playIcon);
        showDownloadIconState();
    }

    /**
     * Creates the player on first use and points its listeners at this instance.
     */
    private void setupPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new BrabelorMediaPlayer();
        }
        // The listeners are replaced on every create so player callbacks reach the newest BaseAct.
        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnErrorListener(new ErrorListener(this));
        mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
        if (bSongPlaying) {
            // A song started from an earlier BaseAct is prepared already.
            isPrepared = true;
            seekbarPlayingTimeUpdater();
        }
    }

    /**
     * Reads what ArtistItemClickListener / VideoItemClickListener put in the intent and shows the
     * chosen home item. Audio intents name the item by LIST_ARTIST_ID, video intents by
     * FIRST_FRAGMENT_INDEX; both are indexes into the home items.
     */
    @SuppressWarnings("unchecked")
    void openHomeItem(Intent intent) {
        // Each list replaces the stored one only when present, so an intent carrying just an index
        // keeps the earlier lists.
        ArrayList<HomeItemCls> alItems = intent.getParcelableArrayListExtra("com.brabelor.musiclib.v2.HOME_ITEMS_LIST");
        if (alItems != null) {
            alHomeItems = alItems;
        }
        ArrayList<MoreAppsCls> alApps = (ArrayList<MoreAppsCls>) intent.getSerializableExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST");
        if (alApps != null) {
            alMoreApps = alApps;
        }
        ArrayList<WallpapersCls> alWallpapers = (ArrayList<WallpapersCls>) intent.getSerializableExtra("com.brabelor.musiclib.WALLPAPER_LIST");
        if (alWallpapers != null) {
            alWallpaper = alWallpapers;
        }
        int iIndex;
        // hasExtra decides, not the value, so an explicit FIRST_FRAGMENT_INDEX of 0 still wins
        // over LIST_ARTIST_ID; with neither extra the index is 0.
        if (intent.hasExtra("com.brabelor.musiclib.v2.FIRST_FRAGMENT_INDEX")) {
            iIndex = intent.getIntExtra("com.brabelor.musiclib.v2.FIRST_FRAGMENT_INDEX", 0);
        } else {
            iIndex = intent.getIntExtra("LIST_ARTIST_ID", 0);
        }
        // The current value is the default, so an intent without BASE_ARTIST_ID leaves it
        // unchanged, while LIST_ARTIST_ID is overwritten on every intent and menu pick.
        BASE_ARTIST_ID = intent.getIntExtra("BASE_ARTIST_ID", BASE_ARTIST_ID);
        MyLog.d(TAG, "openHomeItem index=" + iIndex);
        LIST_ARTIST_ID = iIndex;
        // A missing header extra gives null, which empties the title.
        txtvwHeaderTitle.setText(intent.getStringExtra("com.brabelor.musiclib.v2.HEADER_TEXT"));
        showHomeItem(iIndex);
    }

    /**
     * Puts the fragment of home item iIndex in the main layout, with the item's songs as
     * "com.brabelor.musiclib.SONG_LIST" and its videos as "com.brabelor.musiclib.VIDEO_LIST".
     */
    void showHomeItem(int iIndex) {
        // alHomeItems must be set and iIndex inside it, or get throws.
        HomeItemCls homeItemCls = alHomeItems.get(iIndex);
        try {
            // Reflection failures, such as a missing no-argument constructor, are caught and
            // printed, and the fragment shown before stays.
            Fragment fragment = (Fragment) homeItemCls.getItemFragment().getDeclaredConstructor().newInstance();
            Bundle bundle = new Bundle();
            if (homeItemCls.getAlAudio() != null) {
                bundle.putParcelableArrayList("com.brabelor.musiclib.SONG_LIST", homeItemCls.getAlAudio());
            }
            if (homeItemCls.getAlVideo() != null) {
                bundle.putParcelableArrayList("com.brabelor.musiclib.VIDEO_LIST", homeItemCls.getAlVideo());
            }
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(mBaseEnt.res_id_frmlayMainLayout, fragment).commitAllowingStateLoss();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar's menu: every home item by title.
     */
    void showHomeItemsMenu() {
        // Titles follow home-item order, so a tapped row's position equals that item's index in
        // alHomeItems.
        String[] arrTitles = new String[alHomeItems.size()];
        for (int i = 0; i < arrTitles.length; i++) {
            arrTitles[i] = alHomeItems.get(i).getStrTitleText();
        }
        new AlertDialog.Builder(this).setItems(arrTitles, new HomeItemSelectListener(this)).show();
    }

    /**
     * Settings asks for the audio quality, Share shares the app, and an item with a fragment is
     * shown under its own title.
     */
    void onHomeItemSelected(int iIndex) {
        HomeItemCls homeItemCls = alHomeItems.get(iIndex);
        // Every pick is tracked and counted toward the interstitial, settings and share included,
        // before the branch below.
        AnalyticsHelper.getInstance(this).TrackEvent("Base Screen", "Menu Item Clicked",
                "Menu Item Clicked - " + homeItemCls.getStrTitleText(), null);
        performAdsClick();
        // Settings wins over share, and share over a fragment; an item with none of the three does
        // nothing beyond tracking and the ad count.
        if (homeItemCls.isSettingRequired()) {
            showQualityDialog();
        } else if (homeItemCls.isShareAppRequired()) {
            createShareIntent();
        } else if (homeItemCls.getItemFragment() != null) {
            LIST_ARTIST_ID = iIndex;
            txtvwHeaderTitle.setText(homeItemCls.getStrTitleText());
            showHomeItem(iIndex);
        }
    }

    /**
     * Same choice as HomeActivity's first-run dialog, with the stored quality checked.
     */
    void showQualityDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Select Default Audio Quality");
        // A saved index of -1 leaves no option checked.
        adb.setSingleChoiceItems(BaseActivity.StreamingQualityOptionsItems, getStreamingQualitySavedIndex(),
                new QualitySelectListener(this));
        adb.show();
    }

    void saveStreamingQuality(int which) {
        // Saving the text rather than which keeps the choice tied to its label if the array's
        // order changes.
        mUtilities.saveInPreferences(STREAMING_QUALITY_KEY, BaseActivity.StreamingQualityOptionsItems[which]);
        mUtilities.showToast("Default audio quality set successfully");
    }

    /**
     * Position of the stored quality in StreamingQualityOptionsItems (0 is 2G/EDGE), or -1 when
     * none is stored.
     */
    int getStreamingQualitySavedIndex() {
        String strQuality = mUtilities.getFromPreferences(STREAMING_QUALITY_KEY, "");
        for (int i = 0; i < BaseActivity.StreamingQualityOptionsItems.length; i++) {
            // Matched ignoring case; a saved text no longer in the array gives -1, the same as
            // nothing saved.
            if (BaseActivity.StreamingQualityOptionsItems[i].equalsIgnoreCase(strQuality)) {
                return i;
            }
        }
        return -1;
    }

    void saveBooleanInPrefs(String key, boolean value) {
        mUtilities.saveInPreferences(key, value);
    }

    /**
     * The bottom carousel of the maker's other apps; its title shows and hides the list.
     */
    private void setupMoreApps() {
        linlayMoreApps = findViewById(mBaseEnt.res_id_linlayMoreApps);
        // When BaseEnt turns the carousel off or openHomeItem brought no apps, the section is
        // hidden and rcvwMoreApps stays null.
        if (!mBaseEnt.More_Apps_Corousel_Required || alMoreApps.size() == 0) {
            linlayMoreApps.setVisibility(View.GONE);
            return;
        }
        rcvwMoreApps = findViewById(mBaseEnt.res_id_rclvwMoreApps);
        rcvwMoreApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        MoreAppsRVListAdapter moreAppsRVListAdapter = new MoreAppsRVListAdapter(this, alMoreApps, mBaseEnt);
        moreAppsRVListAdapter.setItemClickListener(new MoreAppsItemClickListener(this));
        rcvwMoreApps.setAdapter(moreAppsRVListAdapter);
        rcvwMoreApps.setVisibility(bMoreAppsVisible ? View.VISIBLE : View.GONE);
        // The title toggle is wired only when the carousel is shown.
        findViewById(mBaseEnt.res_id_tvMoreAppIcon).setOnClickListener(new MoreAppsToggleListener(this));
    }

    /**
     * Loads an AdMob banner into the ad container when BaseEnt asks for one; the unit id comes
     * from BaseEnt (server settings) or else from the one SplashActivity stored.
     */
    private void loadBannerAd() {
        linlayAdView = findViewById(mBaseEnt.res_id_adview);
        // BaseEnt's id wins whenever it is non-null, even if empty; only null falls back to the
        // stored id, and an empty result means no banner.
        String strUnitId = mBaseEnt.strAdMobBannerUnitId != null ? mBaseEnt.strAdMobBannerUnitId
                : mUtilities.getFromPreferences(AppConstants.strBannerAdMobId, "");
        // Both BaseEnt flags must be true and the id non-empty; otherwise the container is hidden
        // so no blank strip remains.
        if (mBaseEnt.Admob_Banner_Required && mBaseEnt.bAdmobBanner && strUnitId.length() > 0) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(strUnitId);
            adView.setAdListener(new BannerAdListener(this));
            // The AdView is built in code on every create, so the layout only needs an empty
            // container.
            linlayAdView.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            linlayAdView.setVisibility(View.GONE);
        }
    }

    /**
     * One download listener and one highlight listener are held, so a later registration replaces
     * the earlier one.
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setHighlightListener(HighlightListener highlightListener) {
        this.highlightListener = highlightListener;
    }

    /**
     * Opens the player screen for the song; its result 105 means the interstitial is due.
     */
    public void showPlayer(int position, AudioCls audioCls) {
        // Only the title goes into the intent; position is logged but not passed.
        MyLog.d(TAG, "showPlayer position=" + position);
        Intent intent = new Intent(this, PlayerAct.class);
        intent.putExtra("SONG_TITLE", audioCls.getStrTitle());
        startActivityForResult(intent, 104);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, so a 105 from any request started here triggers the ad
        // count.
        if (resultCode == 105) {
            // Called directly since onActivityResult already runs on the main thread, unlike
            // performAdsClick, which posts it.
            new AdCountRunnable(this).run();
        }
    }

    public void startItemDownloading(int position, String url) {
        MyLog.d(TAG, "startItemDownloading position=" + position + "; url=" + url);
        // position is only logged; progress is reported to the BaseDownloadListener made in
        // onCreate.
        downloadManager.startDownload(url);
    }

    /**
     * Downloads the song in the player bar.
     */
    void startDownloading() {
        // With no current song this does nothing.
        if (strSongURL != null) {
            downloadManager.startDownload(strSongURL);
        }
    }

    /**
     * Looks for a downloaded file of the current song; sets strLocalSongURL and isLocalFile. Every
     * song set-up looks here first, so a down timer of an earlier song is cancelled here.
     */
    boolean checkLocalFile() {
        resetDownTimer();
        // A path alone isn't enough: isLocalFile also needs the file to exist on disk now, so a
        // path with no file reads as not local.
        strLocalSongURL = strSongURL != null ? downloadManager.getFilePath(strSongURL) : null;
        isLocalFile = strLocalSongURL != null && new File(strLocalSongURL).exists();
        return isLocalFile;
    }

    /**
     * The download icon shows only for a current song that is neither downloaded nor on its way.
     */
    private void showDownloadIconState() {
        // INVISIBLE rather than GONE keeps the icon's space, so the other bar controls don't shift
        // when it hides.
        if (strSongURL != null && downloadManager.getStatus(strSongURL) == DownloadManager.Status.INCOMPLETE) {
            imgvwDownload.setVisibility(View.VISIBLE);
        } else {
            imgvwDownload.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts the prepared song: pause icon, title, seek bar and times, the highlighted row and the
     * notification, then the seek-bar ticks.
     */
    void startOnPrepared() {
        // Any buffering timer is cancelled first, since the song starts now.
        resetDownTimer();
        hideProgressDialog();
        mediaPlayer.start();
        bSongPlaying = true;
        bSongPaused = false;
        imgvwPlayPause.setImageResource(mBaseEnt.res_drawable_pauseIcon);
        txtvwTitle.setText(strSongTitle);
        // The seek bar's max is the duration in milliseconds, so progress and getTime share one
        // unit.
        skBar.setMax(mediaPlayer.getDuration());
        skBar.setProgress(mediaPlayer.getCurrentPosition());
        txtvwCurrTime.setText(getTime(mediaPlayer.getCurrentPosition()));
        txtvwTotalTime.setText(getTime(mediaPlayer.getDuration()));
        showDownloadIconState();
        if (highlightListener != null) {
            highlightListener.highlightOnListItem(iPosition);
        }
        sendNotification();
        // Removing the pending tick before posting a new one keeps a single one-second chain;
        // without it every song start would add another tick per second.
        handler.removeCallbacks(seekbarTick);
        seekbarPlayingTimeUpdater();
    }

    /**
     * On 2G/EDGE a streamed song buffers for DOWN_TIMER_MILLIS before it starts.
     */
    void startDownTimer() {
        resetDownTimer();
        // Each start replaces an earlier timer, so at most one countdown is pending.
        downTimer = new SongDownTimer(this, DOWN_TIMER_MILLIS);
        downTimer.start();
    }

    void resetDownTimer() {
        // With no timer this does nothing, so callers need not check first.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    /**
     * Posts the next tick (seekbarTick) and moves the seek bar and both times to the player's
     * position while a prepared song plays.
     */
    void seekbarPlayingTimeUpdater() {
        // Each call posts one new tick a second later before updating, whatever the play state;
        // the tick kept in seekbarTick is what startOnPrepared and onDestroy cancel.
        seekbarTick = new SeekbarUpdaterRunnable(this);
        handler.postDelayed(seekbarTick, 1000);
        // Without a prepared song the player isn't asked for duration or position, and the bar
        // keeps its last values.
        if (bSongPlaying && isPrepared) {
            skBar.setMax(mediaPlayer.getDuration());
            skBar.setProgress(mediaPlayer.getCurrentPosition());
            txtvwCurrTime.setText(getTime(mediaPlayer.getCurrentPosition()));
            txtvwTotalTime.setText(getTime(mediaPlayer.getDuration()));
        }
    }

    void showProgressDialog() {
        // A dialog already showing is reused rather than stacked; the new one is indeterminate and
        // the user can cancel it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, null, "Loading...", true, true);
        }
    }

    void hideProgressDialog() {
        // Does nothing for a dialog never shown or already dismissed by the user.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The ongoing player notification; a tap on it opens NotificationEnt.HomeActClass.
     */
    void sendNotification() {
        NotificationEnt notificationEnt = mBaseEnt.notificationEnt;
        // No notification unless BaseEnt asks for one and supplies its content.
        if (!mBaseEnt.Song_Notification_Required || notificationEnt == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        // HomeActClass is a flattened component name, package and class joined by a slash; a
        // string that unflattenFromString can't parse gives a null component.
        intent.setComponent(ComponentName.unflattenFromString(notificationEnt.HomeActClass));
        // REORDER_TO_FRONT brings a running home screen forward instead of stacking another;
        // NEW_TASK lets the notification start it from outside an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes it on
        // each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setOngoing keeps the user from swiping it away; the subtext follows the current song
        // title on each song start.
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(notificationEnt.Small_Icon_Res_ID)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), notificationEnt.res_drawable_large_icon))
                .setContentTitle(notificationEnt.Content_Title)
                .setContentText(notificationEnt.Content_Text)
                .setSubText(strSongTitle)
                .setTicker(notificationEnt.Content_Ticker)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        notificationManager.notify(iNotificationID, notification);
    }

    public void removeNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels by the shared id; with nothing posted it does nothing.
        notificationManager.cancel(iNotificationID);
    }

    /**
     * True when the row at position is completely on screen.
     */
    public boolean checkIfVisible(LinearLayoutManager layoutManager, int position) {
        // Rows only partly on screen count as not visible; an empty list reports -1 for both ends,
        // so no real row matches.
        return position >= layoutManager.findFirstCompletelyVisibleItemPosition()
                && position <= layoutManager.findLastCompletelyVisibleItemPosition();
    }

    /**
     * Shares the app: BaseEnt's subject, text and title through a chooser.
     */
    void createShareIntent() {
        shareText(mBaseEnt.EXTRA_TEXT);
    }

    /**
     * Shares one song's or video's link.
     */
    public void createShareIntent(String url) {
        shareText(url);
    }

    /**
     * Both share paths use BaseEnt's type, subject, title and chooser title; only the body text
     * differs.
     */
    private void shareText(String strText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mBaseEnt.SHARE_TYPE);
        intent.putExtra(Intent.EXTRA_SUBJECT, mBaseEnt.EXTRA_SUBJECT);
        intent.putExtra(Intent.EXTRA_TITLE, mBaseEnt.EXTRA_TITLE);
        intent.putExtra(Intent.EXTRA_TEXT, strText);
        startActivity(Intent.createChooser(intent, mBaseEnt.CHOOSER_TITLE));
    }

    /**
     * Makes the downloaded song at filePath the phone's ringtone. Without the file it says the song
     * must be downloaded first; without the right to change system settings it opens that screen.
     */
    public void setAsRingTone(String filePath, String title, String artist) {
        // A null path and a path with no file give the same download-first toast.
        if (filePath == null || !new File(filePath).exists()) {
            mUtilities.showToast("Please download the song first to set it as ringtone");
            return;
        }
        // From API 23, changing the default ringtone needs the write-settings grant, which only
        // the user gives on that screen; after granting, the user has to tap again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
            mUtilities.showToast("Allow changing system settings, then set the ringtone again");
            return;
        }
        try {
            ContentValues values = new ContentValues();
            // The DATA column ties the row to the file path; the MIME type is always audio/mpeg,
            // whatever the file.
            values.put(MediaStore.MediaColumns.DATA, filePath);
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
            values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
            // getContentUriForPath picks the internal or external audio table from the path.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
            // An older row for the same path is deleted first, so the row inserted next is the one
            // for this file and carries the ringtone flags.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            mUtilities.showToast(title + " is set as ringtone");
        } catch (Exception e) {
            e.printStackTrace();
            mUtilities.showToast("Unable to set " + title + " as ringtone");
        }
    }

    /**
     * Counts an ad click; AdCountRunnable shows the interstitial when this click reaches
     * iAdsAfterClickCount, otherwise the count goes up by one.
     */
    public void performAdsClick() {
        int iCount = mUtilities.getFromPreferences("ADS_COUNT_INTERSTITIAL", 0);
        // With iAdsAfterClickCount 5: saved counts 0 to 3 become 1 to 4; the fifth click reads 4,
        // 4 + 1 >= 5, and posts AdCountRunnable instead of saving 5.
        if (iCount + 1 >= AppConstants.iAdsAfterClickCount) {
            // Posted to the main handler so the ad flow starts after the current click finishes.
            handler.post(new AdCountRunnable(this));
        } else {
            mUtilities.saveInPreferences("ADS_COUNT_INTERSTITIAL", iCount + 1);
        }
    }

    /**
     * The interstitial: AdMob while it is active, otherwise Facebook with AdMob as the fallback.
     */
    void showInterstitialAd() {
        if (AppConstants.bAdMobInterstitialsrActive) {
            showFullScreenAdMob();
        } else {
            showFullScreenAd();
        }
    }

    /**
     * Facebook interstitial; FbAdListener shows it once loaded and turns to AdMob on an error.
     */
    void showFullScreenAd() {
        String strPlacementId = mUtilities.getFromPreferences(AppConstants.strInterstitialsAdFBId, "");
        // Without a stored Facebook placement id the request goes straight to AdMob.
        if (strPlacementId.length() == 0) {
            showFullScreenAdMob();
            return;
        }
        // A new ad object for each request; its listener gets the reference so it can show that ad
        // once loaded.
        InterstitialAd interstitialAd = new InterstitialAd(this, strPlacementId);
        interstitialAd.setAdListener(new FbAdListener(this, interstitialAd));
        interstitialAd.loadAd();
    }

    /**
     * AdMob interstitial; MobileAdListener shows it once loaded.
     */
    void showFullScreenAdMob() {
        String strUnitId = mUtilities.getFromPreferences(AppConstants.strInterstitialsAdMobId, "");
        // Without a stored AdMob unit id no interstitial shows at all.
        if (strUnitId.length() == 0) {
            return;
        }
        com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(strUnitId);
        interstitial.setAdListener(new MobileAdListener(this, interstitial));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Schedules the wallpaper popup WALLPAPER_POPUP_REPEAT_TIME seconds from now, unless the user
     * turned it off.
     */
    void showWallpaperPopup() {
        // The pending popup is removed first, so repeated calls leave a single one scheduled.
        handler.removeCallbacks(wallpaperPopupRunnable);
        if (!mUtilities.getFromPreferences("WALLPAPER_POPUP_DISABLED", false)) {
            // Seconds times 1000L gives milliseconds in long arithmetic: 60 becomes 60000.
            handler.postDelayed(wallpaperPopupRunnable, AppConstants.WALLPAPER_POPUP_REPEAT_TIME * 1000L);
        }
    }

    /**
     * After the first dismiss the user is asked once whether to keep the popup; after that it
     * comes back on schedule unless it was turned off.
     */
    public void onWallpaperPopupDismissed() {
        wallpaperPopupFragment = null;
        // A finishing screen gets neither the question nor a new schedule.
        if (isFinishing()) {
            return;
        }
        // Until that flag is saved true the question comes on every dismiss; wallpaperAskDialog
        // keeps it so onRestart doesn't schedule a popup under it.
        if (!mUtilities.getFromPreferences("WALLPAPER_POPUP_DISABLE_DIALOG", false)) {
            wallpaperAskDialog = new AlertDialog.Builder(this)
                    .setMessage("Do you want to keep seeing wallpapers?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new WallpaperEnableClickListener(this))
                    .setNegativeButton("No", new WallpaperDisableClickListener(this))
                    .show();
        } else {
            showWallpaperPopup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static, so with two screens alive it reflects whichever resumed or paused last.
        bShowAds = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        bShowAds = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The popup waits while the screen is hidden and is scheduled again when it returns.
        if (mBaseEnt != null && mBaseEnt.Wallpaper_Popup_Required && alWallpaper.size() > 0
                && wallpaperPopupFragment == null && (wallpaperAskDialog == null || !wallpaperAskDialog.isShowing())) {
            // Skipped while the popup or the question is open, so coming back doesn't queue a
            // second popup on top of them.
            showWallpaperPopup();
        }
    }

    @Override
    protected void onStop() {
        // Pairs with onRestart; onStart doesn't reschedule, so only onCreate and onRestart put a
        // popup on the schedule.
        handler.removeCallbacks(wallpaperPopupRunnable);
        if (mBaseEnt != null) {
            AnalyticsHelper.getInstance(this).onStop("Base Screen");
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBaseEnt != null) {
            AnalyticsHelper.getInstance(this).onStart(AppConstants.Google_Analytics_ID, "Base Screen");
        }
    }

    @Override
    protected void onDestroy() {
        // The player isn't released here, so playback goes on after this screen closes.
        if (mBaseEnt != null) {
            // A null token removes every pending callback and message on this handler: seek-bar
            // ticks, the popup and player messages.
            handler.removeCallbacksAndMessages(null);
            seekbarTick = null;
            resetDownTimer();
            hideProgressDialog();
            // Unbinds only when onCreate got as far as binding, which a screen without BaseEnt
            // never does.
            unbindService(noteServiceConnection);
            if (activity == this) {
                activity = null;
            }
        }
        super.onDestroy();
    }
}
