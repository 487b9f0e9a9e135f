/*
 * Shows a player screen for the song in BaseAct.mediaPlayer, built from the layout and view ids in
 * a PlayerEnt that initBaseEnt stores statically before the activity starts. onCreate reads the
 * song title from the SONG_TITLE extra. setupViews then binds the views, starts a once-a-second
 * tick that copies the player's position, duration and state onto the seek bar, time labels and
 * play/pause icon, and requests a 300x250 native ad. Once the ad loads or fails, a delayed
 * runnable closes the screen, setting result 105 when the stored interstitial count is about to
 * reach its limit. Resume and pause flip static flags that other screens read.
 */
package com.brabelor.musiclib.v2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.entity.PlayerEnt;

public class PlayerAct extends AppCompatActivity {

    /**
     * True only between onResume and onPause, so other code can tell whether this screen is in
     * front.
     */
    public static boolean bPlayerVisible = false;
    Utilities mUtilities;
    /**
     * Created with the activity on the main thread, so the seek bar tick and the ad close timers
     * all run on the UI thread.
     */
    Handler handler = new Handler();
    private ImageView ivPlayPause;
    private SeekBar sbPlayer;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    ProgressBar pbLoader;
    String strSongTitle;
    Runnable seekbarTick;
    private PlayerEnt mPlayerEnt;

    /**
     * Static handoff slot for the entity; onCreate copies it into mPlayerEnt.
     */
    private static PlayerEnt playerEnt;

    /**
     * Must be called before the activity is launched, because onCreate takes its layout and every
     * view id from the stored entity and reaches setContentView with it.
     */
    public static void initBaseEnt(PlayerEnt mPlayerEnt) {
        playerEnt = mPlayerEnt;
    }
   
    /**
     * Fills llContainer with one native ad only when the device is online and an ad unit id has
     * been saved under AppConstants.strNativeAdMobId. Otherwise the container is just hidden and
     * no close timer is posted, so the screen stays open until the user leaves.
     */
    private void loadNativeAds(final LinearLayout llContainer) {

        if (mUtilities.isOnline()) {

            String adId = mUtilities.getFromPreferences(AppConstants.strNativeAdMobId, null);

            if (adId != null) {

                final AdSize adSize = new AdSize(300, 250);
                final NativeExpressAdView googleNativeAdView = new NativeExpressAdView(PlayerAct.this);
                googleNativeAdView.setAdSize(adSize);
                googleNativeAdView.setAdUnitId(adId);

                // Clears any earlier ad view so repeated calls leave exactly one ad in the
                // container.
                llContainer.removeAllViews();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                googleNativeAdView.setLayoutParams(layoutParams);

                llContainer.addView(googleNativeAdView);
                llContainer.setGravity(Gravity.CENTER);

                googleNativeAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // On failure the empty container is hidden and the screen closes itself
                        // after 3 seconds.
                        llContainer.setVisibility(View.INVISIBLE);
                        MyLog.d("Native Ads", "Error Code " + errorCode);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Check ads count before setting the result
                                if ((mUtilities.getFromPreferences("ADS_COUNT_INTERSTITIAL", 0) + 1) >= AppConstants.iAdsAfterClickCount) {
                                    // Result 105 is set when the saved ADS_COUNT_INTERSTITIAL
                                    // value plus one reaches AppConstants.iAdsAfterClickCount; for
                                    // example, a count of 2 with a limit of 3 gives 3 >= 3. The
                                    // count is read when the timer fires, not when the ad event
                                    // arrived.
                                    setResult(105);
                                }
                                finish();
                            }
                        }, 3000);

                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // A loaded ad replaces the loader and stays on screen for 15 seconds, then
                        // the same close step as on failure runs.
                        pbLoader.setVisibility(View.INVISIBLE);
                        llContainer.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Check ads count before setting the result
                                if ((mUtilities.getFromPreferences("ADS_COUNT_INTERSTITIAL", 0) + 1) >= AppConstants.iAdsAfterClickCount) {
                                    setResult(105);
                                }
                                finish();
                            }
                        }, 15000);
                    }

                    @Override
                    public void onAdOpened() {


                        super.onAdOpened();
                    }
                });

                // Loading is asynchronous; the listener above decides what happens next.
                AdRequest adRequest = new AdRequest.Builder().build();
                googleNativeAdView.loadAd(adRequest);

            } else {

                llContainer.setVisibility(View.INVISIBLE);
            }

        } else {

            llContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call replaces seekbarTick with a fresh runnable and posts it, so seekbarTick always
     * refers to the single pending tick. That is why onBackPressed and onDestroy can remove it by
     * this reference.
     */
    final void seekbarPlayingTimeUpdater() {

        seekbarTick = new Runnable() {
            @Override
            public void run() {
                if (seekbarTick != null) {
                    seekbarPlayingTimeUpdater();
                }
            }
        };
        // The next tick is posted before the views are touched, so the updates repeat every second
        // while this activity lives; only removeCallbacks in onBackPressed or onDestroy stops
        // them.
        handler.postDelayed(seekbarTick, 1000);
        // While a song plays, the bar's max is kept at the track duration in milliseconds and its
        // progress at the current position; if progress ever exceeds max, the bar resets to 0 of
        // 1000.
        if (sbPlayer.getProgress() <= sbPlayer.getMax()) {

            if (BaseAct.bSongPlaying) {
                // Assumes BaseAct.mediaPlayer is set whenever BaseAct.bSongPlaying is true, since
                // it is used here without a null check.
                sbPlayer.setProgress(BaseAct.mediaPlayer.getCurrentPosition());
                sbPlayer.setMax(BaseAct.mediaPlayer.getDuration());
            }
            if (BaseAct.mediaPlayer != null) {
                // At or past the end, for example position 180000 of duration 180000, both labels
                // show getTime(0) instead of the finished track's times.
                if (BaseAct.mediaPlayer.getCurrentPosition() < BaseAct.mediaPlayer.getDuration()) {
                    tvCurrentTime.setText(BaseAct.getTime(BaseAct.mediaPlayer.getCurrentPosition()));
                    tvTotalTime.setText(BaseAct.getTime(BaseAct.mediaPlayer.getDuration()));
                } else {
                    tvCurrentTime.setText(BaseAct.getTime(0));
                    tvTotalTime.setText(BaseAct.getTime(0));
                }
            }

        } else {

            sbPlayer.setMax(1000);
            sbPlayer.setProgress(0);
        }

        // A playing track shows the pause icon. A track that is neither playing nor paused, or no
        // player at all, resets the bar to 0 of 1000 so a stopped song shows empty.
        if (BaseAct.mediaPlayer != null) {

            if (BaseAct.mediaPlayer.isPlaying()) {
                ivPlayPause.setImageResource(mPlayerEnt.res_drawable_pauseIcon);
            } else if (!BaseAct.bSongPaused) {
                sbPlayer.setMax(1000);
                sbPlayer.setProgress(0);
            }
        } else if (!BaseAct.bSongPaused) {
            sbPlayer.setMax(1000);
            sbPlayer.setProgress(0);
        }
    }

    /**
     * Looks up every view through mPlayerEnt ids, so sbPlayer, the time labels and the play/pause
     * icon are assigned before the first tick reads them; the tick and the ad request start only
     * after that.
     */
    private void setupViews() {
        final LinearLayout llAdsContainer = findViewById(mPlayerEnt.res_id_ll_native_ads_container);
        TextView tvSongTitle = findViewById(mPlayerEnt.res_id_tv_song_title);
        ImageView ivClose = findViewById(mPlayerEnt.res_id_iv_close);
        ImageView ivPreviousBtn = findViewById(mPlayerEnt.res_id_iv_previous);
        ivPlayPause = findViewById(mPlayerEnt.res_id_iv_play_pause);
        ImageView ivNextBtn = findViewById(mPlayerEnt.res_id_iv_next);
        ImageView ivDownload = findViewById(mPlayerEnt.res_id_iv_download);
        sbPlayer = findViewById(mPlayerEnt.res_id_seekbar);
        tvCurrentTime = findViewById(mPlayerEnt.res_id_tv_current_time);
        tvTotalTime = findViewById(mPlayerEnt.res_id_tv_total_time);
        pbLoader = findViewById(mPlayerEnt.res_id_pb_loader);

        // strSongTitle must already be read from the intent, which is why onCreate calls this
        // method last.
        tvSongTitle.setText(strSongTitle);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivPreviousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ivNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Showing Seekbar Progress
        seekbarPlayingTimeUpdater();

        // Loading Native Ads

        loadNativeAds(llAdsContainer);
    }

    @Override
    public void onBackPressed() {

        handler.removeCallbacks(seekbarTick);

        finish();
    }

    @Override
    protected void onDestroy() {
        // The close icon and the ad timers finish without onBackPressed, so the tick is removed here.
        handler.removeCallbacks(seekbarTick);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mPlayerEnt is taken from the static slot filled by initBaseEnt.
        if (playerEnt != null) {
            mPlayerEnt = playerEnt;
        }

        // Fall back to the shared player entity
        if (mPlayerEnt == null) {
            mPlayerEnt = playerEnt;
        }

        // Setting content view
        setContentView(mPlayerEnt.res_layout_player_screen);

        // Created before setupViews, which needs it for the online check and the preference reads
        // in loadNativeAds.
        mUtilities = new Utilities(PlayerAct.this);

        // Extracting song details from intent
        Bundle extra = getIntent().getExtras();
        // A missing extras bundle or SONG_TITLE key leaves strSongTitle null; the toast is then
        // skipped and the title view is given null text.
        if (extra != null) {
            if (extra.containsKey("SONG_TITLE"))
                strSongTitle = extra.getString("SONG_TITLE");
        }
        if (strSongTitle != null)
            mUtilities.showToast(strSongTitle);

        // Setting up Views
        setupViews();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // BaseAct.bShowAds is turned off while this screen is paused and back on in onResume.
        BaseAct.bShowAds = false;
        bPlayerVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseAct.bShowAds = true;
        bPlayerVisible = true;
    }

    /**
     * Analytics
     **/
    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen under the name Native Ads Player; onStop closes the same name.
        AnalyticsHelper.getInstance(this).onStart(AppConstants.Google_Analytics_ID, "Native Ads Player");
    }

    @Override
    public void onStop() {
        AnalyticsHelper.getInstance(this).onStop("Native Ads Player");
        super.onStop();
    }
}
