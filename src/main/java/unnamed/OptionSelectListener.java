/*
 * Single-choice dialog listener that passes the tapped item's index to
 * HomeActivity.saveQualityByIndex and then closes the dialog; the first option gives 0.
 */
package unnamed;

import android.content.DialogInterface;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;

public class OptionSelectListener implements DialogInterface.OnClickListener
{
    final HomeActivity activity;

    public OptionSelectListener(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.saveQualityByIndex(which);
        dialog.dismiss();
        dialog.cancel();
    }
}
