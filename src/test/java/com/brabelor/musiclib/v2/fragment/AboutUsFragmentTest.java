/*
 * Robolectric test that launches the app to Home, opens the last home item and checks that it is
 * backed by AboutUsFragment and shows the about-us string. It then clicks the brand and client
 * logos in turn, checking that each is visible and that its click starts a VIEW intent for its own
 * link.
 */
package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabelor.musiclib.v2.BaseAct;
import com.renneza.ganpati.songsmantrasshlokas.AppFlow;
import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The About Us home item in BaseAct. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

	@Test
	public void aboutUsShowsTheTextAndBothLogosOpenTheirLinks() {
		HomeActivity home = AppFlow.launchToHome();
		// The About Us item is taken as the last in the list, so with five home items it is index
		// 4; the assertion below confirms that this position holds AboutUsFragment.
		BaseAct act = AppFlow.openHomeItem(home, home.alHomeItems.size() - 1);
		assertEquals(AboutUsFragment.class, home.alHomeItems.get(home.alHomeItems.size() - 1).getItemFragment());
		assertEquals(act.getString(R.string.about_us_content),
				((TextView) act.findViewById(R.id.xtxtAboutText)).getText().toString());

		// The two arrays are paired by index, so the brand logo must open the first link and the
		// client logo the second; the loop bound of 2 matches both lengths.
		String[] arrLinks = {"http://www.brand.example", "http://www.client.example"};
		int[] arrIds = {R.id.ximgvwBrandLogo, R.id.ximgvwClientLogo};
		for (int i = 0; i < 2; i++) {
			View imgvwLogo = act.findViewById(arrIds[i]);
			assertEquals(View.VISIBLE, imgvwLogo.getVisibility());
			imgvwLogo.performClick();
			// getNextStartedActivity takes the oldest intent off the shadow's queue, so each pass
			// reads the intent started by that pass's own click.
			Intent intent = shadowOf(act).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(arrLinks[i], intent.getDataString());
		}
	}
}
