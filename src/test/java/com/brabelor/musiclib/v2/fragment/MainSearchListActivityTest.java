/*
 * Robolectric test that turns on search for the song pager, opens MainSearchListActivity with the
 * captured request intent and filters by title. It then feeds the search result back to BaseAct
 * and checks that only the chosen song plays.
 */
package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.renneza.ganpati.songsmantrasshlokas.AppFlow;
import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Search, which this app's settings leave off: switched on for All Songs, it plays the chosen song. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchListActivityTest {

	@Test
	public void searchFiltersThePagerSongsByTitleAndTheChosenOnePlays() {
		HomeActivity home = AppFlow.launchToHome();
		// The static pager settings must change before the pager is built, since openHomeItem
		// below creates the fragment that reads them.
		SongListPagerFragment.songListPagerEnt.Search_Required = true;
		SongListPagerFragment.songListPagerEnt.res_id_imgvwSearchIcon = R.id.ximgvwSearchIcon;
		BaseAct act = AppFlow.openHomeItem(home, 3);
		act.findViewById(R.id.ximgvwSearchIcon).performClick();
		// The captured request both starts the search activity and is passed back with the result,
		// as the real round trip would do.
		ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();

		MainSearchListActivity search = Robolectric.buildActivity(MainSearchListActivity.class, request.intent).setup().get();
		// The upper-case query still matches titles such as "Ganesh Gayatri Mantra", so the filter
		// ignores case; three titles match.
		search.edtxtSearch.setText("GANESH");
		assertEquals(3, search.lstvwSongs.getAdapter().getCount());
		assertEquals("Ganesh Gayatri Mantra", search.lstvwSongs.getAdapter().getItem(1));
		search.lstvwSongs.performItemClick(null, 1, 1);

		Intent data = shadowOf(search).getResultIntent();
		int iResultCode = shadowOf(search).getResultCode();
		// The result code holds the chosen song's index in the returned list, so get(iResultCode)
		// picks the song clicked above.
		AudioCls chosen = data.<AudioCls>getParcelableArrayListExtra("com.brabelor.musiclib.SONG_LIST").get(iResultCode);
		assertEquals("Ganesh Gayatri Mantra", chosen.getStrTitle());
		// Media info is registered before the result arrives so the player can prepare the link.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chosen.getStrSLink()), new ShadowMediaPlayer.MediaInfo(60000, 100));
		shadowOf(act).receiveResult(request.intent, iResultCode, data);
		AppFlow.idle(500);
		assertEquals(chosen.getStrSLink(), BaseAct.strSongURL);
		// The base playlist is replaced by the chosen song alone.
		assertEquals(1, BaseAct.alBaseAudio.size());
		assertTrue(BaseAct.mediaPlayer.isPlaying());
	}
}
