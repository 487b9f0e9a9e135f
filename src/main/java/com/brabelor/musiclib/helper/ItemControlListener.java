/*
 * All seven methods are abstract, so an implementer must define every one, with an empty body for
 * any control its rows never show.
 */
package com.brabelor.musiclib.helper;

/**
 * Receives the clicks on the controls of a list row. Each method gets the row's position and the
 * link of its song or video.
 */
public interface ItemControlListener {

	public void onItemPlayPauseClicked(int position, String url);

	public void onItemDownloadClicked(int position, String url);

	public void onItemCancelClicked(int position, String url);

	public void onItemFavouriteClicked(int position, String url);

	public void onItemCallertuneClicked(int position, String url);

	public void onItemRingtoneClicked(int position, String url);

	public void onItemShareClicked(int position, String url);
}
