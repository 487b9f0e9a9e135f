/*
 * Robolectric test of the caller tune action on the song pager: it gives the first song one caller
 * tune and checks the CallertuneDialogFragment list, then checks the toast for a song with none.
 * The fragment's static alAudio list is shared, so the tune added here is what the fragment reads
 * when the callback runs.
 */
package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.CallerTuneCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.v2.BaseAct;
import com.renneza.ganpati.songsmantrasshlokas.AppFlow;
import com.renneza.ganpati.songsmantrasshlokas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Caller tunes, which this app's catalogue has none of: the song list's caller tune action. */
@RunWith(RobolectricTestRunner.class)
public class CallertuneDialogFragmentTest {

	@Test
	public void callerTunesShowUnderTheSongTitleAndNoneToastsDataNotAvailable() {
		// Home item 3 opens SongListPagerFragment, which is looked up in the xlinlayMain
		// container.
		BaseAct act = AppFlow.openHomeItem(AppFlow.launchToHome(), 3);
		SongListPagerFragment fragment = (SongListPagerFragment) act.getSupportFragmentManager().findFragmentById(R.id.xlinlayMain);
		ArrayList<AudioCls> songs = SongListPagerFragment.alAudio;
		CallerTuneCls tune = new CallerTuneCls();
		tune.setStrTitle("Airtel");
		tune.setStrCode("SMS CT 5432 to 543211");
		ArrayList<CallerTuneCls> tunes = new ArrayList<>();
		tunes.add(tune);
		// Only song 0 gets a tune list, so song 1 keeps the empty catalogue's lack of tunes for
		// the second check.
		songs.get(0).setAlCallerTuneCls(tunes);

		fragment.onPagerItemCallertuneClicked(0, songs);
		// The dialog fragment is shown through a transaction, so the looper must run before
		// findFragmentByTag can find it.
		AppFlow.idle(100);
		CallertuneDialogFragment dialogFragment = (CallertuneDialogFragment) act.getSupportFragmentManager()
				.findFragmentByTag("CallertuneDialogFragment");
		AlertDialog dialog = (AlertDialog) dialogFragment.getDialog();
		assertEquals(songs.get(0).getStrTitle(), shadowOf(dialog).getTitle().toString());
		// Each row of the list is the tune's title and code joined by " : ".
		assertEquals("Airtel : SMS CT 5432 to 543211", dialog.getListView().getAdapter().getItem(0));

		// Song 1 has no caller tunes, so no dialog opens and the DataNotAvailable toast is shown
		// instead.
		fragment.onPagerItemCallertuneClicked(1, songs);
		assertEquals(AppConstants.DataNotAvailable, ShadowToast.getTextOfLatestToast());
	}
}
