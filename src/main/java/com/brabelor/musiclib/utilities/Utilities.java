/*
 * Wraps one Context for the helpers below; create it with the activity that will show the progress
 * dialog. The network check asks ConnectivityManager for the active network, the toasts hop to the
 * main looper through a new Handler, and every preference getter and setter uses the app's default
 * SharedPreferences, writing with apply so a save returns at once and reaches disk in the
 * background.
 */
package com.brabelor.musiclib.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Helpers of the library's screens: network and storage state, centred toasts (posted to the
 * main looper, so any thread may call them), dialogs, and the stored settings, all kept in the
 * app's default SharedPreferences file.
 */
public class Utilities {
    /**
     * Kept for toasts, the progress dialog and preferences; the finishing dialog uses its own
     * activity argument instead.
     */
    final Context context;

    public Utilities(Context context) {
        this.context = context;
    }

    /**
     * Whether this screen's context has a connected network.
     */
    public boolean isOnline() {
        return isOnline(context);
    }

    /**
     * Whether the given context sees a connected network.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (connectivityManager == null)
            return false;
        // No active network gives null, which reads as offline too; only a connected network, not
        // a connecting one, counts.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Whether external storage is mounted for reading and writing.
     */
    public boolean isSDCardAvailable() {
        // Only MEDIA_MOUNTED counts, so read-only media and every other state give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Shows the message as a short toast in the middle of the screen, on the main thread.
     */
    public void showToast(final String strMessage) {
        // Posting to the main looper lets worker threads call this; called on the main thread, the
        // toast still shows only after the current message finishes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, strMessage, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Toasts AppConstants.NetworkNotAvailable; callable from a worker thread.
     */
    public void showNetworkErrotToast() {
        showToast(AppConstants.NetworkNotAvailable);
    }

    /**
     * Shows a "Please wait..." spinner over the screen; it goes when the user cancels it or the
     * screen closes.
     */
    public void showProgressDialog() {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Shows the message in a dialog that can't be cancelled; its OK button closes the activity.
     */
    public void showFinishingDialog(String strMessage, final Activity activity) {
        // Not cancelable, so back and outside taps do nothing; OK dismisses the dialog first and
        // then finishes the activity.
        new AlertDialog.Builder(activity)
                .setTitle(AppConstants.DialogTitle)
                .setMessage(strMessage)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                }).show();
    }

    /**
     * Every getter and setter comes through here, so all settings share the one default
     * preferences file.
     */
    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getFromPreferences(String strKey, String strDefault) {
        return getPreferences().getString(strKey, strDefault);
    }

    /**
     * SharedPreferences throws ClassCastException when a key holds another type, so read each key
     * with the same overload it was saved with.
     */
    public int getFromPreferences(String strKey, int iDefault) {
        return getPreferences().getInt(strKey, iDefault);
    }

    public long getFromPreferences(String strKey, long lDefault) {
        return getPreferences().getLong(strKey, lDefault);
    }

    public boolean getFromPreferences(String strKey, boolean bDefault) {
        return getPreferences().getBoolean(strKey, bDefault);
    }

    /**
     * apply updates the in-memory value at once, so a read right after this already sees the new
     * value.
     */
    public void saveInPreferences(String strKey, String strValue) {
        getPreferences().edit().putString(strKey, strValue).apply();
    }

    public void saveInPreferences(String strKey, int iValue) {
        getPreferences().edit().putInt(strKey, iValue).apply();
    }

    public void saveInPreferences(String strKey, long lValue) {
        getPreferences().edit().putLong(strKey, lValue).apply();
    }

    public void saveInPreferences(String strKey, boolean bValue) {
        getPreferences().edit().putBoolean(strKey, bValue).apply();
    }
}
