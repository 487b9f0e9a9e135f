/*
 * Toggles a song's favourite state when its favourite icon is tapped, using the adapter's
 * favourites helper, page list and activity. The adapter creates one instance per bound row,
 * fixing the row position and view holder at bind time. onClick looks the song up in the
 * page-local list and checks the database. It then deletes or adds the song, sets the row icon to
 * match, and shows a centred short toast for each of the four outcomes.
 */
package com.brabelor.musiclib.v2.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabelor.musiclib.template.AudioCls;

/**
 * Click handler for a row's favourite icon. It toggles the song in the favourites database, keyed
 * by its SLink.
 */
class SongPagerFavouriteClickListener implements View.OnClickListener {

    final SongPagerRVListItemsAdapter adapter;
    /**
     * Index into the adapter's page-local alAudio, fixed when the row was bound, so it stays right
     * only until the row is bound again.
     */
    final int position;
    /**
     * The holder whose icon is swapped; onBindViewHolder makes a new listener on every bind, so
     * this is the holder showing the row at that time.
     */
    final SongPagerRVListItemsAdapter.ViewHolder viewHolder;

    SongPagerFavouriteClickListener(SongPagerRVListItemsAdapter adapter, int position, SongPagerRVListItemsAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The listener is told before the toggle, so it sees the state from before the change.
        adapter.pagerItemControlListener.onPagerItemFavouriteClicked(position, adapter.alAudio);
        // The song is read after the listener call, so it is whatever that call leaves at this
        // position in alAudio.
        AudioCls audioCls = adapter.alAudio.get(position);
        // A non-null result from getSong means the song is already a favourite.
        if (adapter.databaseHelper_Favourites.getSong(audioCls.getStrSLink()) != null) {
            if (adapter.databaseHelper_Favourites.deleteSong(audioCls)) {
                // The icon changes only when the database call succeeds. On failure the icon is
                // kept and a toast is shown.
                viewHolder.imgvwSongFavourite.setImageResource(adapter.songListPagerEnt.res_drawable_favourite_normal);
                Toast toast = Toast.makeText(adapter.activity, "Song Removed from Favourites", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Toast toast = Toast.makeText(adapter.activity, "Unable to remove Song from Favourites", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (adapter.databaseHelper_Favourites.addSong(audioCls)) {
            Toast toast = Toast.makeText(adapter.activity, "Song Added to Favourites", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            viewHolder.imgvwSongFavourite.setImageResource(adapter.songListPagerEnt.res_drawable_favourite_selected);
        } else {
            Toast toast = Toast.makeText(adapter.activity, "Unable to add Song to Favourites", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
