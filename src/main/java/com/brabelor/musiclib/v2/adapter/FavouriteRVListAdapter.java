/*
 * Shows the favourite songs in a RecyclerView whose layout, view ids, colours, drawables and
 * visible controls all come from a FavouriteListEnt, so the caller decides how rows look.
 * onBindViewHolder reads the row's AudioCls, fills in the title and the artist or album,
 * highlights the song in the player, and lets SongPagerRVListItemsAdapter.showDownloadControls set
 * the download controls from DownloadManager. Taps are passed on with the row's position and link:
 * a tap on the whole row goes to OnRVItemClickListener, and a tap on a control goes to
 * ItemControlListener.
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
import com.brabelor.musiclib.v2.entity.FavouriteListEnt;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.util.ArrayList;

/**
 * Binds the favourite song rows: title, artist (or album), the playing song's highlight, and the
 * play, favourite, download and cancel controls, whose state follows each link's download status
 * in DownloadManager.
 */
public class FavouriteRVListAdapter extends RecyclerView.Adapter<FavouriteRVListAdapter.ViewHolder> {

    Context context;
    /**
     * Holds every resource id, colour and drawable and the flags that show or hide each control;
     * both inflation and binding read it.
     */
    FavouriteListEnt favouriteListEnt;
    /**
     * The rows, indexed by adapter position; null is allowed and gives an empty list.
     */
    ArrayList<AudioCls> alAudio;
    /**
     * Asked, per row, for the download status of the row's link.
     */
    DownloadManager downloadManager;
    ItemControlListener itemControlListener;
    OnRVItemClickListener itemClickListener;

    public FavouriteRVListAdapter(Context context, FavouriteListEnt favouriteListEnt, ArrayList<AudioCls> alAudio,
                                  DownloadManager downloadManager, ItemControlListener itemControlListener,
                                  OnRVItemClickListener itemClickListener) {
        this.context = context;
        this.favouriteListEnt = favouriteListEnt;
        this.alAudio = alAudio;
        this.downloadManager = downloadManager;
        this.itemControlListener = itemControlListener;
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtvwSongTitle, txtvwSongArtist;
        ImageView imgvwSongPlayPause, imgvwSongDownload, imgvwDownloadCancel, imgvwSongFavourite;
        ProgressBar progBarDownload;

        /**
         * The inflated layout must contain every one of these ids, because onBindViewHolder uses
         * each view without checking for null.
         */
        public ViewHolder(FavouriteListEnt favouriteListEnt, View v) {
            super(v);
            txtvwSongTitle = v.findViewById(favouriteListEnt.res_id_txtvwSongTitle);
            txtvwSongArtist = v.findViewById(favouriteListEnt.res_id_txtvwSongArtist);
            imgvwSongPlayPause = v.findViewById(favouriteListEnt.res_id_imgvwSongPlayPause);
            imgvwSongDownload = v.findViewById(favouriteListEnt.res_id_imgvwSongDownload);
            imgvwDownloadCancel = v.findViewById(favouriteListEnt.res_id_imgvwDownloadCancel);
            imgvwSongFavourite = v.findViewById(favouriteListEnt.res_id_imgvwSongFavourite);
            progBarDownload = v.findViewById(favouriteListEnt.res_id_progBarDownload);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(favouriteListEnt.res_layout_favourite_list_item, parent, false);
        return new ViewHolder(favouriteListEnt, v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The link is read once and captured by the click listeners; it is the key for the
        // highlight, the download status and every control callback.
        final String strSLink = alAudio.get(position).getStrSLink();
        holder.txtvwSongTitle.setText(alAudio.get(position).getStrTitle());
        // bShowAlbumName picks what the second line shows: the album if set, otherwise the artist.
        if (favouriteListEnt.bShowAlbumName) {
            holder.txtvwSongArtist.setText(alAudio.get(position).getStrAlbum());
        } else {
            holder.txtvwSongArtist.setText(alAudio.get(position).getStrArtist());
        }
        // The row of the song in the player is highlighted, but only while the favourites are the
        // playing list.
        if (FavouriteListActivity.FAVOURITE_LIST_ID == 1 && strSLink.equalsIgnoreCase(BaseAct.strSongURL)) {
            holder.txtvwSongTitle.setTextColor(favouriteListEnt.res_color_item_highlight);
            holder.txtvwSongArtist.setTextColor(favouriteListEnt.res_color_item_highlight);
        } else {
            // This reset is needed because a recycled holder may still carry the highlight colours
            // from the row it showed before.
            holder.txtvwSongTitle.setTextColor(favouriteListEnt.res_color_item_normal);
            holder.txtvwSongArtist.setTextColor(favouriteListEnt.res_color_item_normal);
        }

        // The play drawable is set on every bind whatever the player is doing, so a recycled row
        // never keeps another row's icon.
        holder.imgvwSongPlayPause.setImageResource(favouriteListEnt.res_drawable_list_play);
        holder.imgvwSongPlayPause.setVisibility(favouriteListEnt.Item_Play_Pause_Required ? View.VISIBLE : View.GONE);
        // Every row here is a favourite, so its icon shows the selected state.
        holder.imgvwSongFavourite.setImageResource(favouriteListEnt.res_drawable_favourite_selected);
        holder.imgvwSongFavourite.setVisibility(favouriteListEnt.Item_Favourite_Required ? View.VISIBLE : View.GONE);

        // When downloads are enabled, the shared helper sets the icon, progress bar and cancel
        // button from the link's status in DownloadManager; otherwise all three are hidden.
        if (favouriteListEnt.Item_Download_Required) {
            SongPagerRVListItemsAdapter.showDownloadControls(downloadManager, strSLink, holder.imgvwSongDownload,
                    holder.progBarDownload, holder.imgvwDownloadCancel);
        } else {
            holder.imgvwSongDownload.setVisibility(View.GONE);
            holder.imgvwDownloadCancel.setVisibility(View.GONE);
            holder.progBarDownload.setVisibility(View.GONE);
        }

        // Each bind replaces the listeners, so a recycled holder reports the position and link of
        // the row it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row tap passes the view; the control taps below pass the position
                // together with the link.
                itemClickListener.onItemClick(v, position);
            }
        });
        holder.imgvwSongPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemControlListener.onItemPlayPauseClicked(position, strSLink);
            }
        });
        holder.imgvwSongFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemControlListener.onItemFavouriteClicked(position, strSLink);
            }
        });
        holder.imgvwSongDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return alAudio != null ? alAudio.size() : 0;
    }
}
