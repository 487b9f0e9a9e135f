package com.brabelor.musiclib;

import android.app.Activity;

/**
 * Marks a home item as a video list; only its class is used (HomeItemCls.setItemActivity).
 */
public class VideoListAct extends Activity {
}
