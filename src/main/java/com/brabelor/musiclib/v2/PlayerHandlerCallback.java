/*
 * Gives BaseAct's handler one special message that ends seek-bar updates once playback of the list
 * is over.
 */
package com.brabelor.musiclib.v2;

import android.os.Handler;
import android.os.Message;

/**
 * Handles BaseAct's handler messages. Message 11 (sent when the last song of the list has ended)
 * stops the seek-bar ticks and closes the progress dialog.
 */
class PlayerHandlerCallback implements Handler.Callback {
    /** The base act. */
    private final BaseAct baseAct;

    PlayerHandlerCallback(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks message 11 as handled; any other what value returns false, so the
        // Handler's own handleMessage still runs for it.
        if (msg.what == 11) {
            baseAct.handler.removeCallbacks(baseAct.seekbarTick);
            // The tick is taken off the handler before its reference is cleared.
            baseAct.seekbarTick = null;
            baseAct.hideProgressDialog();
            return true;
        }
        return false;
    }
}
