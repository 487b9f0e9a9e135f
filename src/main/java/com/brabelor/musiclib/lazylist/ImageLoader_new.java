/*
 * Holds only the context it was given; it has no other state or behaviour.
 */
package com.brabelor.musiclib.lazylist;

import android.content.Context;

/**
 * The lazy-list image loader the category and video adapters create for their context. Their
 * images load through PicassoHelper, so nothing is asked of it beyond being made.
 */
public class ImageLoader_new {
    final Context context;

    public ImageLoader_new(Context context) {
        this.context = context;
    }
}
