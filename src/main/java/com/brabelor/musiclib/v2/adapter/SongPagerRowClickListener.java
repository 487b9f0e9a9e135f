/*
 * Routes clicks from a pager row to PagerItemControlListener, passing the page-relative position
 * and the page's own song list. Download and cancel clicks go to their own callbacks. Every other
 * view, including the play/pause icon, which is not matched by id, goes to
 * onPagerItemPlayPauseClicked.
 */
package com.brabelor.musiclib.v2.adapter;

import android.view.View;

/**
 * Clicks on a song row and its play, download and cancel icons. The icon is told apart by its
 * view id; a click anywhere else on the row plays the song.
 */
class SongPagerRowClickListener implements View.OnClickListener {

    final SongPagerRVListItemsAdapter adapter;
    /**
     * Page-relative row index, fixed at bind time.
     */
    final int position;

    SongPagerRowClickListener(SongPagerRVListItemsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == adapter.songListPagerEnt.res_id_imgvwSongDownload) {
            adapter.pagerItemControlListener.onPagerItemDownloadClicked(position, adapter.alAudio);
        } else if (id == adapter.songListPagerEnt.res_id_imgvwDownloadCancel) {
            adapter.pagerItemControlListener.onPagerItemCancelClicked(position, adapter.alAudio);
        } else {
            adapter.pagerItemControlListener.onPagerItemPlayPauseClicked(position, adapter.alAudio);
        }
    }
}
