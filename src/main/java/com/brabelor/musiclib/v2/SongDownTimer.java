/*
 * Runs the buffering countdown for slow connections, updating the progress dialog each second and
 * starting playback when time runs out.
 */
package com.brabelor.musiclib.v2;

import android.os.CountDownTimer;

/**
 * The down timer of 2G/EDGE streaming: counts the buffering seconds down in the progress dialog,
 * then starts the prepared song. It belongs to the song it was started for: a new song's set-up
 * cancels it (BaseAct.checkLocalFile).
 */
class SongDownTimer extends CountDownTimer {
    /** The base act. */
    private final BaseAct baseAct;

    SongDownTimer(BaseAct baseAct, long millisInFuture) {
        // The tick interval is fixed at 1000 ms, so the total wait comes only from millisInFuture.
        super(millisInFuture, 1000);
        this.baseAct = baseAct;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (baseAct.progressDialog != null) {
            // Adding 999 before dividing rounds up. For example, 2400 ms left shows 3 and 400 ms
            // shows 1, so 0 is never shown while time remains.
            baseAct.progressDialog.setMessage("Buffering... " + ((millisUntilFinished + 999) / 1000));
        }
    }

    /** Starts the song unless another song's set-up has made the player unprepared meanwhile. */
    @Override
    public void onFinish() {
        // The field is cleared first so BaseAct no longer holds a finished timer.
        baseAct.downTimer = null;
        if (baseAct.isPrepared) {
            baseAct.startOnPrepared();
        }
    }
}
