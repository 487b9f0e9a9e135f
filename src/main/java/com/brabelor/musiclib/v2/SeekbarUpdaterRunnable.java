package com.brabelor.musiclib.v2;

/**
 * Runnable that updates the seekbar playing time while a notification is
 * shown.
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
        // No update runs while notification1 is null.
        if(baseAct.notification1 != null)
            baseAct.seekbarPlayingTimeUpdater();
    }
}
