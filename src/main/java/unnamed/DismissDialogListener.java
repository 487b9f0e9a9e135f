/*
 * Dialog button listener that closes the dialog whichever button was pressed, leaving HomeActivity
 * untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
    final HomeActivity activity;

    public DismissDialogListener(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
