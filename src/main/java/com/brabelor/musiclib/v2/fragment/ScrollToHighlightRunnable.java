/*
 * Scrolls a SongListFragment's list toward the highlighted row when run: it reads the static
 * iLastHighlightPosition and smooth-scrolls there only if baseAct's checkIfVisible reports that
 * row as not visible.
 */
package com.brabelor.musiclib.v2.fragment;

import android.support.v7.widget.RecyclerView;

class ScrollToHighlightRunnable implements Runnable {
    final SongListFragment fragment;

    ScrollToHighlightRunnable(SongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.baseAct.checkIfVisible(fragment.layoutManager, SongListFragment.iLastHighlightPosition)) {
            fragment.layoutManager.smoothScrollToPosition(fragment.rclvwSongs, new RecyclerView.State(), SongListFragment.iLastHighlightPosition);
        }
    }
}
