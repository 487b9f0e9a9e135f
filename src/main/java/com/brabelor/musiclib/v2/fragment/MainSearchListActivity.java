/*
 * Builds its screen in code, then keeps two parallel structures in step: alSearchAudio holds the
 * matching songs and the ArrayAdapter holds their titles in the same order, so a list position
 * indexes both. filterSongs rebuilds them from the static SongListPagerFragment.alAudio on every
 * edit of the search box, and a tap returns the filtered list, not the full one.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.template.AudioCls;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Searches the songs of SongListPagerFragment by title. Choosing a song returns the shown list
 * under "com.brabelor.musiclib.SONG_LIST" with the chosen index as the result code, which is how
 * SongListPagerFragment.onActivityResult reads it.
 */
public class MainSearchListActivity extends Activity {

	EditText edtxtSearch;
	ListView lstvwSongs;
	/**
	 * Holds only title strings; position i here is song i of alSearchAudio.
	 */
	ArrayAdapter<String> adapter;
	/**
	 * The songs whose titles match the current query, in list order.
	 */
	ArrayList<AudioCls> alSearchAudio = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen is built in code: a search box above the list of matching titles.
		LinearLayout linlayMain = new LinearLayout(this);
		linlayMain.setOrientation(LinearLayout.VERTICAL);
		edtxtSearch = new EditText(this);
		edtxtSearch.setHint("Search");
		edtxtSearch.setSingleLine(true);
		lstvwSongs = new ListView(this);
		linlayMain.addView(edtxtSearch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// A height of 0 with weight 1 gives the list all the space left under the search box.
		linlayMain.addView(lstvwSongs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(linlayMain);

		// The adapter has to exist before filterSongs runs, because filterSongs clears and fills
		// it.
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		lstvwSongs.setAdapter(adapter);
		// The empty query lists every song at start.
		filterSongs("");

		edtxtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change rescans the whole song list from scratch.
				filterSongs(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		lstvwSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AnalyticsHelper.getInstance(MainSearchListActivity.this).TrackEvent("Search Screen",
						"Search List Item Clicked", "Search List Item Clicked - " + alSearchAudio.get(position).getStrTitle(), null);
				Intent data = new Intent();
				data.putParcelableArrayListExtra("com.brabelor.musiclib.SONG_LIST", alSearchAudio);
				setResult(position, data);
				finish();
			}
		});
	}

	/**
	 * Keeps the pager's songs whose title contains the query, ignoring case; an empty query keeps
	 * them all.
	 */
	void filterSongs(String strQuery) {
		// Trimmed and lowercased with the default locale, so " rain " matches a title such as
		// "Summer Rain".
		String strLowerQuery = strQuery.trim().toLowerCase(Locale.getDefault());
		alSearchAudio = new ArrayList<>();
		adapter.clear();
		// When the pager has no list yet, both the result list and the adapter stay empty.
		if (SongListPagerFragment.alAudio != null) {
			for (AudioCls audioCls : SongListPagerFragment.alAudio) {
				// A null title counts as empty, which matches only an empty query.
				String strTitle = audioCls.getStrTitle() != null ? audioCls.getStrTitle() : "";
				if (strTitle.toLowerCase(Locale.getDefault()).contains(strLowerQuery)) {
					alSearchAudio.add(audioCls);
					adapter.add(strTitle);
				}
			}
		}
	}
}
