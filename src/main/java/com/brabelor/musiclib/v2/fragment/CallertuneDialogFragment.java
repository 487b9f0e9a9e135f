/*
 * Builds a simple AlertDialog from its arguments alone, so it needs setArguments with both keys
 * before it is shown; getArguments returns null otherwise.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.brabelor.musiclib.template.CallerTuneCls;

import java.util.ArrayList;

/**
 * Lists a song's caller tunes under the song title. The arguments carry the title under
 * "song_title" and the tunes under "com.brabelor.musiclib.CALLER_TUNE".
 */
public class CallertuneDialogFragment extends DialogFragment {

	/**
	 * Kept public and empty because the framework recreates the fragment through this constructor.
	 */
	public CallertuneDialogFragment() {

	}

	/**
	 * One row per caller tune, "title : code", and a Close button.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String strSongTitle = getArguments().getString("song_title");
		ArrayList<CallerTuneCls> alCallerTuneCls = getArguments().getParcelableArrayList("com.brabelor.musiclib.CALLER_TUNE");
		// A missing tune list gives a zero-length array, so the dialog shows just the title and
		// the Close button.
		String[] strCallerTunes = new String[alCallerTuneCls != null ? alCallerTuneCls.size() : 0];
		for (int i = 0; i < strCallerTunes.length; i++) {
			// A tune titled "Morning" with code "4521" becomes the row "Morning : 4521".
			strCallerTunes[i] = alCallerTuneCls.get(i).getStrTitle() + " : " + alCallerTuneCls.get(i).getStrCode();
		}
		return new AlertDialog.Builder(getActivity())
				.setTitle(strSongTitle)
				.setItems(strCallerTunes, null)
				.setPositiveButton("Close", null)
				.create();
	}
}
