package com.brabelor.musiclib;

import android.app.Activity;

/**
 * Names the favourites home item (HomeItemCls.setItemActivity); the list itself is
 * FavouriteListFragment inside BaseAct.
 */
public class FavouriteListActivity extends Activity {

    /**
     * 1 while the favourites are the playing list, 0 once another list plays; the other lists
     * highlight their rows only while it is not 1.
     */
    public static int FAVOURITE_LIST_ID = 0;
}
