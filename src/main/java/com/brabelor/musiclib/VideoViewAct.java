/*
 * Plays one video full screen, either a downloaded file or a remote URL, and can then move on to
 * other downloaded videos in a list. The static videoViewEntity, set through initvideoView before
 * launch, supplies the layout and the video view id; without it the screen finishes at once.
 * onCreate reads the intent extras, checks connectivity for remote URLs and calls setupViews,
 * which registers listeners and then either loads an interstitial ad or calls playVideoFile
 * directly. Loading is asynchronous: the static isPlaying flag decides in onPrepared and onResume
 * whether to start or stay paused, and together with stopPosition it carries playback state across
 * onPause and onResume.
 */
package com.brabelor.musiclib;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brabelor.dm.DownloadActivity;
import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.dm.Downloader.DownloadStatus;
import com.brabelor.musiclib.entity.VideoViewEntity;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.MyMediaController;
import com.brabelor.musiclib.helper.MyMediaController.ShowHideListener;
import com.brabelor.musiclib.template.VideoCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;

import java.io.File;
import java.util.ArrayList;

public class VideoViewAct extends DownloadActivity {
	VideoView videoView;
	MyMediaController mediaController;
	String strURL, strLocalURL;
	Context cntxtVideovw;
	Utilities mUtilities;
	private ProgressDialog pgdialog;
	boolean backPressed = false;

	/**
	 * Playback position in milliseconds, saved in onPause and passed to seekTo in onResume;
	 * static, so it outlives this instance, and it is reset to 0 on back press, on completion and
	 * when pausing an idle video.
	 */
	static int stopPosition = 0;

	/**
	 * Shared start-or-pause decision: playVideoFile, onPause and onCompletion set it, and
	 * onPrepared and onResume act on it.
	 */
	public static boolean isPlaying = false;
	public static VideoViewEntity videoViewEntity;
	ArrayList<VideoCls> alVideo;
	int position;
	VideoViewEntity mVideoViewEntity;
	/**
	 * Set by onConfigurationChanged; while true, playVideoFile leaves isPlaying false, so
	 * onPrepared pauses instead of starting.
	 */
	public boolean bConfigChanged = false;
	String TAG = "VideoViewAct";
	DownloadManager downloadManager;

	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// Message 1 is sent from onPrepared when playback starts and toasts the title of the
			// list entry at position.
			switch (msg.what) {
			case 1:
				// shows the title of the current video
				if (alVideo != null) {
					Toast toast = Toast.makeText(VideoViewAct.this,
							alVideo.get(position).getStrTitle(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
			}
		}
	};
	boolean bFullScreen = false;

	/**
	 * Returns true only when the download for url is COMPLETE and its file still exists. As a side
	 * effect strLocalURL is left holding the download manager's path even when false is returned,
	 * and onCompletion plays that path after a true result.
	 */
	final boolean checkLocalVideoFile(String url) {
		strLocalURL = getDownloadManager().getFilePath(url);
		Status status = getDownloadManager().getStatus(url);
		if (status == DownloadManager.Status.COMPLETE) {
			strLocalURL = getDownloadManager().getFilePath(url);
			File file = new File(strLocalURL);
			if (file.exists()) {
				MyLog.d("VideoViewActivity", "playing local video file = "
						+ strLocalURL);
				return true;
			}
		} else if (strLocalURL != null) {
			MyLog.d("VideoViewActivity", "no local video file = "
					+ strLocalURL);
		} else {
			MyLog.d("VideoViewActivity", "no download file = " + url);
		}
		return false;
	}

	public static void initvideoView(VideoViewEntity entity) {
		videoViewEntity = entity;
	}

	/**
	 * Only sets the path; preparation runs asynchronously and onPrepared then starts or pauses
	 * according to isPlaying.
	 */
	final void playVideoFile() {
		try {
			videoView.setVideoPath(strURL);

			if(!bConfigChanged){
				isPlaying = true;
			}else{
				isPlaying = false;
			}
			
		} catch (Exception e) {
			// A failure here hides the waiting dialog and stops playback, so nothing is left
			// spinning.
			hideProgressDialog();
			if (videoView != null) {
				videoView.stopPlayback();
			}
		}
	}

	public void TrackEvent(String category, String action, String label,
			Long value) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent(category, action, label, value)
				.build());
	}

	public void hideProgressDialog() {
		// The catch also absorbs a null pgdialog, for example when showProgressDialog failed
		// earlier.
		try {
			if (pgdialog.isShowing())
				pgdialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Reset before leaving so a later launch begins from the start; backPressed makes the
		// onPause that follows record 0 instead of the current position.
		stopPosition = 0;
		isPlaying = false;
		backPressed = true;
		super.onBackPressed();
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		bConfigChanged = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUtilities = new Utilities(VideoViewAct.this);
		downloadManager = getDownloadManager();

		// mVideoViewEntity takes the static entity; if that is still null the else branch at the
		// end finishes the activity.
		if (videoViewEntity != null) {
			mVideoViewEntity = videoViewEntity;
		}

		if (mVideoViewEntity == null) {
			mVideoViewEntity = videoViewEntity;
		}

		if (mVideoViewEntity != null) {

			setContentView(mVideoViewEntity.videoviewLayoutid);

			final View decorView = getWindow().getDecorView();
			// System UI visibility listeners exist only from API 11; this one only logs the decor
			// height.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						int height = decorView.getHeight();
						Log.i(TAG, "Current height: " + height);
					}
				});
			}

			cntxtVideovw = this;
			// The dialog stays up until onPrepared, onError, a failing playVideoFile or the
			// offline branch hides it.
			showProgressDialog(cntxtVideovw);
			strURL = getIntent().getExtras().getString("videoUrl");
			// Bundle defaults apply when an extra is missing: isLocal becomes false and position
			// 0.
			boolean isLocal = getIntent().getExtras().getBoolean("isLocal");
			position = getIntent().getExtras().getInt("position");
			MyLog.d("VideoViewActivity", "video file url == " + strURL);
			alVideo = getIntent().getExtras().getParcelableArrayList(
					"com.brabelor.musiclib.VIDEO_LIST");

			// Local files skip the connectivity check; a remote URL while offline leaves
			// setupViews uncalled, so videoView stays null.
			if (isLocal) {
				setupViews();
			} else {
				if (mUtilities.isOnline(cntxtVideovw))
					setupViews();
				else {
					hideProgressDialog();
					mUtilities.showFinishingDialog(
							AppConstants.NetworkNotAvailable, VideoViewAct.this);
				}
			}

		} else
			finish();

	}

	/**
	 * The three download callbacks are empty; download state is queried directly in
	 * checkLocalVideoFile instead.
	 */
	@Override
	public void onDownloadStatusChanged(Status status, String url,
			String filePath) {

	}

	@Override
	public void onDownloadStatusChanged(DownloadStatus status,
			String url, String filePath) {

	}

	@Override
	public void onItemDownloadProgressChanged(String url, int iProgress) {

	}

	
	@Override
	protected void onPause() {
		MyLog.d("VideoViewAct", "onPause called " + isPlaying);
		super.onPause();
		BaseAct.bShowAds = true;
		// Example: playing at 42000 ms when the Home key is pressed stores stopPosition 42000 with
		// isPlaying true, so onResume seeks there and starts; after a back press or an idle video
		// it stores 0 and false.
		if (videoView != null) {
			if (videoView.isPlaying()) {
				if (!backPressed) {
					isPlaying = true;
					stopPosition = videoView.getCurrentPosition();
				} else {
					stopPosition = 0;
					isPlaying = false;
				}
				MyLog.d("VideoViewAct", "isPlaying() true called");
			} else {
				isPlaying = false;
				stopPosition = 0;
				MyLog.d("VideoViewAct", "isPlaying() false called");
			}
			videoView.pause();
		}
		MyLog.d("VideoViewAct", "stopPosition = " + stopPosition);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseAct.bShowAds = false;
		MyLog.d("VideoViewAct", "onResume called " + isPlaying);

		// Any audio still playing from the BaseActivity or BaseAct static players is paused so it
		// does not sound over the video.
		if (BaseActivity.mediaPlayer != null) {
			if (BaseActivity.mediaPlayer.isPlaying())
				BaseActivity.mediaPlayer.pause();
		}
		if (BaseAct.mediaPlayer != null) {
			if (BaseAct.mediaPlayer.isPlaying())
				BaseAct.mediaPlayer.pause();
		}
		// Null when setupViews was never called, in the offline case.
		if (videoView != null) {
			if (isPlaying) {
				videoView.seekTo(stopPosition);
				videoView.start();
				isPlaying = true;
				MyLog.d("VideoViewAct", "onResume isPlaying true called");
			} else {
				videoView.seekTo(stopPosition);
				videoView.pause();
				isPlaying = false;
				MyLog.d("VideoViewAct", "onResume isPlaying false called");
			}
			if (mediaController != null) {
				mediaController.show(2500);
			}
		}
		MyLog.d("VideoViewAct", "stopPosition = " + stopPosition);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics start failures are only printed, so they cannot block the screen.
		try {
			AnalyticsHelper.getInstance(this).onStart(
					AppConstants.Google_Analytics_ID, "Video Player Screen");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		AnalyticsHelper.getInstance(this).onStop("Video Player Screen");
		super.onStop();
	}

	/**
	 * Listeners are registered before showFullScreenAd leads to playVideoFile, so onPrepared,
	 * onCompletion and onError are in place when the path is set.
	 */
	public void setupViews() {
		videoView = findViewById(mVideoViewEntity.videovwID);

		mediaController = new MyMediaController(cntxtVideovw);
		mediaController.setShowHideListener(new ShowHideListener() {

			@Override
			public void onShowMediaController(MyMediaController controller) {

			}

			@Override
			public void onHideMediaController(MyMediaController controller) {
				// Each hide of the controller calls toggleHideyBar, which flips the bar flags
				// rather than forcing one state.
				toggleHideyBar();
			}
		});
		videoView.setMediaController(mediaController);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				hideProgressDialog();
				// On every size change the controller is attached and anchored again to the video
				// view.
				mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
					@Override
					public void onVideoSizeChanged(MediaPlayer mp, int width,
							int height) {
						videoView.setMediaController(mediaController);
						mediaController.setAnchorView(videoView);
					}
				});
				mediaController.show(2500);
				// isPlaying was set true by playVideoFile unless the configuration changed, or by
				// onCompletion for the next video.
				if (isPlaying) {
					videoView.start();
					videoView.requestFocus();
					isPlaying = true;
					handler.sendEmptyMessage(1);
				} else {
					videoView.pause();
					isPlaying = false;
				}
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				isPlaying = false;
				stopPosition = 0;
				// Example with 3 videos: after index 2 ends, position becomes 3, which wraps to 0,
				// and the loop plays the first downloaded video at index 0 or later. Only indices
				// from position to the end are tried, so from position 1 with only index 0
				// downloaded nothing is found.
				if (alVideo != null) {
					position = position + 1;
					if (position >= alVideo.size()) {
						position = 0;
					}
					// plays the next video in the list that is downloaded
					for (int i = 0; i < alVideo.size(); i++) {
						if (i >= position) {
							position = i;
							strURL = alVideo.get(position).getStrVLink();
							if (checkLocalVideoFile(strURL)) {
								// Setting the path prepares the next video again; onPrepared then
								// starts it because isPlaying is true.
								videoView.setVideoPath(strLocalURL);
								isPlaying = true;
								break;
							}
						}
					}
					// No downloaded video was found from position onward, so the screen closes.
					if (!isPlaying) {
						MyLog.d("VideoViewAct", "alVideo is null");
						finish();
					}
				} else {
					isPlaying = false;
					stopPosition = 0;
					MyLog.d("VideoViewAct", "alVideo is null");
					finish();
				}
				
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				hideProgressDialog();
				MyLog.d("VideoViewAct", "what= " + what + "; extra=" + extra);
				boolean retVal = false;
				isPlaying = false; 
				// The switch is on extra. Only MEDIA_ERROR_IO is reported as handled, with the
				// network dialog; every other code returns false, so the platform's own error
				// handling runs and the completion listener is called.
				switch (extra) {
				case MediaPlayer.MEDIA_ERROR_MALFORMED:
					break;
				case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
					break;
				case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
					break;
				case MediaPlayer.MEDIA_ERROR_IO:
					mUtilities.showFinishingDialog(
							AppConstants.NetworkNotAvailable,
							VideoViewAct.this);
					retVal = true;
					break;
				default:
					break;
				}
				return retVal;
			}
		});
		showFullScreenAd();
		toggleHideyBar();
	}

	/**
	 * With the device online and the flag on, playback starts only after the ad fails to load or
	 * is closed; otherwise it starts immediately. The ad unit id comes from preferences, with an
	 * empty default.
	 */
	public void showFullScreenAd() {
		if (mUtilities.isOnline() && AppConstants.bAdMobVideoInterstitialActive) {
			final InterstitialAd interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(mUtilities.getFromPreferences(
					AppConstants.VIDEO_INTERSTITIAL_ADMOB_ID, ""));
			MyLog.e(TAG, "showFullScreenAdMob id = "
					+ mUtilities.getFromPreferences(AppConstants.VIDEO_INTERSTITIAL_ADMOB_ID, ""));
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					Log
							.e(TAG,
									"showFullScreenAd onAdLoaded");
					Toast.makeText(VideoViewAct.this,
							"Loading Ad.", Toast.LENGTH_SHORT).show();
					// The ad is shown 2000 ms after loading, while the "Loading Ad." toast is up,
					// unless the screen has been closed meanwhile.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// The finishing check keeps the ad from being shown over a screen that
							// is closing.
							if (!isFinishing()) interstitialAd.show();
						}
					}, 2000);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					Log.e(TAG,
							"showFullScreenAd onAdFailedToLoad errorCode="+errorCode);
					playVideoFile();
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
					Log.e(TAG,
							"showFullScreenAd onAdOpened");
					// Ads stay suppressed while the interstitial is on screen and after it closes.
					BaseAct.bShowAds = false;
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					Log.e(TAG,
							"showFullScreenAd onAdClosed");
					BaseAct.bShowAds = false;
					playVideoFile();
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
					Log.e(TAG,
							"showFullScreenAd onAdLeftApplication");
				}

			});
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		} else {
			playVideoFile();
		}
	}

	public void showProgressDialog(Context cntxt) {

		try {

			// An earlier dialog is dismissed first, so only the newest one stays on screen and
			// referenced.
			if (pgdialog != null) {
				if (pgdialog.isShowing()) {
					pgdialog.dismiss();
				}
			}

			pgdialog = ProgressDialog.show(cntxt, "", "Please wait...", true);
			// The back key can cancel the dialog; taps outside it cannot.
			pgdialog.setCancelable(true);
			pgdialog.setCanceledOnTouchOutside(false);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each call XORs three flags into the current visibility bits, so calls alternate between
	 * hidden and shown bars. Example on API 19+: flags 0 become HIDE_NAVIGATION, FULLSCREEN and
	 * IMMERSIVE_STICKY, and the next call clears all three. bFullScreen is only ever set true
	 * here.
	 */
	public void toggleHideyBar() {

		// The UI options currently enabled are represented by a bitfield.
		// getSystemUiVisibility() gives us that bitfield.
		if (!bFullScreen) {
			bFullScreen = true;
		}
		// Below API 11 the flags stay 0 and nothing is applied.
		int uiOptions = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		}
		int newUiOptions = uiOptions;
		// OR-ing the bit leaves the value unchanged only if it was already set; the result is used
		// for logging alone.
		boolean isImmersiveModeEnabled = ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
		if (isImmersiveModeEnabled) {
			Log.i(TAG, "Turning immersive mode mode off. ");
		} else {
			Log.i(TAG, "Turning immersive mode mode on.");
		}

		// Navigation bar hiding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		// Status bar hiding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}

		// Sticky immersive mode: this flag doesn't do anything by itself, it
		// only augments the behavior of HIDE_NAVIGATION and FLAG_FULLSCREEN,
		// so all three flags are toggled together.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
		}

	}
}
