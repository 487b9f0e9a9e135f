/*
 * Works as a screen over the shared player state held in BaseAct statics: onAttach registers the
 * fragment for download and highlight callbacks, onCreate opens the favourites database and takes
 * the configuration from the static set by initFavouriteListFragment, and onCreateView loads the
 * songs into alAudio and an adapter that calls back into this class. Row actions either hand a
 * copy of alAudio to the player through playSong or drive baseAct's download manager, while
 * BaseAct.progressMapBase, keyed by song link, carries download progress between callbacks.
 * onDestroy closes the database.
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
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.DatabaseHelper_Favourites;
import com.brabelor.musiclib.helper.HighlightListener;
import com.brabelor.musiclib.helper.ItemControlListener;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.adapter.FavouriteRVListAdapter;
import com.brabelor.musiclib.v2.anim.DividerItemDecoration;
import com.brabelor.musiclib.v2.entity.FavouriteListEnt;
import com.brabelor.musiclib.v2.listener.DownloadListener;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.util.ArrayList;

/**
 * Lists the favourite songs stored in DatabaseHelper_Favourites. A row plays its song through the
 * host BaseAct's player with the favourites as the playing list, its favourite icon removes it,
 * and it downloads with progress and cancel. The fragment registers itself as the download and
 * highlight listener of its BaseAct.
 */
public class FavouriteListFragment extends Fragment implements HighlightListener, ItemControlListener, DownloadListener, OnRVItemClickListener {
    /**
     * Also the value playSong writes into BaseAct.strPlayFrom to mark where playback started.
     */
    public static final String TAG = "FavouriteListFragment";
    /**
     * Must be set through initFavouriteListFragment before the fragment is created. onCreate
     * copies it into mFavouriteListEnt, and without it onCreateView closes the screen.
     */
    static FavouriteListEnt favouriteListEnt;
    /**
     * Supplies the layout, the RecyclerView id and the ad setting; null means no configuration
     * arrived and onCreateView closes the screen.
     */
    FavouriteListEnt mFavouriteListEnt;
    BaseAct baseAct;
    RecyclerView rclvwFavouriteSongs;
    FavouriteRVListAdapter favouriteRVListAdapter;
    DatabaseHelper_Favourites databaseHelper_Favourites;
    /**
     * Replaced by the database contents in onCreateView; row positions from the adapter index into
     * it.
     */
    ArrayList<AudioCls> alAudio = new ArrayList<>();
    private Utilities mUtilities;
    /**
     * Bound to the looper of the thread that creates the fragment; used only for the delayed play
     * click.
     */
    Handler handler = new Handler();

    public static void initFavouriteListFragment(FavouriteListEnt favouriteListEnt) {
        FavouriteListFragment.favouriteListEnt = favouriteListEnt;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a BaseAct host; any other activity throws ClassCastException here.
        baseAct = (BaseAct) activity;
        // Registered at attach time, before any view exists, so the callbacks below check the
        // adapter for null.
        baseAct.setDownloadListener(this);
        baseAct.setHighlightListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUtilities = new Utilities(baseAct);
        databaseHelper_Favourites = new DatabaseHelper_Favourites(baseAct);
        // When the static is null, mFavouriteListEnt stays null and onCreateView takes the restart
        // path.
        if (favouriteListEnt != null) {
            mFavouriteListEnt = favouriteListEnt;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mFavouriteListEnt != null) {
            View rootView = inflater.inflate(mFavouriteListEnt.res_layout_favourite_list_screen, container, false);
            // Read fresh every time the view is created, so the list matches the database on each
            // rebuild.
            alAudio = databaseHelper_Favourites.getAllSongs();
            MyLog.d(TAG, "favourites = " + alAudio.size());
            if (alAudio.isEmpty()) {
                mUtilities.showToast(AppConstants.DataNotAvailable);
            }
            rclvwFavouriteSongs = rootView.findViewById(mFavouriteListEnt.res_id_rclvwFavouriteSongs);
            rclvwFavouriteSongs.setLayoutManager(new LinearLayoutManager(getActivity()));
            rclvwFavouriteSongs.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // This fragment is passed twice, as the row control listener and as the click
            // listener, and the download manager is BaseAct's own.
            favouriteRVListAdapter = new FavouriteRVListAdapter(baseAct, mFavouriteListEnt, alAudio, baseAct.downloadManager, this, this);
            rclvwFavouriteSongs.setAdapter(favouriteRVListAdapter);
            return rootView;
        } else {
            // No screen configuration available: ask the app to restart and close this screen
            Intent intent = new Intent(getActivity().getApplicationContext().getPackageName() + ".RESTART_APP");
            baseAct.sendBroadcast(intent);
            baseAct.removeNotification();
            baseAct.setResult(5);
            baseAct.finish();
            // The base Fragment returns no view, so this path shows nothing while the activity
            // finishes.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when onCreateView took the restart path.
        if (favouriteRVListAdapter != null) {
            // Rebinds every row so download and playback changes made while the screen was paused
            // show up.
            favouriteRVListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        databaseHelper_Favourites.close();
    }

    /**
     * Rows highlight the song in the player by its link while the favourites are the playing
     * list, so a redraw is all a highlight change needs.
     */
    @Override
    public void highlightOnListItem(int iPosition) {
        // Redraws only while FAVOURITE_LIST_ID is 1, the value playSong sets when this list starts
        // playback.
        if (FavouriteListActivity.FAVOURITE_LIST_ID == 1 && favouriteRVListAdapter != null) {
            favouriteRVListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeHighlightOnListItems() {
        if (favouriteRVListAdapter != null) {
            favouriteRVListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int iPosition) {
        // The ad runs first, then playback starts, then the event is logged; playSong does not
        // change alAudio, so the title lookup still matches.
        if (mFavouriteListEnt.showAdOnFavListItemClicked) {
            baseAct.performAdsClick();
        }
        playSong(iPosition);
        AnalyticsHelper.getInstance(baseAct).TrackEvent("Favourites Screen", "Favourites List Item Clicked",
                "Favourites List Item Clicked - " + alAudio.get(iPosition).getStrTitle(), null);
    }

    @Override
    public void onItemPlayPauseClicked(int iPosition, String strSongLink) {
        playSong(iPosition);
        AnalyticsHelper.getInstance(baseAct).TrackEvent("Favourites Screen", "Favourites List Play Clicked",
                "Favourites List Play Clicked - " + alAudio.get(iPosition).getStrTitle(), null);
    }

    /**
     * Makes a copy of the favourites the playing list (FAVOURITE_LIST_ID = 1, so the other lists
     * stop highlighting) and plays the song at iPosition the way the song pager does: the current
     * track is stopped and reset, the player is shown, and play is clicked 800 ms later.
     */
    private void playSong(int iPosition) {
        // Taken again here so the player's highlight callbacks come to this list from now on.
        baseAct.setHighlightListener(this);
        BaseAct.strPlayFrom = TAG;
        // A copy, so a later removal from alAudio does not shift the playing list: after playing
        // index 2 and removing row 0, alBaseAudio still holds the same song at 2.
        BaseAct.alBaseAudio = new ArrayList<>(alAudio);
        FavouriteListActivity.FAVOURITE_LIST_ID = 1;
        // Both counters get the same index; the title and link below are read from the copy at
        // that index.
        BaseAct.PLAY_SONG_NUMBER = iPosition;
        BaseAct.iPosition = iPosition;
        BaseAct.strSongTitle = BaseAct.alBaseAudio.get(iPosition).getStrTitle();
        baseAct.txtvwTitle.setText(BaseAct.strSongTitle);
        BaseAct.strSongURL = BaseAct.alBaseAudio.get(iPosition).getStrSLink();
        // With no player yet there is nothing to stop, and only the title and player view are
        // updated.
        if (BaseAct.mediaPlayer != null) {
            // stop runs only while playing; reset then returns the player to its idle state so a
            // new source can be set, and the flags and seek bar are cleared to match.
            if (BaseAct.mediaPlayer.isPlaying()) {
                BaseAct.mediaPlayer.stop();
            }
            BaseAct.bSongPlaying = false;
            baseAct.isPrepared = false;
            BaseAct.mediaPlayer.reset();
            baseAct.skBar.setProgress(0);
            baseAct.skBar.setSecondaryProgress(0);
        }
        baseAct.removeNotification();
        baseAct.showPlayer(iPosition, BaseAct.alBaseAudio.get(iPosition));
        favouriteRVListAdapter.notifyDataSetChanged();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The click goes through the player's own play button, so starting playback
                // follows whatever that button does.
                baseAct.imgvwPlayPause.performClick();
            }
        }, 800);
    }

    /**
     * Removes the song from the favourites and from this list.
     */
    @Override
    public void onItemFavouriteClicked(int iPosition, String strSongLink) {
        baseAct.performAdsClick();
        // Read before the removal below, which would shift later rows into this position.
        AudioCls audioCls = alAudio.get(iPosition);
        AnalyticsHelper.getInstance(baseAct).TrackEvent("Favourites Screen", "Favourites List Favourite Clicked",
                "Favourites List Favourite Clicked - " + audioCls.getStrTitle(), null);
        String strMessage = "Unable to remove Song from Favourites";
        // On failure the list and rows stay as they are and only the failure toast shows.
        if (databaseHelper_Favourites.deleteSong(audioCls)) {
            // Later rows move up one: removing index 1 from [A, B, C] leaves [A, C], so the whole
            // list is redrawn rather than a single row.
            alAudio.remove(iPosition);
            favouriteRVListAdapter.notifyDataSetChanged();
            strMessage = "Song Removed from Favourites";
        }
        Toast toast = Toast.makeText(baseAct, strMessage, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onItemDownloadClicked(int iPosition, String strSongLink) {
        // Registered again so the download callbacks come to this fragment.
        baseAct.setDownloadListener(this);
        baseAct.performAdsClick();
        AnalyticsHelper.getInstance(baseAct).TrackEvent("Favourites Screen", "Item Download Button Clicked",
                "Item Download Button Clicked - " + alAudio.get(iPosition).getStrTitle(), null);
        // The row is rebound afterwards so it can show its new download state.
        baseAct.startItemDownloading(iPosition, strSongLink);
        favouriteRVListAdapter.notifyItemChanged(iPosition);
    }

    @Override
    public void onItemCancelClicked(int iPosition, String strSongLink) {
        baseAct.performAdsClick();
        // A non-null progress means the download had reported progress, which gates the toast.
        Integer iProgress = BaseAct.progressMapBase.remove(strSongLink);
        AnalyticsHelper.getInstance(baseAct).TrackEvent("Favourites Screen", "Favourites List Cancel Clicked",
                "Favourites List Cancel Clicked - " + alAudio.get(iPosition).getStrTitle(), null);
        // Read before cancelDownload so it is the state from before the cancel.
        Status status = baseAct.downloadManager.getStatus(strSongLink);
        baseAct.downloadManager.cancelDownload(strSongLink);
        // Only a download that was queued, running or incomplete before the cancel counts as
        // cancelled; for any other status the row is just rebound.
        if (status == Status.IN_PROGRESS || status == Status.IN_QUEUE || status == Status.INCOMPLETE) {
            if (iProgress != null) {
                Toast toast = Toast.makeText(baseAct, "Song download cancelled", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // Links compare ignoring case; a match means the cancelled song is the one in the
            // player, whose download button is offered again.
            if (strSongLink.equalsIgnoreCase(BaseAct.strSongURL)) {
                baseAct.imgvwDownload.setVisibility(View.VISIBLE);
            }
        }
        favouriteRVListAdapter.notifyItemChanged(iPosition);
    }

    @Override
    public void onItemCallertuneClicked(int iPosition, String strSongLink) {
    }

    @Override
    public void onItemRingtoneClicked(int iPosition, String strSongLink) {
    }

    @Override
    public void onItemShareClicked(int iPosition, String strSongLink) {
    }

    @Override
    public void onDownloadStatusChanged(DownloadStatus status, String strSongLink, String strFilePath) {
        MyLog.d(TAG, "onDownloadStatusChanged status=" + status + "; Url=" + strSongLink + "; filePath=" + strFilePath);
        // The player's download icon is hidden while its song is complete or downloading, and
        // shown for any other status.
        if (status == DownloadStatus.COMPLETE) {
            // A finished download drops its progress entry, so a later cancel on that link finds
            // no progress and shows no toast.
            BaseAct.progressMapBase.remove(strSongLink);
        }
        if (strSongLink.equalsIgnoreCase(BaseAct.strSongURL)) {
            baseAct.imgvwDownload.setVisibility(status == DownloadStatus.COMPLETE
                    || status == DownloadStatus.DOWNLOADING ? View.INVISIBLE : View.VISIBLE);
        }
        refreshRows(strSongLink);
    }

    @Override
    public void onItemDownloadProgressChanged(String strSongLink, int iProgress) {
        // The shared map keeps only the latest percent per link; cancel reads and removes it, and
        // completion removes it.
        BaseAct.progressMapBase.put(strSongLink, iProgress);
        refreshRows(strSongLink);
    }

    /**
     * Rebinds the rows of this link, or nothing when the view is gone.
     */
    private void refreshRows(String strSongLink) {
        if (favouriteRVListAdapter == null) {
            return;
        }
        // A song may be listed more than once; every matching row is rebound, comparing links
        // ignoring case.
        for (int i = 0; i < alAudio.size(); i++) {
            if (strSongLink.equalsIgnoreCase(alAudio.get(i).getStrSLink())) {
                favouriteRVListAdapter.notifyItemChanged(i);
            }
        }
    }
}
