/*
 * FavouriteListFragment implements it to play the song at the clicked position.
 */
package com.brabelor.musiclib.v2.listener;

import android.view.View;

/**
 * Click on the item at position of a RecyclerView list.
 */
public interface OnRVItemClickListener {
    void onItemClick(View view, int position);
}
