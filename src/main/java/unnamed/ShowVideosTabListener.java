/*
 * Switches the home screen to the videos tab by showing the video category list and hiding the
 * audio one. It moves the selected background and white text onto the video tab and gives the
 * audio tab the plain background and translucent text. Each tap also bumps the interstitial count,
 * and a data-not-available toast appears when there are no video categories.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.R;
import com.brabelor.musiclib.utilities.AppConstants;

public class ShowVideosTabListener implements View.OnClickListener
{
    final HomeActivity activity;

    public ShowVideosTabListener(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.videoCategoriesView.setVisibility(View.VISIBLE);
        activity.audioCategoriesView.setVisibility(View.GONE);
        activity.audioTab
                .setBackgroundResource(R.drawable.btn_bkg_shape);
        activity.videoTab
                .setBackgroundResource(R.drawable.btn_bkg_shape_sel);
        activity.audioTab.setTextColor(ContextCompat.getColor(activity,
                R.color.transwhite));
        activity.videoTab.setTextColor(ContextCompat.getColor(activity,
                R.color.white));
        activity.incrementInterstitialCount();

        // The null test comes first so size() is never called on null; an empty list counts the
        // same as a missing one.
        if (activity.videoCategories == null
                || (activity.videoCategories != null && activity.videoCategories.size() <= 0)) {
            activity.utilities.showToast(AppConstants.DataNotAvailable);
        }
    }
}
