/*
 * Dialog button listener that closes the dialog and starts an XmlDownloadTask with force set, so
 * the task goes straight to fetchArticles and skips the permission check.
 */
package unnamed;

import android.content.DialogInterface;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;

public class RetryDownloadListener implements DialogInterface.OnClickListener
{
    final HomeActivity activity;

    public RetryDownloadListener(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        dialog.cancel();
        // A failure to start the task is printed and swallowed.
        try {
            new XmlDownloadTask(activity, true).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
