package com.brabelor.musiclib.v2;

/**
 * Runnable that updates the seekbar playing time while BaseAct's seek-bar
 * tick is pending.
 */
class SeekbarUpdaterRunnable implements Runnable
{
    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new seekbar updater runnable.
     *
     * @param baseAct the base act
     */
    SeekbarUpdaterRunnable(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    public void run()
    {
        // No update runs while seekbarTick is null.
        if(baseAct.seekbarTick != null)
            baseAct.seekbarPlayingTimeUpdater();
    }
}
