/*
 * Overrides only the String form of setDataSource, recording the path before delegating, so
 * getStrDataSoure reflects that overload alone.
 */
package com.brabelor.musiclib.media;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * MediaPlayer that remembers the last path or URL given to setDataSource(String).
 */
public class BrabelorMediaPlayer extends MediaPlayer {

    private String strDataSoure;

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        // Stored before the super call, so it holds the new path even when super throws.
        strDataSoure = path;
        super.setDataSource(path);
    }

    /**
     * The last path or URL passed to setDataSource(String), or null before the first one.
     */
    public String getStrDataSoure() {
        return strDataSoure;
    }
}
