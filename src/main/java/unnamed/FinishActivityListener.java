/*
 * Dialog button listener that calls HomeActivity.rateApp with the activity and then finishes it,
 * so rateApp runs while the activity is still alive.
 */
package unnamed;

import android.content.DialogInterface;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;

public class FinishActivityListener implements DialogInterface.OnClickListener
{
    final HomeActivity activity;

    public FinishActivityListener(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        HomeActivity.rateApp(activity);
        activity.finish();
    }
}
