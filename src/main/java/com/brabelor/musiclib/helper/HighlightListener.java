package com.brabelor.musiclib.helper;

/**
 * Told by BaseAct which row of the shown list is playing.
 */
public interface HighlightListener {
	/** Highlights the row at position of the playing list. */
	void highlightOnListItem(int position);

	/** Clears the highlight of the last highlighted row. */
	void removeHighlightOnListItems();
}
