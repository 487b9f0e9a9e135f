/*
 * Dialog key listener that finishes HomeActivity when Back is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener
{
    final HomeActivity activity;

    public BackKeyListener(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }
        // Returning true for every key, not only Back, marks each event as consumed, so the dialog
        // never handles keys itself.
        return true;
    }
}
