/*
 * Opens the BaseAct screen when an item in the audio category list is clicked. It passes the home
 * items, more-apps list, wallpapers, a header text and the clicked position as LIST_ARTIST_ID. A
 * position inside audioCategories opens that category under its own name, and any later position
 * opens an "All Songs" screen with the same extras. HomeActivity owns every list used here; this
 * listener only reads them and bumps the activity's interstitial count on each click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

public class ArtistItemClickListener implements OnRVItemClickListener
{
    final HomeActivity activity;

    public ArtistItemClickListener(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // Counted before either branch, so every click adds one whether or not a category exists
        // at that position.
        activity.incrementInterstitialCount();

        // Example with four categories: positions 0 to 3 take this branch and use the category
        // name, while position 4 falls through to the All Songs branch.
        if (position < activity.audioCategories.size()) {
            Intent itemIntent = new Intent(activity, BaseAct.class);
            itemIntent.putParcelableArrayListExtra(
                    "com.brabelor.musiclib.v2.HOME_ITEMS_LIST", activity.alHomeItems);
            // REORDER_TO_FRONT brings a BaseAct already in the task to the front instead of
            // stacking a second copy, and SINGLE_TOP reuses it when it is on top.
            itemIntent
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The concatenation yields the text "null" if the name is null.
            itemIntent.putExtra("com.brabelor.musiclib.v2.HEADER_TEXT", ""
                    + activity.audioCategories.get(position).getName());
            itemIntent.putExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST", activity.alMoreApps);
            itemIntent.putExtra("LIST_ARTIST_ID", position);
            itemIntent.putExtra("BASE_ARTIST_ID",
                    BaseAct.BASE_ARTIST_ID);
            // Counts the categories plus one extra entry, so four categories give 5.
            itemIntent.putExtra("NUM_OF_ARTIST",
                    activity.audioCategories.size() + 1);
            itemIntent.putExtra("com.brabelor.musiclib.WALLPAPER_LIST", HomeActivity.getWallpaperList(activity));
            activity.startActivity(itemIntent);
        } else {
            Intent itemIntent = new Intent(activity, BaseAct.class);
            itemIntent.putParcelableArrayListExtra(
                    "com.brabelor.musiclib.v2.HOME_ITEMS_LIST", activity.alHomeItems);
            itemIntent
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            itemIntent.putExtra("com.brabelor.musiclib.v2.HEADER_TEXT", "All Songs");
            itemIntent.putExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST", activity.alMoreApps);
            itemIntent.putExtra("LIST_ARTIST_ID", position);
            itemIntent.putExtra("BASE_ARTIST_ID",
                    BaseAct.BASE_ARTIST_ID);
            itemIntent.putExtra("NUM_OF_ARTIST",
                    activity.audioCategories.size() + 1);
            itemIntent.putExtra("com.brabelor.musiclib.WALLPAPER_LIST", HomeActivity.getWallpaperList(activity));
            activity.startActivity(itemIntent);
        }
    }
}
