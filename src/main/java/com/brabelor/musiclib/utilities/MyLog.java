/*
 * Passes every message through String.valueOf before logging, so a null message is logged as the
 * text "null" instead of being handed on as null.
 */
package com.brabelor.musiclib.utilities;

import android.util.Log;

/**
 * The library's logging: debug, warning and error lines through android.util.Log under the
 * caller's tag.
 */
public class MyLog {

    public static void d(String strTag, String strMessage) {
        Log.d(strTag, String.valueOf(strMessage));
    }

    public static void w(String strTag, String strMessage) {
        Log.w(strTag, String.valueOf(strMessage));
    }

    public static void e(String strTag, String strMessage) {
        Log.e(strTag, String.valueOf(strMessage));
    }
}
