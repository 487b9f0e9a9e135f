/*
 * Switches the home screen to the songs tab by showing the audio category list and hiding the
 * video one. It moves the selected background and white text onto the audio tab and gives the
 * video tab the plain background and translucent text. Each tap also bumps the interstitial count,
 * and a data-not-available toast appears when there are no audio categories.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.R;
import com.brabelor.musiclib.utilities.AppConstants;

public class ShowSongsTabListener implements View.OnClickListener
{
    final HomeActivity activity;

    public ShowSongsTabListener(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.videoCategoriesView.setVisibility(View.GONE);
        activity.audioCategoriesView.setVisibility(View.VISIBLE);
        activity.audioTab
                .setBackgroundResource(R.drawable.btn_bkg_shape_sel);
        activity.videoTab
                .setBackgroundResource(R.drawable.btn_bkg_shape);
        activity.audioTab.setTextColor(ContextCompat.getColor(activity,
                R.color.white));
        activity.videoTab.setTextColor(ContextCompat.getColor(activity,
                R.color.transwhite));

        activity.incrementInterstitialCount();

        // The null test comes first so size() is never called on null; an empty list counts the
        // same as a missing one.
        if (activity.audioCategories == null
                || (activity.audioCategories != null && activity.audioCategories.size() <= 0)) {
            activity.utilities.showToast(AppConstants.DataNotAvailable);
        }
    }
}
