/*
 * Callbacks for taps on a pager item's controls; share passes the position with a text, every
 * other callback passes the position with the audio list.
 */
package com.brabelor.musiclib.helper;

import com.brabelor.musiclib.template.AudioCls;

import java.util.ArrayList;

public interface PagerItemControlListener {
	public void onItemShareClicked(int position, String text);

	public void onPagerItemPlayPauseClicked(int position, ArrayList<AudioCls> audioArray);

	public void onPagerItemDownloadClicked(int position, ArrayList<AudioCls> audioArray);

	public void onPagerItemCancelClicked(int position,
			ArrayList<AudioCls> audioArray);

	public void onPagerItemFavouriteClicked(int position,
			ArrayList<AudioCls> audioArray);

	public void onPagerItemCallertuneClicked(int position,
			ArrayList<AudioCls> audioArray);

	public void onPagerItemRingtoneClicked(int position,
			ArrayList<AudioCls> audioArray);

}
