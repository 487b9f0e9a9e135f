/*
 * Binds the rows of one pager page from a page-local song list. onBindViewHolder fills the text
 * and colour, and works out the playing row from BaseAct's static playback fields and
 * FavouriteListActivity.FAVOURITE_LIST_ID. It wires the row, play/pause, download and cancel views
 * to one shared SongPagerRowClickListener and the favourite icon to a
 * SongPagerFavouriteClickListener. Download controls come from the activity's DownloadManager
 * through showDownloadControls, and the favourite icon from a DatabaseHelper_Favourites opened in
 * the constructor. Every bind reads this global state fresh, so a notifyDataSetChanged after a
 * playback or download change redraws each row correctly.
 */
package com.brabelor.musiclib.v2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.helper.DatabaseHelper_Favourites;
import com.brabelor.musiclib.helper.PagerItemControlListener;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.SongListPagerEnt;

import java.util.ArrayList;

/**
 * Rows of one song page: title, artist or album, play/pause, download with progress and cancel,
 * and favourite. The playing row is drawn in the highlight colour with the pause icon. Row
 * positions and alAudio are those of this page only. Its click listeners are
 * SongPagerRowClickListener and SongPagerFavouriteClickListener.
 */
public class SongPagerRVListItemsAdapter extends RecyclerView.Adapter<SongPagerRVListItemsAdapter.ViewHolder> {

    /**
     * Package-private so the two click listeners can reach the activity, list, settings, callback
     * and database through the adapter.
     */
    final BaseAct activity;
    /**
     * Holds only this page's songs; SongRVListPagerAdapter passes a new list made from a slice, so
     * indexes run from 0 to the page size minus 1.
     */
    final ArrayList<AudioCls> alAudio;
    final SongListPagerEnt songListPagerEnt;
    final PagerItemControlListener pagerItemControlListener;
    final DatabaseHelper_Favourites databaseHelper_Favourites;

    public SongPagerRVListItemsAdapter(BaseAct activity, ArrayList<AudioCls> alAudio,
                                       SongListPagerEnt songListPagerEnt, PagerItemControlListener pagerItemControlListener) {
        this.activity = activity;
        this.alAudio = alAudio;
        this.songListPagerEnt = songListPagerEnt;
        this.pagerItemControlListener = pagerItemControlListener;
        // One favourites helper per adapter, that is per instantiated page; every bind and every
        // favourite click queries it.
        this.databaseHelper_Favourites = new DatabaseHelper_Favourites(activity);
    }

    @Override
    public int getItemCount() {
        // No null guard here, unlike SongRVListAdapter, so alAudio must not be null.
        return alAudio.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View v = LayoutInflater.from(activity).inflate(songListPagerEnt.res_layout_songs_pager_list_item, parent, false);
        return new ViewHolder(v, songListPagerEnt);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AudioCls audioCls = alAudio.get(position);
        String strSongLink = audioCls.getStrSLink();

        holder.txtvwSongTitle.setText(audioCls.getStrTitle());
        holder.txtvwSongTitle.setAllCaps(songListPagerEnt.setAllCaps);
        // The typeface is applied only when the flag is set and a typeface is given; otherwise the
        // layout's typeface stays.
        if (songListPagerEnt.Typeface_Required && songListPagerEnt.typeface != null) {
            holder.txtvwSongTitle.setTypeface(songListPagerEnt.typeface);
            holder.txtvwSongArtist.setTypeface(songListPagerEnt.typeface);
        }
        // One TextView shows either the album or the artist, chosen per settings, not both.
        holder.txtvwSongArtist.setText(songListPagerEnt.bShowAlbumName ? audioCls.getStrAlbum() : audioCls.getStrArtist());

        // Same rule as SongListPagerFragment.highlightOnListItem: only while this list is the
        // playing source and favourites are not.
        boolean bPlayingRow = BaseAct.LIST_ARTIST_ID == BaseAct.BASE_ARTIST_ID
                && FavouriteListActivity.FAVOURITE_LIST_ID != 1
                && strSongLink != null && strSongLink.equalsIgnoreCase(BaseAct.strSongURL);
        // Title and artist both get a colour on every bind, so a recycled holder never keeps a
        // highlight from a row it showed before.
        int iColor = bPlayingRow ? songListPagerEnt.res_color_item_highlight : songListPagerEnt.res_color_item_normal;
        holder.txtvwSongTitle.setTextColor(iColor);
        holder.txtvwSongArtist.setTextColor(iColor);

        // One listener serves the row, play/pause, download and cancel views; it tells them apart
        // by view id, and any id it does not match plays the song.
        SongPagerRowClickListener rowClickListener = new SongPagerRowClickListener(this, position);
        holder.itemView.setOnClickListener(rowClickListener);
        if (songListPagerEnt.Item_Play_Pause_Required) {
            holder.imgvwSongPlayPause.setVisibility(View.VISIBLE);
            // Pause shows only on the playing row while a song plays and is not paused; a paused
            // playing row is highlighted but shows play.
            holder.imgvwSongPlayPause.setImageResource(bPlayingRow && BaseAct.bSongPlaying && !BaseAct.bSongPaused
                    ? songListPagerEnt.res_drawable_list_pause : songListPagerEnt.res_drawable_list_play);
            holder.imgvwSongPlayPause.setOnClickListener(rowClickListener);
        } else {
            holder.imgvwSongPlayPause.setVisibility(View.GONE);
        }

        // Runs on every bind whatever the settings flags, so recycled rows always match the
        // current download status.
        showDownloadControls(activity.downloadManager, strSongLink, holder.imgvwSongDownload,
                holder.progBarDownload, holder.imgvwDownloadCancel);
        holder.imgvwSongDownload.setOnClickListener(rowClickListener);
        holder.imgvwDownloadCancel.setOnClickListener(rowClickListener);

        if (songListPagerEnt.Favourite_Required) {
            holder.imgvwSongFavourite.setVisibility(View.VISIBLE);
            // One database lookup per bind decides the icon, so favourites changed elsewhere show
            // after a rebind.
            holder.imgvwSongFavourite.setImageResource(databaseHelper_Favourites.getSong(strSongLink) != null
                    ? songListPagerEnt.res_drawable_favourite_selected : songListPagerEnt.res_drawable_favourite_normal);
            // A new listener per bind captures this holder and position, so the icon it changes is
            // the one on screen.
            holder.imgvwSongFavourite.setOnClickListener(new SongPagerFavouriteClickListener(this, position, holder));
        } else {
            holder.imgvwSongFavourite.setVisibility(View.GONE);
        }
    }

    /**
     * A song row's download controls: the download icon while not downloaded, progress (from
     * BaseAct.progressMapBase) and cancel while queued or downloading, neither once complete.
     */
    static void showDownloadControls(DownloadManager downloadManager, String strSongLink,
            ImageView imgvwDownload, ProgressBar progBarDownload, ImageView imgvwDownloadCancel) {
        // Any status other than COMPLETE, IN_PROGRESS or IN_QUEUE, including null, falls to the
        // last branch and shows the download icon.
        DownloadManager.Status status = downloadManager.getStatus(strSongLink);
        if (status == DownloadManager.Status.COMPLETE) {
            // INVISIBLE rather than GONE keeps the download icon's space, so the row layout does
            // not shift between states.
            imgvwDownload.setVisibility(View.INVISIBLE);
            progBarDownload.setVisibility(View.GONE);
            imgvwDownloadCancel.setVisibility(View.GONE);
        } else if (status == DownloadManager.Status.IN_PROGRESS || status == DownloadManager.Status.IN_QUEUE) {
            Integer iProgress = BaseAct.progressMapBase.get(strSongLink);
            imgvwDownload.setVisibility(View.INVISIBLE);
            progBarDownload.setVisibility(View.VISIBLE);
            // A queued song with no entry in progressMapBase yet shows an empty bar at 0.
            progBarDownload.setProgress(iProgress != null ? iProgress : 0);
            imgvwDownloadCancel.setVisibility(View.VISIBLE);
        } else {
            imgvwDownload.setVisibility(View.VISIBLE);
            progBarDownload.setVisibility(View.GONE);
            imgvwDownloadCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Views of one song row, found by the ids in SongListPagerEnt.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtvwSongTitle;
        final TextView txtvwSongArtist;
        final ImageView imgvwSongPlayPause;
        final ImageView imgvwSongDownload;
        final ProgressBar progBarDownload;
        final ImageView imgvwDownloadCancel;
        final ImageView imgvwSongFavourite;

        /**
         * All seven ids must exist in the row layout: findViewById returns null for a missing id,
         * and onBindViewHolder uses every field without a null check.
         */
        public ViewHolder(View v, SongListPagerEnt songListPagerEnt) {
            super(v);
            txtvwSongTitle = v.findViewById(songListPagerEnt.res_id_txtvwSongTitle);
            txtvwSongArtist = v.findViewById(songListPagerEnt.res_id_txtvwSongArtist);
            imgvwSongPlayPause = v.findViewById(songListPagerEnt.res_id_imgvwSongPlayPause);
            imgvwSongDownload = v.findViewById(songListPagerEnt.res_id_imgvwSongDownload);
            progBarDownload = v.findViewById(songListPagerEnt.res_id_progBarDownload);
            imgvwDownloadCancel = v.findViewById(songListPagerEnt.res_id_imgvwDownloadCancel);
            imgvwSongFavourite = v.findViewById(songListPagerEnt.res_id_imgvwSongFavourite);
        }
    }
}
