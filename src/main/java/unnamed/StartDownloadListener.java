/*
 * Dialog button listener that starts an XmlDownloadTask without force, so the task may load the
 * XML through HomeActivity.triggerLoadXml instead of always fetching it.
 */
package unnamed;

import android.content.DialogInterface;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;

public class StartDownloadListener implements DialogInterface.OnClickListener
{
    final HomeActivity activity;

    public StartDownloadListener(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        new XmlDownloadTask(activity, false).execute();
    }
}
