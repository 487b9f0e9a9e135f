/*
 * Drives VideoViewAct the way a user reaches it. setUp opens the All Videos list from home; play
 * clicks a row and builds the player from the intent the list started; prepared fires the video
 * view's prepared listener by hand, because the shadow never prepares on its own. Tests then fire
 * the completion and error listeners directly and check the path played, the position, dialogs and
 * whether the player finishes. The statics VideoViewAct keeps are reset first, since they outlive
 * a test.
 */
package com.brabelor.musiclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.musiclib.helper.MyMediaController;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.v2.BaseAct;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renneza.ganpati.songsmantrasshlokas.AppFlow;
import com.renneza.ganpati.songsmantrasshlokas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The video player opened from All Videos: interstitial (no fill), playback with the media
 * controller, pause and resume, what follows the end of a video, a stream error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class VideoViewActTest {
	static final String V0 = "http://content.example/media/sukhkarta_aarti_video.mp4";
	static final String V2 = "http://content.example/media/ganesh_vandana_video.mp4";

	BaseAct list;
	RecyclerView rv;

	@Before
	public void openAllVideos() {
		VideoViewAct.isPlaying = false;
		VideoViewAct.stopPosition = 0;
		// Home item 5 is the All Videos list.
		list = AppFlow.openHomeItem(AppFlow.launchToHome(), 5);
		rv = list.findViewById(R.id.rv_videos_list);
	}

	/** Clicks the row as the user does and builds the player from the intent the list starts. */
	ActivityController<VideoViewAct> play(int row) {
		// findViewHolderForAdapterPosition returns null for a row that is not laid out; the tall
		// screen set in @Config keeps the rows used here on screen.
		rv.findViewHolderForAdapterPosition(row).itemView.performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		// setup takes the activity through create, start and resume, so the video path and
		// listeners are set before play returns.
		ActivityController<VideoViewAct> controller = Robolectric.buildActivity(VideoViewAct.class, intent).setup();
		AppFlow.idle(100);
		return controller;
	}

	ShadowVideoView video(VideoViewAct act) {
		return shadowOf((VideoView) act.findViewById(R.id.vv_video_player));
	}

	/** The decoder has the video ready. */
	void prepared(VideoViewAct act) {
		video(act).getOnPreparedListener().onPrepared(new MediaPlayer());
		// Runs the activity's reaction to the callback and anything it posts.
		AppFlow.idle(100);
	}

	@Test
	public void playsTheStreamAfterTheInterstitialWithMediaControllerAndTitle() {
		VideoViewAct act = play(0).get();
		assertEquals(V0, video(act).getVideoPath());
		assertTrue(act.mediaController instanceof MyMediaController);
		prepared(act);
		assertTrue(act.videoView.isPlaying());
		assertEquals("Sukhkarta Dukhharta Aarti", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pauseAndResumeKeepThePosition() {
		ActivityController<VideoViewAct> controller = play(0);
		VideoViewAct act = controller.get();
		prepared(act);
		act.videoView.seekTo(42000);
		controller.pause();
		assertFalse(act.videoView.isPlaying());
		// Moving to 0 while paused and getting 42000 back on resume proves the position is saved
		// at pause and restored, not just left in place.
		act.videoView.seekTo(0);
		controller.resume();
		assertEquals(42000, act.videoView.getCurrentPosition());
		assertTrue(act.videoView.isPlaying());
	}

	@Test
	public void endPlaysTheNextDownloadedVideoElseCloses() {
		VideoViewAct first = play(0).get();
		prepared(first);
		// No video after row 0 has been downloaded yet, so the end of the video closes the player.
		video(first).getOnCompletionListener().onCompletion(null);
		assertTrue(first.isFinishing());

		// Downloads the video at row 2 from its list row and waits up to 10 s for it to finish.
		rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ximgvwDownload).performClick();
		assertTrue(AppFlow.waitFor(() -> list.downloadManager.getStatus(V2) == Status.COMPLETE, 10000));
		VideoViewAct second = play(0).get();
		prepared(second);
		video(second).getOnCompletionListener().onCompletion(null);
		assertFalse(second.isFinishing());
		// The next video plays from the downloaded file rather than the stream, and position moves
		// to its row, 2.
		assertEquals(list.downloadManager.getFilePath(V2), video(second).getVideoPath());
		assertEquals(2, second.position);
	}

	@Test
	public void streamIoErrorShowsTheNetworkDialog() {
		VideoViewAct act = play(0).get();
		// true means the listener handled the error itself.
		assertTrue(video(act).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(AppConstants.NetworkNotAvailable, shadowOf(dialog).getMessage());
		// The dialog's positive button closes the player.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppFlow.idle(100);
		assertTrue(act.isFinishing());
	}

	/** An interstitial that fills: the listener hears onAdLoaded at once. */
	@Implements(InterstitialAd.class)
	public static class ShadowFilledAd {
		AdListener listener;

		@Implementation
		protected void setAdListener(AdListener listener) {
			this.listener = listener;
		}

		@Implementation
		protected void loadAd(AdRequest request) {
			listener.onAdLoaded();
		}
	}

	@Test
	@Config(shadows = ShadowFilledAd.class, instrumentedPackages = "com.google.android.gms.ads")
	public void backWithinTheAdDelayLeavesTheLoadedAdUnshown() {
		VideoViewAct act = play(0).get();
		ShadowLog.clear();
		act.onBackPressed();
		// Nothing logged under that tag after 2.5 s of main-looper time means the loaded ad was
		// never shown once the screen was left.
		AppFlow.idle(2500);
		assertTrue(ShadowLog.getLogsForTag("AdMobStandIn").isEmpty());
	}
}
