package com.brabelor.musiclib;

import android.app.Activity;

/**
 * Marks a home item as a song list; only its class is used (HomeItemCls.setItemActivity).
 */
public class SongListPagerAct extends Activity {
}
