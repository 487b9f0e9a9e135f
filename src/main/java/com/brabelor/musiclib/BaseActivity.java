package com.brabelor.musiclib;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Holds the library's shared statics: the audio quality choices and a second shared player.
 */
public class BaseActivity extends Activity {

    /**
     * The audio quality choices, lowest first. On index 0 (2G/EDGE) BaseAct lets a streamed song
     * buffer through its down timer before playing.
     */
    public static String[] StreamingQualityOptionsItems = {"2G/EDGE", "3G/Wi-Fi", "HIGH"};

    /**
     * A shared player that the exit dialog releases; stays null until something assigns it.
     */
    public static MediaPlayer mediaPlayer;
}
