/*
 * Shows a vertical list of videos taken from the fragment arguments and handles each row's play,
 * download, cancel and share actions, plus download events from the host. The host must be a
 * BaseAct, and the fragment is its download listener from attach until detach. Layout and view ids
 * come from a VideoListEnt stored statically by initFragment; if none is set, the fragment asks
 * the app to restart and finishes the activity. Download progress goes into the shared
 * BaseAct.progressMapBase and is pushed only to visible rows. Playing opens VideoViewAct with the
 * downloaded file when one is complete and exists, otherwise with the remote link when online.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.dm.Downloader.DownloadStatus;
import com.brabelor.musiclib.VideoViewAct;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.ItemControlListener;
import com.brabelor.musiclib.template.VideoCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.adapter.VideoRVListAdapter;
import com.brabelor.musiclib.v2.adapter.VideoRVListAdapter.ViewHolder;
import com.brabelor.musiclib.v2.anim.DividerItemDecoration;
import com.brabelor.musiclib.v2.entity.VideoListEnt;
import com.brabelor.musiclib.v2.listener.DownloadListener;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class VideoListFragment extends Fragment implements ItemControlListener, DownloadListener, OnRVItemClickListener {
	public static final String TAG = "VideoListFragment";

	RecyclerView rclvwVideos;
	ArrayList<VideoCls> alVideo;
	VideoRVListAdapter videoRVListAdapter;
	BaseAct activity;
	private Utilities mUtilities;


	public static VideoListEnt videoListEnt;
	VideoListEnt mVideoListEnt;

	String strLocalVideoURL = null, strVideoURL = null;
	private LinearLayoutManager layoutManager;

	/**
	 * Reads strVideoURL, so that field must be set first, as onItemPlayPauseClicked does. Leaves
	 * the download manager's path in strLocalVideoURL. Returns true only when the status is
	 * COMPLETE and the file is on disk, so a COMPLETE download whose file was removed gives false.
	 */
	private boolean checkLocalVideoFile() {
		this.strLocalVideoURL = activity.downloadManager.getFilePath(strVideoURL);
		if (activity.downloadManager.getStatus(strVideoURL) == Status.COMPLETE) {
			this.strLocalVideoURL = activity.downloadManager.getFilePath(strVideoURL);
			File localVideoFile = new File(strLocalVideoURL);
			if (localVideoFile.exists()) {
				MyLog.d("VideoListActivity", "playing local video file = " + this.strLocalVideoURL);
				return true;
			}
		} else {
			if (strLocalVideoURL != null) {
				MyLog.d("VideoListActivity", "no local video file = " + this.strLocalVideoURL);
			} else {
				MyLog.d("VideoListActivity", "no download file = " + this.strVideoURL);
			}
			return false;
		}
		return false;
	}

	/**
	 * Must run before the fragment is created: the static entity is shared by every instance and
	 * is copied into mVideoListEnt in onCreate.
	 */
	public static void initFragment(VideoListEnt entity) {
		videoListEnt = entity;
	}

	private void setupViews(View view) {
		rclvwVideos = view.findViewById(mVideoListEnt.res_id_rclvwVideos);

		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		rclvwVideos.setHasFixedSize(true);
		rclvwVideos.setLayoutManager(layoutManager);
		rclvwVideos.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

		videoRVListAdapter = new VideoRVListAdapter(getActivity(), mVideoListEnt, alVideo, activity.downloadManager, this, this);
		rclvwVideos.setAdapter(videoRVListAdapter);

		// The empty-data toast shows only for a non-null empty list; with no list argument the
		// adapter gets null and nothing is shown.
		if(alVideo != null && alVideo.size() <= 0){
			mUtilities.showToast(AppConstants.DataNotAvailable);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not a BaseAct makes this cast throw ClassCastException.
		this.activity = (BaseAct) activity;

		this.activity.setDownloadListener(VideoListFragment.this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Released with the fragment; the next list to attach registers itself.
		activity.setDownloadListener(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on onAttach having stored the activity, which it does before onCreate runs.
		mUtilities = new Utilities(activity);

		if(videoListEnt != null){
			mVideoListEnt = videoListEnt;
		}

		if(mVideoListEnt == null){
			mVideoListEnt = videoListEnt;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view;

		if(mVideoListEnt != null){
			view = inflater.inflate(mVideoListEnt.res_layout_video_screen, container, false);

			// Expects arguments to have been set on the fragment; without the key, alVideo stays
			// null.
			if (getArguments().containsKey("com.brabelor.musiclib.VIDEO_LIST")) {
				alVideo = getArguments().getParcelableArrayList("com.brabelor.musiclib.VIDEO_LIST");
			}
			MyLog.d(TAG, "getArguments alAudio = " + (alVideo != null ? alVideo.size() : 0));

			setupViews(view);

		}else{
			// With no entity, no layout can be inflated. The app is asked to restart through a
			// "<package>.RESTART_APP" broadcast, the activity finishes with result code 5, and the
			// default Fragment view, null, is returned.
			Intent broadcastIntent = new Intent(getActivity().getApplicationContext().getPackageName()+".RESTART_APP");
			activity.sendBroadcast(broadcastIntent);

			activity.removeNotification();
			activity.setResult(5);
			activity.finish();

			view =  super.onCreateView(inflater, container, savedInstanceState);
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (videoRVListAdapter != null) {
			// Rebinds every row so the icons and progress match the download manager's current
			// state.
			videoRVListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownloadStatusChanged(DownloadStatus status, String Url, String filePath) {
		MyLog.d(TAG, "onDownloadStatusChanged status=" + status + "; Url=" + Url + "; filePath=" + filePath);


		if (status == DownloadStatus.COMPLETE) {
			// A finished download no longer needs its progress entry, so the row binds from its
			// COMPLETE status.
			BaseAct.progressMapBase.remove(Url);
		}
		try {
			synchronized (Url) {
				// Only visible positions are scanned, and the first row with a matching link is
				// refreshed. For example, with rows 3 to 7 visible and the link at 5, only item 5
				// is notified. With nothing laid out, both bounds are -1, so the loop runs once
				// with i = -1 and the check skips it.
				for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
					if (i != -1 && Url.equalsIgnoreCase(alVideo.get(i).getStrVLink())) {
						videoRVListAdapter.notifyItemChanged(i);
						break;
					}
				}
			}
		} catch (Exception e) {
			// When a targeted update throws (the log names IllegalStateException), the whole list
			// is refreshed instead.
			e.printStackTrace();
			
			MyLog.d(TAG, "onDownloadStatusChanged IllegalStateException="+e.getMessage());
			videoRVListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemCallertuneClicked(int position, String Url) {

	}

	@Override
	public void onItemCancelClicked(int position, String Url) {
		activity.performAdsClick();

		String strTitle = alVideo.get(position).getStrTitle();
		// The removed value shows whether progress was being tracked; only then is the cancel
		// toast shown below.
		Integer iProg = BaseAct.progressMapBase.remove(Url);

		AnalyticsHelper.getInstance(activity).TrackEvent("Video Screen", "Video List Cancel Clicked", "Video List Cancel Clicked - " + strTitle, null);

		// Status is read before cancelDownload so the branches below see the state the download
		// was in when cancel was pressed.
		Status status = activity.downloadManager.getStatus(Url);
		activity.downloadManager.cancelDownload(Url);

		if (status == Status.COMPLETE) {
		}
		if (status == Status.IN_PROGRESS || status == Status.IN_QUEUE || status == Status.INCOMPLETE) {
			if (iProg != null) {
				Toast toast = Toast.makeText(activity, "Song download cancelled", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			
			// When the cancelled link is the one BaseAct.strSongURL holds, the activity's own
			// download icon is shown again.
			if(Url.equalsIgnoreCase(BaseAct.strSongURL))
			{
				activity.imgvwDownload.setVisibility(View.VISIBLE);
			}
		}

		videoRVListAdapter.notifyItemChanged(position);

		// The row is refreshed again after 1000 ms so it shows the state once the cancel has been
		// applied.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				videoRVListAdapter.notifyItemChanged(position);

			}
		}, 1000);
	}

	@Override
	public void onItemClick(View itemView, int pos) {
		onItemPlayPauseClicked(pos, alVideo.get(pos).getStrVLink());
	}

	@Override
	public void onItemDownloadClicked(int position, String Url) {
		// Registers again so this list receives the progress and status callbacks for the download
		// it starts.
		activity.setDownloadListener(this);
		activity.performAdsClick();

		String strTitle = alVideo.get(position).getStrTitle();

		AnalyticsHelper.getInstance(activity).TrackEvent("Video Screen", "Video List Download Button Clicked", "Download Button Clicked - " + strTitle, null);

		activity.startItemDownloading(position, Url);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				videoRVListAdapter.notifyItemChanged(position);

			}
		}, 1000);
	}

	@Override
	public void onItemDownloadProgressChanged(String Url, int iProgress) {
		MyLog.d(TAG, "onItemDownloadProgressChanged url=" + Url + "; iProgress=" + iProgress);

		synchronized (Url) {

			BaseAct.progressMapBase.put(Url, iProgress);

			// The progress is stored first, so a row scrolled into view later binds with it.
			// Visible rows are then rebound directly through their holder instead of via
			// notifyItemChanged.
			int first = layoutManager.findFirstVisibleItemPosition();
			for (int i = first; i <= layoutManager.findLastVisibleItemPosition(); i++) {
				if (i != -1 && Url.equalsIgnoreCase(alVideo.get(i).getStrVLink())) {
					// Child views are indexed from the first visible row. For example, with the
					// first visible row at 4 and a match at 6, getChildAt(2) is used.
					View view = rclvwVideos.getChildAt(i - layoutManager.findFirstVisibleItemPosition());
					if (view != null) {
						ViewHolder holder = (ViewHolder) rclvwVideos.getChildViewHolder(view);
						videoRVListAdapter.bindViewHolder(holder, i);
					}
					break;
				}
			}
		}
	}

	@Override
	public void onItemFavouriteClicked(int position, String Url) {

	}

	@Override
	public void onItemPlayPauseClicked(int position, String Url) {
		// The link is read from the list, not from the Url argument, so onItemClick and direct
		// calls behave alike.
		strVideoURL = alVideo.get(position).getStrVLink();

		BaseAct.bShowAds = false;

		Intent videoViewIntent = new Intent(activity, VideoViewAct.class);
		if (checkLocalVideoFile()) {
			videoViewIntent.putExtra("videoUrl", strLocalVideoURL);
			videoViewIntent.putExtra("isLocal", true);
		} else {
			// With no complete local file and no network, a toast is shown and the player is not
			// started.
			if (!mUtilities.isOnline()) {
				mUtilities.showToast(AppConstants.NetworkNotAvailable);
				return;
			}
			videoViewIntent.putExtra("videoUrl", strVideoURL);
			videoViewIntent.putExtra("isLocal", false);
		}

		videoViewIntent.putExtra("position", position);
		videoViewIntent.putParcelableArrayListExtra("com.brabelor.musiclib.VIDEO_LIST", alVideo);
		videoViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(videoViewIntent);

		AnalyticsHelper.getInstance(activity).TrackEvent("Videos Screen", "Videos List Item Clicked", "Videos List Item Clicked", null);
	}

	@Override
	public void onItemRingtoneClicked(int position, String Url) {

	}

	@Override
	public void onItemShareClicked(int position, String Url) {
		activity.createShareIntent(Url);
	}

}
