/*
 * Exit path for a confirmation dialog. It stops and resets the static media player shared through
 * BaseActivity, cancels the notification whose id BaseAct holds, then dismisses the dialog,
 * finishes HomeActivity and kills the whole process.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.v2.BaseAct;

public class ExitConfirmListener implements DialogInterface.OnClickListener
{
    final HomeActivity activity;

    public ExitConfirmListener(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try {
            // Only a playing player needs stop(); both branches reset it and clear the static
            // reference.
            if (BaseActivity.mediaPlayer != null) {
                if (BaseActivity.mediaPlayer.isPlaying()) {
                    BaseActivity.mediaPlayer.stop();
                    BaseActivity.mediaPlayer.reset();
                    BaseActivity.mediaPlayer = null;
                } else {
                    BaseActivity.mediaPlayer.reset();
                    BaseActivity.mediaPlayer = null;
                }
            }

            // Any failure here, such as a missing notification service, is printed and ignored so
            // the exit steps below still run.
            NotificationManager notifManager = (NotificationManager) activity
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notifManager.cancel(BaseAct.iNotificationID);
            MyLog.d("HomeActivity", "removeNotification");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.dismiss();
        activity.finish();
        // Killing the process after finish() also ends every other activity and all static state
        // in it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
