// Stand-in for com.google.android.gms.ads.AdSize of Google Mobile Ads (AdMob). This is a
// stand-in: it only keeps the size it is given.
package com.google.android.gms.ads;

/**
 * The size of an ad view, in dp. {@link #BANNER} is 320x50.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * Only stored here; the library's AdSize hands width and height back through getWidth() and
     * getHeight(), which this stub does not have.
     */
    private final int width;

    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
