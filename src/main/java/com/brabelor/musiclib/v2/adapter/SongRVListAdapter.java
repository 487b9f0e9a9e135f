/*
 * Shows the full song list in one RecyclerView. Each row's title colour and play/pause icon come
 * from BaseAct's static playback state and SongListFragment.iLastHighlightPosition. Each download
 * control's visibility comes from getControlVisibility, which reads DownloadManager status and
 * BaseAct.progressMapBase. Control clicks go to ItemControlListener with the position and link,
 * and row clicks go to OnRVItemClickListener. refreshListItem updates one control on a visible row
 * without a full rebind and hands off-screen rows to AdapterListener; it needs the RecyclerView
 * captured in onAttachedToRecyclerView first.
 */
package com.brabelor.musiclib.v2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.helper.ItemControlListener;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.SongListEnt;
import com.brabelor.musiclib.v2.fragment.SongListFragment;
import com.brabelor.musiclib.v2.listener.AdapterListener;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.util.ArrayList;

/**
 * Binds song rows whose download controls follow each link's status in DownloadManager and whose
 * playing row is highlighted.
 */
public class SongRVListAdapter extends RecyclerView.Adapter<SongRVListAdapter.ViewHolder> {

    SongListEnt songListEnt;
    ArrayList<AudioCls> alAudio;
    DownloadManager downloadManager;
    ItemControlListener itemControlListener;
    /**
     * May be null, in which case row clicks do nothing; itemControlListener has no such guard.
     */
    OnRVItemClickListener itemClickListener;
    /**
     * Told when refreshListItem finds no row on screen for the position. Null until set.
     */
    AdapterListener adapterListener;
    /**
     * Null until the adapter is attached, and while null refreshListItem treats every row as off
     * screen.
     */
    RecyclerView recyclerView;

    public SongRVListAdapter(Context context, SongListEnt songListEnt, ArrayList<AudioCls> alAudio,
                             DownloadManager downloadManager, ItemControlListener itemControlListener,
                             OnRVItemClickListener itemClickListener) {
        this.songListEnt = songListEnt;
        this.alAudio = alAudio;
        this.downloadManager = downloadManager;
        this.itemControlListener = itemControlListener;
        this.itemClickListener = itemClickListener;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * The visibility a row control should have for the link's download status: download only while
     * INCOMPLETE, cancel while IN_QUEUE or IN_PROGRESS, the progress bar while IN_PROGRESS with a
     * percentage of 0..99 in BaseAct.progressMapBase. Play/pause and other views are always shown.
     */
    int getControlVisibility(int viewId, String strSLink) {
        // The status is fetched fresh on every call, so each of the three controls in a bind reads
        // DownloadManager once.
        DownloadManager.Status status = downloadManager.getStatus(strSLink);
        boolean bVisible = true;
        if (viewId == songListEnt.res_id_imgvwSongDownload) {
            // Only INCOMPLETE shows the download icon, so a completed, queued or running download,
            // or any other status, hides it.
            bVisible = status == DownloadManager.Status.INCOMPLETE;
        } else if (viewId == songListEnt.res_id_imgvwDownloadCancel) {
            bVisible = status == DownloadManager.Status.IN_QUEUE || status == DownloadManager.Status.IN_PROGRESS;
        } else if (viewId == songListEnt.res_id_progBarDownload) {
            // A running download at 45 shows the bar, but at 100, or with no entry in the map, the
            // bar is hidden even while the status is still IN_PROGRESS.
            Integer iPercentage = BaseAct.progressMapBase.get(strSLink);
            bVisible = status == DownloadManager.Status.IN_PROGRESS && iPercentage != null
                    && iPercentage >= 0 && iPercentage < 100;
        }
        // Hidden controls become INVISIBLE, not GONE, so the row keeps its layout.
        return bVisible ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Sets one control (viewId from SongListEnt) of the row at position to match the current
     * download status. A row that is not on screen is left to the adapter listener.
     */
    public void refreshListItem(int viewId, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // is the off-screen case.
        RecyclerView.ViewHolder holder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(position) : null;
        if (holder == null) {
            if (adapterListener != null) {
                // The full refresh is left to the listener; with no listener set, the call does
                // nothing.
                adapterListener.refreshAdapter();
            }
            return;
        }
        // Only visibility changes here, not the progress value; a control whose id is absent from
        // the row layout is skipped.
        View view = holder.itemView.findViewById(viewId);
        if (view != null) {
            view.setVisibility(getControlVisibility(viewId, alAudio.get(position).getStrSLink()));
        }
    }

    /**
     * The playing row is the last highlighted position of SongListFragment while this list is the
     * playing source (not favourites) and its link is the current song.
     */
    private boolean isPlayingRow(int position) {
        // Requiring the position to equal iLastHighlightPosition as well as the link means a
        // second row with the same link is not highlighted.
        return BaseAct.LIST_ARTIST_ID == BaseAct.BASE_ARTIST_ID && FavouriteListActivity.FAVOURITE_LIST_ID != 1
                && position == SongListFragment.iLastHighlightPosition
                && alAudio.get(position).getStrSLink() != null && alAudio.get(position).getStrSLink().equalsIgnoreCase(BaseAct.strSongURL);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String strSLink = alAudio.get(position).getStrSLink();

        holder.txtvwSongTitle.setText(alAudio.get(position).getStrTitle());
        holder.txtvwSongArtist.setText(alAudio.get(position).getStrArtist());

        boolean bPlayingRow = isPlayingRow(position);
        // Only the title is recoloured; the artist keeps the colour from the layout.
        holder.txtvwSongTitle.setTextColor(bPlayingRow ? songListEnt.res_color_item_highlight : songListEnt.res_color_item_normal);
        // Only bSongPlaying is checked, not bSongPaused, so the icon follows that flag alone.
        holder.imgvwSongPlayPause.setImageResource(bPlayingRow && BaseAct.bSongPlaying
                ? songListEnt.res_drawable_list_pause : songListEnt.res_drawable_list_play);

        holder.imgvwSongDownload.setVisibility(getControlVisibility(songListEnt.res_id_imgvwSongDownload, strSLink));
        holder.imgvwDownloadCancel.setVisibility(getControlVisibility(songListEnt.res_id_imgvwDownloadCancel, strSLink));
        holder.progBarDownload.setVisibility(getControlVisibility(songListEnt.res_id_progBarDownload, strSLink));
        // The progress value is set even when the bar is hidden, so it is already right when the
        // bar appears; a missing entry gives 0.
        Integer iPercentage = BaseAct.progressMapBase.get(strSLink);
        holder.progBarDownload.setProgress(iPercentage != null ? iPercentage : 0);

        // The anonymous listeners capture position and strSLink from this bind, so they act on the
        // song that was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener means row clicks are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.imgvwSongPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemControlListener is called without a null check, so it must be set for play,
                // download and cancel clicks.
                itemControlListener.onItemPlayPauseClicked(position, strSLink);
            }
        });
        holder.imgvwSongDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the row at 0% at once, before the listener starts the download.
                holder.progBarDownload.setProgress(0);
                holder.progBarDownload.setVisibility(View.VISIBLE);
                holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);
                holder.imgvwSongDownload.setVisibility(View.INVISIBLE);
                // The listener call comes last, so a refresh it triggers through refreshListItem
                // overwrites this early state with the real one.
                itemControlListener.onItemDownloadClicked(position, strSLink);
            }
        });
        holder.imgvwDownloadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemControlListener.onItemCancelClicked(position, strSLink);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context because the constructor's context is not stored.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(songListEnt.res_layout_song_list_item, parent, false);
        // The holder takes the adapter so it can read the view ids from songListEnt.
        return new ViewHolder(this, v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return alAudio != null ? alAudio.size() : 0;
    }

    /**
     * Holds the row's views, found once per holder by the ids in the adapter's SongListEnt.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final SongRVListAdapter adapter;
        TextView txtvwSongTitle, txtvwSongArtist;
        ImageView imgvwSongPlayPause, imgvwSongDownload, imgvwDownloadCancel;
        ProgressBar progBarDownload;

        public ViewHolder(SongRVListAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;
            txtvwSongTitle = v.findViewById(adapter.songListEnt.res_id_txtvwSongTitle);
            txtvwSongArtist = v.findViewById(adapter.songListEnt.res_id_txtvwSongArtist);
            imgvwSongPlayPause = v.findViewById(adapter.songListEnt.res_id_imgvwSongPlayPause);
            imgvwSongDownload = v.findViewById(adapter.songListEnt.res_id_imgvwSongDownload);
            imgvwDownloadCancel = v.findViewById(adapter.songListEnt.res_id_imgvwDownloadCancel);
            progBarDownload = v.findViewById(adapter.songListEnt.res_id_progBarDownload);
        }
    }
}
