package com.brabelor.musiclib;

import android.app.Activity;

/**
 * Names the About Us home item (HomeItemCls.setItemActivity); the page itself is AboutUsFragment
 * inside BaseAct.
 */
public class AboutUsAct extends Activity {
}
