/*
 * Shows one list of songs in a RecyclerView and turns each row action (click, play/pause,
 * download, cancel, callertune, ringtone, share) into calls on the host BaseAct, whose static
 * fields hold the playing queue, position and URL. Its config must be placed in the static
 * songListEnt by initFragment before creation, and the songs come from the fragment arguments. The
 * playing-row highlight lives in the static iLastHighlightPosition, shared with
 * ScrollToHighlightRunnable, while BaseAct's static progressMapBase holds download progress by
 * URL. While attached, the fragment is BaseAct's download and highlight listener, so status and
 * progress callbacks rebind the matching visible row.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.dm.Downloader.DownloadStatus;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.HighlightListener;
import com.brabelor.musiclib.helper.ItemControlListener;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.CallerTuneCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.adapter.SongRVListAdapter;
import com.brabelor.musiclib.v2.anim.DividerItemDecoration;
import com.brabelor.musiclib.v2.entity.SongListEnt;
import com.brabelor.musiclib.v2.listener.AdapterListener;
import com.brabelor.musiclib.v2.listener.DownloadListener;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.util.ArrayList;

public class SongListFragment extends Fragment implements HighlightListener, ItemControlListener, AdapterListener,DownloadListener,OnRVItemClickListener {
	public static final String TAG = "SongListFragment";
	SongRVListAdapter songRVListAdapter;
	RecyclerView rclvwSongs;
	private SongListEnt mSongListEnt;
	/**
	 * Static, so one value serves every instance; a later initFragment call replaces it for
	 * fragments created afterwards.
	 */
	static SongListEnt songListEnt;
	BaseAct baseAct;
	private ArrayList<AudioCls> alAudio = new ArrayList<>();
	private Utilities mUtilities;
	/**
	 * Static and shared by every instance and by ScrollToHighlightRunnable; starts at row 0.
	 */
	public static int iLastHighlightPosition = 0;
	LinearLayoutManager layoutManager;


	public SongListFragment() {

	}

	/**
	 * Must run before the fragment's onCreate; otherwise mSongListEnt stays null and onCreateView
	 * takes the restart path.
	 */
	public static void initFragment(SongListEnt songListEnt) {
		SongListFragment.songListEnt = songListEnt;
	}
	
	/**
	 * Needs mSongListEnt and baseAct already set. Builds a vertical list with dividers and hands
	 * this fragment to the adapter as item-control, click and adapter listener, so every row
	 * callback below comes back here.
	 */
	private void setupViews(View rootView) {
		rclvwSongs = rootView.findViewById(mSongListEnt.res_id_rclvwSongs);

		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		rclvwSongs.setHasFixedSize(true);
		rclvwSongs.setLayoutManager(layoutManager);
		rclvwSongs.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		// The adapter gets the alAudio reference loaded in onCreateView, so this must run after
		// that assignment.
		songRVListAdapter = new SongRVListAdapter(baseAct, mSongListEnt, alAudio, baseAct.downloadManager, this, this);
		songRVListAdapter.setAdapterListener(this);
		rclvwSongs.setAdapter(songRVListAdapter);

		
	}
	
	@Override
	public void highlightOnListItem(int iPlayingSong) {
		if(BaseAct.LIST_ARTIST_ID == BaseAct.BASE_ARTIST_ID && FavouriteListActivity.FAVOURITE_LIST_ID != 1){
			if (iPlayingSong != iLastHighlightPosition) {

				View lastItemChild = layoutManager.findViewByPosition(iLastHighlightPosition);
				if (lastItemChild != null) {
					SongRVListAdapter.ViewHolder viewHolder = (SongRVListAdapter.ViewHolder) rclvwSongs.getChildViewHolder(lastItemChild);
					songRVListAdapter.bindViewHolder(viewHolder, iLastHighlightPosition);
				}
				View currItemChild = layoutManager.findViewByPosition(iPlayingSong);
				if (currItemChild != null) {
					SongRVListAdapter.ViewHolder viewHolder = (SongRVListAdapter.ViewHolder) rclvwSongs.getChildViewHolder(currItemChild);
					songRVListAdapter.bindViewHolder(viewHolder, iPlayingSong);
				}

			}

			// Stored even when the position is unchanged, so a repeated call still refreshes all
			// rows and scrolls.
			iLastHighlightPosition = iPlayingSong;
			songRVListAdapter.notifyDataSetChanged();
			// Posted to the list's message queue, so the visibility check runs after this call
			// returns rather than against the rows as they stand now.
			rclvwSongs.post(new ScrollToHighlightRunnable(SongListFragment.this));

		}

	}

	@Override
	public void removeHighlightOnListItems() {
		View lastItemChild = layoutManager.findViewByPosition(iLastHighlightPosition);
		if (lastItemChild != null) {
			SongRVListAdapter.ViewHolder viewHolder = (SongRVListAdapter.ViewHolder) rclvwSongs.getChildViewHolder(lastItemChild);
			songRVListAdapter.bindViewHolder(viewHolder, iLastHighlightPosition);
		}else{
			songRVListAdapter.notifyItemChanged(iLastHighlightPosition);
		}

	}

	@Override
	public void refreshAdapter() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		baseAct = (BaseAct) activity;
		baseAct.setDownloadListener(this);
		baseAct.setHighlightListener(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Released with the fragment; the next list to attach registers itself.
		baseAct.setDownloadListener(null);
		baseAct.setHighlightListener(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// baseAct is already set because onAttach runs before onCreate.
		mUtilities = new Utilities(baseAct);
		// The instance copy is replaced only when the static is non-null; after both checks it
		// equals songListEnt unless the static is null and an earlier copy exists.
		if(songListEnt != null ){
			mSongListEnt = songListEnt;
		}
		if (mSongListEnt == null ) {
			mSongListEnt = songListEnt;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView;
		if (mSongListEnt != null ) {

			rootView = inflater.inflate(mSongListEnt.res_layout_song_screen,
					container, false);
			// Without the key, alAudio stays the empty list it was created with, and the list
			// shows no rows.
			if (getArguments().containsKey("com.brabelor.musiclib.SONG_LIST"))
				alAudio = getArguments().getParcelableArrayList(
						"com.brabelor.musiclib.SONG_LIST");
			MyLog.d(TAG, "getArguments alAudio = " + alAudio.size());
			setupViews(rootView);
		} else {
			// Restart Base Activity if Activity is kill due to any reason
			Intent broadCastIntent = new Intent(getActivity().getApplicationContext().getPackageName() + ".RESTART_APP");
			baseAct.sendBroadcast(broadCastIntent);
			baseAct.removeNotification();
			baseAct.setResult(5);
			baseAct.finish();
			// Fragment's default onCreateView returns null, so no view is shown while the activity
			// finishes.
			rootView = super.onCreateView(inflater, container, savedInstanceState);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rebinds every row on return, so highlight and download changes made while paused are
		// drawn.
		if (songRVListAdapter != null)
			songRVListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownloadStatusChanged(DownloadStatus status, String Url, String filePath) {
		MyLog.d(TAG, "onDownloadStatusChanged status=" + status + "; Url=" + Url + "; filePath=" + filePath);
		if (status == DownloadStatus.COMPLETE) {
			BaseAct.progressMapBase.remove(Url);
			if (Url.equalsIgnoreCase(BaseAct.strSongURL)) baseAct.imgvwDownload.setVisibility(View.INVISIBLE);
		} else {
			if (status == DownloadStatus.DOWNLOADING) {
				if (Url.equalsIgnoreCase(BaseAct.strSongURL)) baseAct.imgvwDownload.setVisibility(View.INVISIBLE);
			} else {
				if (Url.equalsIgnoreCase(BaseAct.strSongURL)) baseAct.imgvwDownload.setVisibility(View.VISIBLE);

			}
		}
		try {
			synchronized (Url) {
				// With no rows laid out, both positions are -1, so the loop runs once with i = -1
				// and skips it. Any exception here, such as an index past alAudio, falls back to a
				// full refresh posted to the list.
				for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
					if (i != -1) {
						if (Url.equalsIgnoreCase(alAudio.get(i).getStrSLink())) {
							MyLog.d(TAG, "onDownloadStatusChanged notifyItemChanged start i=" + i + "; Url=" + Url + ";");
							songRVListAdapter.notifyItemChanged(i);
							MyLog.d(TAG, "onDownloadStatusChanged notifyItemChanged finish i=" + i + "; Url=" + Url + ";");
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.d(TAG, "onDownloadStatusChanged Exception e=" + e.getMessage());
			rclvwSongs.post(new Runnable() {
				@Override
				public void run() {
					songRVListAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onItemPlayPauseClicked(int position, String Url) {
		// The current song's button pauses or resumes it through the player's play/pause button;
		// any other row's button reuses the row-click path, passing no view.
		if (BaseAct.bSongPlaying && Url.equalsIgnoreCase(BaseAct.strSongURL)) baseAct.imgvwPlayPause.performClick();
		else onItemClick(null, position);
		// Send Analytics data
		String strTitle = alAudio.get(position).getStrTitle();
		AnalyticsHelper.getInstance(baseAct).TrackEvent("Songs Screen", "Songs List Play Clicked", "Songs List Play Clicked - " + strTitle, null);
	}

	@Override
	public void onItemDownloadClicked(final int position, final String Url) {
		baseAct.setDownloadListener(this);

		String strTitle = alAudio.get(position).getStrTitle();
		AnalyticsHelper.getInstance(baseAct).TrackEvent("Songs Screen", "Item Download Button Clicked", "Item Download Button Clicked - " + strTitle, null);


		baseAct.startItemDownloading(position, Url);
		songRVListAdapter.notifyItemChanged(position);
        // One second later the row's progress bar and cancel views are refreshed again, on the
        // looper of the thread that clicked.
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				songRVListAdapter.refreshListItem(mSongListEnt.res_id_progBarDownload,position);
				songRVListAdapter.refreshListItem(mSongListEnt.res_id_imgvwDownloadCancel,position);
			}
		},1000);

	}

	@Override
	public void onItemCancelClicked(final int position,final String Url) {

		String strTitle = alAudio.get(position).getStrTitle();
		Integer progress = BaseAct.progressMapBase.remove(Url);
		// Send Analytics data
		AnalyticsHelper.getInstance(baseAct).TrackEvent("Songs Screen", "Songs List Cancel Clicked", "Songs List Cancel Clicked - " + strTitle, null);
		// Read before cancelDownload, so the checks below see the status from before the cancel.
		Status status = baseAct.downloadManager.getStatus(Url);
		baseAct.downloadManager.cancelDownload(Url);
		// A completed download gets only the row refresh: no toast and no player icon change.
		if (status == Status.COMPLETE) {
		} else {
			if (status == Status.IN_PROGRESS || status == Status.IN_QUEUE || status == Status.INCOMPLETE) {
				if (progress != null) {
					Toast toast = Toast.makeText(baseAct,
							"Song download cancelled", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				if (Url.equalsIgnoreCase(BaseAct.strSongURL))
					baseAct.imgvwDownload.setVisibility(View.VISIBLE);
			}
		}
		songRVListAdapter.notifyItemChanged(position);
		// One second later the row's download, progress, cancel and play/pause views are
		// re-rendered.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				songRVListAdapter.refreshListItem(mSongListEnt.res_id_imgvwSongDownload,position);
				songRVListAdapter.refreshListItem(mSongListEnt.res_id_progBarDownload,position);
				songRVListAdapter.refreshListItem(mSongListEnt.res_id_imgvwDownloadCancel, position);
				songRVListAdapter.refreshListItem(mSongListEnt.res_id_imgvwSongPlayPause, position);
			}
		},1000);
	}

	@Override
	public void onItemDownloadProgressChanged(String Url,int iProgress) {
		MyLog.d(TAG, "onItemDownloadProgressChanged url=" + Url + "; iProgress=" + iProgress);
		try {
			synchronized (Url) {
					BaseAct.progressMapBase.put(Url, iProgress);
					for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
						if (i != -1) {
							if (Url.equalsIgnoreCase(alAudio.get(i).getStrSLink())) {
								// Child index is the adapter position minus the first visible one:
								// with row 12 first visible and a match at 14, child 2 is used.
								View currItemChild = rclvwSongs.getChildAt(i - layoutManager.findFirstVisibleItemPosition());
								if (currItemChild != null) {
									SongRVListAdapter.ViewHolder viewHolder = (SongRVListAdapter.ViewHolder) rclvwSongs.getChildViewHolder(currItemChild);
									songRVListAdapter.bindViewHolder(viewHolder, i);
								}else{
									// With no child at that index, the change is posted as
									// notifyItemChanged for the list's next pass instead.
									final int finalI = i;
									rclvwSongs.post(new Runnable() {
										@Override
										public void run() {
											songRVListAdapter.notifyItemChanged(finalI);
										}
									});
								}
								break;
							}
						}
					}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemFavouriteClicked(int position,String Url) {

	}

	@Override
	public void onItemCallertuneClicked(int position, String Url) {
		ArrayList<CallerTuneCls> alCallerTuneCls = alAudio.get(position).getAlCallerTuneCls();
		if (alCallerTuneCls != null) {
			if (alCallerTuneCls.size() > 0) {
				FragmentManager fragmentManager = baseAct.getSupportFragmentManager();
				CallertuneDialogFragment callertuneDialogFragment = new CallertuneDialogFragment();
				Bundle bd = new Bundle();
				bd.putString("song_title", alAudio.get(position)
						.getStrTitle());
				bd.putParcelableArrayList(
						"com.brabelor.musiclib.CALLER_TUNE", alCallerTuneCls);
				callertuneDialogFragment.setArguments(bd);
				callertuneDialogFragment.show(fragmentManager, "CallertuneDialogFragment");
			} else {
				Toast toast = Toast.makeText(baseAct,
						AppConstants.DataNotAvailable,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			Toast toast = Toast.makeText(baseAct,
					AppConstants.DataNotAvailable,
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		String strTitle = alAudio.get(position).getStrTitle();
		AnalyticsHelper.getInstance(baseAct).TrackEvent(
				"Songs Screen",
				"Songs List Callertune Clicked",
				"Songs List Callertune Clicked - " + strTitle, null);
	}

	@Override
	public void onItemRingtoneClicked(int position, String Url) {
		String strRingtone = baseAct.downloadManager.getFilePath(Url);
		String strTitle = alAudio.get(position).getStrTitle();
		String strArtistName = alAudio.get(position).getStrArtist();
		baseAct.setAsRingTone(strRingtone, strTitle, strArtistName);
		AnalyticsHelper.getInstance(baseAct).TrackEvent(
				"Songs Screen",
				"Songs List Ringtone Clicked",
				"Songs List Ringtone Clicked", null);
	}

	@Override
	public void onItemShareClicked(int position, String Url) {
		baseAct.createShareIntent(Url);
	}

	@Override
	public void onItemClick(View view, int position) {
		baseAct.setHighlightListener(this);
		removeHighlightOnListItems();
		BaseAct.strPlayFrom = "SongListFragment";
		// With FAVOURITE_LIST_ID set to 0 below, this makes highlightOnListItem's condition true
		// for this list.
		BaseAct.BASE_ARTIST_ID = BaseAct.LIST_ARTIST_ID;
		// BaseAct gets this fragment's list object itself, so both play from the same alAudio.
		BaseAct.alBaseAudio = alAudio;
		FavouriteListActivity.FAVOURITE_LIST_ID = 0;
		BaseAct.PLAY_SONG_NUMBER = position;
		BaseAct.iPosition = position;
		BaseAct.strSongTitle = alAudio.get(BaseAct.iPosition).getStrTitle();
		baseAct.txtvwTitle.setText(BaseAct.strSongTitle);
		BaseAct.strSongURL = alAudio.get(BaseAct.iPosition).getStrSLink();

		// reset returns the player to its idle state, and isPrepared false marks it unprepared, so
		// the play/pause click below starts the new URL from scratch.
		if(BaseAct.mediaPlayer != null) {
			if (BaseAct.mediaPlayer.isPlaying())
				BaseAct.mediaPlayer.stop();
			BaseAct.bSongPlaying = false;
			baseAct.isPrepared = false;
			BaseAct.mediaPlayer.reset();
			baseAct.skBar.setProgress(0);
			baseAct.skBar.setSecondaryProgress(0);
		}
		baseAct.removeNotification();
		// Offline playback still starts when the download manager reports the song COMPLETE;
		// otherwise the NetworkNotAvailable toast is shown and nothing plays.
		if (mUtilities.isOnline()) {
			baseAct.imgvwPlayPause.performClick();
		} else if(baseAct.downloadManager.getStatus(BaseAct.strSongURL) == Status.COMPLETE) baseAct.imgvwPlayPause.performClick();
		else mUtilities.showToast(AppConstants.NetworkNotAvailable);
	}
}
