/*
 * Pages a song list for a ViewPager. getCount gives the number of pages. instantiateItem inflates
 * a page, copies that page's slice of songs into a new list and attaches a
 * SongPagerRVListItemsAdapter to it, and destroyItem removes the page. Live pages are kept by
 * index in recyclerViews so getRecyclerView and notifyDataSetChanged can reach them. The
 * PagerItemControlListener must be set before pages are built, because each page adapter keeps the
 * reference it was given when created.
 */
package com.brabelor.musiclib.v2.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabelor.musiclib.helper.PagerItemControlListener;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.SongListPagerEnt;

import java.util.ArrayList;

/**
 * Splits the song list into pages of single_list_size songs. Each page is a RecyclerView whose
 * SongPagerRVListItemsAdapter holds only that page's songs, so row positions and the lists handed
 * to the PagerItemControlListener are relative to the page.
 */
public class SongRVListPagerAdapter extends PagerAdapter {

    final BaseAct activity;
    final ArrayList<AudioCls> alAudio;
    final SongListPagerEnt songListPagerEnt;
    /**
     * Not final and set after construction; pages built before setPagerItemControlListener keep
     * the old value, possibly null.
     */
    PagerItemControlListener pagerItemControlListener;
    /** The RecyclerView of each instantiated page, by page index. */
    private final SparseArray<RecyclerView> recyclerViews = new SparseArray<>();

    public SongRVListPagerAdapter(BaseAct activity, ArrayList<AudioCls> alAudio, SongListPagerEnt songListPagerEnt) {
        this.activity = activity;
        this.alAudio = alAudio;
        this.songListPagerEnt = songListPagerEnt;
    }

    public void setPagerItemControlListener(PagerItemControlListener pagerItemControlListener) {
        this.pagerItemControlListener = pagerItemControlListener;
    }

    /**
     * The RecyclerView of page, or null while that page is not instantiated (the current page
     * always is once the pager has been laid out).
     */
    public RecyclerView getRecyclerView(int page) {
        return recyclerViews.get(page);
    }

    /**
     * Number of pages: the song count divided by single_list_size, rounded up. 120 songs in pages
     * of 50 give 3; an empty or null list gives 0.
     */
    @Override
    public int getCount() {
        int iSize = alAudio != null ? alAudio.size() : 0;
        // single_list_size must be positive, since 0 divides by zero here.
        return (iSize + songListPagerEnt.single_list_size - 1) / songListPagerEnt.single_list_size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its inflated view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(songListPagerEnt.res_layout_songs_pager_item, container, false);
        RecyclerView recyclerView = view.findViewById(songListPagerEnt.res_id_rclvwSongs);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        int iFrom = position * songListPagerEnt.single_list_size;
        // The last page may be short: with 120 songs in pages of 50, page 2 runs from 100 to
        // min(150, 120) = 120, giving 20 songs.
        int iTo = Math.min(iFrom + songListPagerEnt.single_list_size, alAudio.size());
        // Copying the subList view means later changes to alAudio do not reach this page; a rebind
        // of the page reuses the same copy.
        ArrayList<AudioCls> alPageAudio = new ArrayList<>(alAudio.subList(iFrom, iTo));
        recyclerView.setAdapter(new SongPagerRVListItemsAdapter(activity, alPageAudio, songListPagerEnt, pagerItemControlListener));
        recyclerViews.put(position, recyclerView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removed so notifyDataSetChanged does not rebind a page that has left the pager.
        recyclerViews.remove(position);
    }

    /**
     * Also rebinds the rows of every instantiated page, so download and favourite states made
     * elsewhere show.
     */
    @Override
    public void notifyDataSetChanged() {
        for (int i = 0; i < recyclerViews.size(); i++) {
            // getAdapter is never null here because instantiateItem sets the adapter before
            // storing the view.
            recyclerViews.valueAt(i).getAdapter().notifyDataSetChanged();
        }
        // The rows are rebound first, then super lets the ViewPager recount its pages.
        super.notifyDataSetChanged();
    }
}
