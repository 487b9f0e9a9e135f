package com.brabelor.musiclib.v2;

import android.os.CountDownTimer;

/**
 * The down timer of 2G/EDGE streaming: counts the buffering seconds down in the progress dialog,
 * then starts the prepared song.
 */
class SongDownTimer extends CountDownTimer {
    /** The base act. */
    private final BaseAct baseAct;

    SongDownTimer(BaseAct baseAct, long millisInFuture) {
        super(millisInFuture, 1000);
        this.baseAct = baseAct;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (baseAct.progressDialog != null) {
            baseAct.progressDialog.setMessage("Buffering... " + ((millisUntilFinished + 999) / 1000));
        }
    }

    @Override
    public void onFinish() {
        baseAct.downTimer = null;
        baseAct.startOnPrepared();
    }
}
