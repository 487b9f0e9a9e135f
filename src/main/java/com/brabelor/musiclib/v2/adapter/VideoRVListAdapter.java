/*
 * Binds a list of VideoCls rows, each showing a title, an album or artist line, a thumbnail and
 * download controls, with layout and view ids taken from a VideoListEnt. On every bind,
 * updateVideoControls asks DownloadManager for the status of the row's video link; for downloads
 * in progress it also reads the percentage from BaseAct.progressMapBase. It then shows the
 * matching mix of progress bar, percent text, and cancel, download and play buttons. Download and
 * cancel clicks switch the row's controls at once and then hand the position and link to the
 * ItemControlListener, as do play and share, while a click on the whole row goes to the
 * OnRVItemClickListener.
 */
package com.brabelor.musiclib.v2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager;
import com.brabelor.musiclib.helper.ItemControlListener;
import com.brabelor.musiclib.helper.PicassoHelper;
import com.brabelor.musiclib.lazylist.ImageLoader_new;
import com.brabelor.musiclib.template.VideoCls;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.VideoListEnt;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.util.ArrayList;

public class VideoRVListAdapter extends RecyclerView.Adapter<VideoRVListAdapter.ViewHolder> {

    Context context;
    ArrayList<VideoCls> alVideo;
    DownloadManager downloadManager;
    ImageLoader_new imageLoader;
    Utilities mUtilities;
    ItemControlListener itemControlListener;
    OnRVItemClickListener itemClickListener;

    VideoListEnt videoListEnt;

    public VideoRVListAdapter(Context context, VideoListEnt videoListEnt, ArrayList<VideoCls> alVideo,
                              DownloadManager downloadManager, ItemControlListener itemControlListener,
                              OnRVItemClickListener itemClickListener) {
        this.context = context;
        this.videoListEnt = videoListEnt;
        this.alVideo = alVideo;
        this.downloadManager = downloadManager;
        this.itemControlListener = itemControlListener;
        this.itemClickListener = itemClickListener;
        mUtilities = new Utilities(context);
        imageLoader = new ImageLoader_new(context);
    }

    /**
     * Called on every bind. Because holders are reused, the titles, percent text and thumbnail are
     * reset before the status-specific visibilities are set.
     */
    private void updateVideoControls(final ViewHolder holder, final int position) {

        final String strVLink = alVideo.get(position).getStrVLink();
        DownloadManager.Status downloadStatus = downloadManager.getStatus(strVLink);

        holder.txtvwVideoTitle.setText(alVideo.get(position).getStrTitle());
        // bShowAlbumName picks the second line: the album when true, the artist otherwise.
        if (videoListEnt.bShowAlbumName) {
            holder.txtvwVideoArtist.setText(alVideo.get(position).getStrAlbum());
        } else {
            holder.txtvwVideoArtist.setText(alVideo.get(position).getStrArtist());
        }
        holder.txtvwDownloadPercent.setText("");

        // Load the thumbnail
        String strTlink = alVideo.get(position).getStrTlink();
        // The app icon is set first so a reused row does not keep an earlier thumbnail. It stays
        // when the link is null or empty, and is also passed to PicassoHelper otherwise.
        holder.imgvwVideoThumb.setImageResource(videoListEnt.res_drawable_appIcon);
        if (strTlink != null && !strTlink.equalsIgnoreCase("")) {
            PicassoHelper picassoHelper = new PicassoHelper(context, holder.imgvwVideoThumb,
                    alVideo.get(position).getStrTlink(), videoListEnt.res_drawable_appIcon);
            picassoHelper.apply(0);
        }
        // Matches the bar's minimum height to the row container; before the first layout getHeight
        // returns 0, so this has no effect on a row that has not been laid out yet.
        holder.progBarDownload.setMinimumHeight(holder.frmlayVideoItem.getHeight());

        // COMPLETE shows only the play button among the download controls.
        if (downloadStatus == DownloadManager.Status.COMPLETE) {
            holder.progBarDownload.setVisibility(View.INVISIBLE);
            holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
            holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
            holder.imgvwVideoDownload.setVisibility(View.INVISIBLE);
            holder.imgvwVideoPlay.setVisibility(View.VISIBLE);
        }
        // INCOMPLETE shows only the download button among the download controls.
        if (downloadStatus == DownloadManager.Status.INCOMPLETE) {
            holder.progBarDownload.setVisibility(View.INVISIBLE);
            holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
            holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
            holder.imgvwVideoDownload.setVisibility(View.VISIBLE);
            holder.imgvwVideoPlay.setVisibility(View.INVISIBLE);
        }

        // IN_QUEUE shows only the cancel button, so a queued download can be withdrawn before it
        // starts.
        if (downloadStatus == DownloadManager.Status.IN_QUEUE) {
            holder.progBarDownload.setVisibility(View.INVISIBLE);
            holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
            holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);
            holder.imgvwVideoDownload.setVisibility(View.INVISIBLE);
            holder.imgvwVideoPlay.setVisibility(View.INVISIBLE);
        }

        // IN_PROGRESS with a stored percentage from 0 to 99 shows bar, text and cancel; for
        // example, 42 gives a bar at 42 and the text 42%. Any other stored value, such as 100,
        // leaves just cancel, and no stored value hides all controls. A status matching none of
        // the four checks leaves visibilities as the reused row had them.
        if (downloadStatus == DownloadManager.Status.IN_PROGRESS) {
            if (BaseAct.progressMapBase.containsKey(strVLink)) {
                int iPercentage = BaseAct.progressMapBase.get(strVLink);
                if (iPercentage >= 0 && iPercentage < 100) {
                    holder.progBarDownload.setVisibility(View.VISIBLE);
                    holder.progBarDownload.setProgress(iPercentage);
                    holder.txtvwDownloadPercent.setVisibility(View.VISIBLE);
                    holder.txtvwDownloadPercent.setText(iPercentage + "%");
                    holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);
                    holder.imgvwVideoPlay.setVisibility(View.INVISIBLE);
                    holder.imgvwVideoDownload.setVisibility(View.INVISIBLE);
                } else {
                    holder.progBarDownload.setVisibility(View.INVISIBLE);
                    holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
                    holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);
                    holder.imgvwVideoPlay.setVisibility(View.INVISIBLE);
                    holder.imgvwVideoDownload.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.progBarDownload.setVisibility(View.INVISIBLE);
                holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
                holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
                holder.imgvwVideoPlay.setVisibility(View.INVISIBLE);
                holder.imgvwVideoDownload.setVisibility(View.INVISIBLE);
            }
        }

        // Download and cancel change the row before the listener is called, so the tap shows at
        // once. The position and link passed on are those captured at this bind.
        holder.imgvwVideoDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the row at 0% with bar, text and cancel visible, matching the IN_PROGRESS
                // look.
                holder.txtvwDownloadPercent.setText("0%");
                holder.progBarDownload.setProgress(0);
                holder.progBarDownload.setVisibility(View.VISIBLE);
                holder.txtvwDownloadPercent.setVisibility(View.VISIBLE);
                holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);
                holder.imgvwVideoPlay.setVisibility(View.INVISIBLE);
                holder.imgvwVideoDownload.setVisibility(View.INVISIBLE);
                itemControlListener.onItemDownloadClicked(position, strVLink);
            }
        });

        holder.imgvwDownloadCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns the row to the INCOMPLETE look, with only the download button shown.
                holder.txtvwDownloadPercent.setText("0%");
                holder.progBarDownload.setProgress(0);
                holder.progBarDownload.setVisibility(View.INVISIBLE);
                holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
                holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
                holder.imgvwVideoPlay.setVisibility(View.INVISIBLE);
                holder.imgvwVideoDownload.setVisibility(View.VISIBLE);
                itemControlListener.onItemCancelClicked(position, strVLink);
            }
        });

        holder.imgvwVideoPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemControlListener.onItemPlayPauseClicked(position, strVLink);
            }
        });

        // Share is optional: findViewById returns null when the item layout has no view with that
        // id, so the listener is set only when the view exists.
        if (holder.imgvwVideoShare != null) {
            holder.imgvwVideoShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemControlListener.onItemShareClicked(position, strVLink);
                }
            });
        }
    }

    @Override
    public VideoRVListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(videoListEnt.res_layout_video_list_item, parent, false);
        // The holder looks its views up through this adapter's videoListEnt, which the constructor
        // has already set.
        ViewHolder vh = new ViewHolder(this, v);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final VideoRVListAdapter adapter;

        TextView txtvwVideoTitle, txtvwVideoArtist, txtvwDownloadPercent;;
        ImageView imgvwVideoThumb, imgvwVideoPlay, imgvwVideoDownload, imgvwDownloadCancel, imgvwVideoShare;
        ProgressBar progBarDownload;
        LinearLayout frmlayVideoItem;

        public ViewHolder(VideoRVListAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;

            // set the views
            txtvwVideoTitle = v.findViewById(adapter.videoListEnt.res_id_txtvwVideoTitle);
            txtvwVideoArtist = v.findViewById(adapter.videoListEnt.res_id_txtvwVideoArtist);
            imgvwVideoThumb = v.findViewById(adapter.videoListEnt.res_id_imgvwVideoThumb);
            progBarDownload = v.findViewById(adapter.videoListEnt.res_id_progBarDownload);
            imgvwVideoPlay = v.findViewById(adapter.videoListEnt.res_id_imgvwVideoPlay);
            txtvwDownloadPercent = v.findViewById(adapter.videoListEnt.res_id_txtvwDownloadPercent);
            imgvwVideoDownload = v.findViewById(adapter.videoListEnt.res_id_imgvwVideoDownload);
            imgvwDownloadCancel = v.findViewById(adapter.videoListEnt.res_id_imgvwDownloadCancel);
            frmlayVideoItem = v.findViewById(adapter.videoListEnt.res_id_frmlayVideoItem);
            imgvwVideoShare = v.findViewById(adapter.videoListEnt.res_id_imgvwVideoShare);

            v.setSelected(true);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The listener may be null, in which case row clicks are ignored; the controls are then
        // bound by updateVideoControls.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        updateVideoControls(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return alVideo != null ? alVideo.size() : 0;
    }
}
