/*
 * Opens BaseAct when an item in the video category list is clicked, passing the home items,
 * more-apps list, wallpapers and a header text. A position inside videoCategories uses that
 * category's name, and later positions use "All Videos". Instead of an artist id, it passes
 * FIRST_FRAGMENT_INDEX, which is offset past every audio entry.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

public class VideoItemClickListener implements OnRVItemClickListener
{
    final HomeActivity activity;

    public VideoItemClickListener(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        activity.incrementInterstitialCount();

        // Only videoCategories bounds this test, but the index below also reads audioCategories,
        // so both lists must be loaded.
        if (position < activity.videoCategories.size()) {
            Intent itemIntent = new Intent(activity, BaseAct.class);
            itemIntent.putParcelableArrayListExtra(
                    "com.brabelor.musiclib.v2.HOME_ITEMS_LIST", activity.alHomeItems);
            itemIntent
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            itemIntent.putExtra("com.brabelor.musiclib.v2.HEADER_TEXT", ""
                    + activity.videoCategories.get(position).getName());
            itemIntent.putExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST", activity.alMoreApps);
            // The index is the audio category count, plus one for the extra entry counted in
            // NUM_OF_ARTIST, plus the position. Example: 4 audio categories and video position 2
            // give 4 + 1 + 2 = 7.
            itemIntent.putExtra("com.brabelor.musiclib.v2.FIRST_FRAGMENT_INDEX",
                    activity.audioCategories.size() + 1 + position);
            itemIntent.putExtra("com.brabelor.musiclib.WALLPAPER_LIST", HomeActivity.getWallpaperList(activity));
            activity.startActivity(itemIntent);
        } else {
            Intent itemIntent = new Intent(activity, BaseAct.class);
            itemIntent.putParcelableArrayListExtra(
                    "com.brabelor.musiclib.v2.HOME_ITEMS_LIST", activity.alHomeItems);
            itemIntent
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            itemIntent.putExtra("com.brabelor.musiclib.v2.HEADER_TEXT", "All Videos");
            itemIntent.putExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST", activity.alMoreApps);
            // The All Videos item uses the same formula, so with 4 audio and 3 video categories,
            // position 3 gives 8.
            itemIntent.putExtra("com.brabelor.musiclib.v2.FIRST_FRAGMENT_INDEX",
                    activity.audioCategories.size() + 1 + position);
            itemIntent.putExtra("com.brabelor.musiclib.WALLPAPER_LIST", HomeActivity.getWallpaperList(activity));
            activity.startActivity(itemIntent);
        }
    }
}
