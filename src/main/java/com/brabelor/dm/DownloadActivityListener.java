/*
 * Adapts the DownloadListener interface to a DownloadActivity's hooks, so DownloadManager can
 * report to an activity without knowing its type.
 */
package com.brabelor.dm;

import com.brabelor.dm.Downloader.DownloadStatus;
import com.brabelor.musiclib.v2.listener.DownloadListener;

/**
 * Passes a DownloadActivity's download callbacks on to the activity, each status followed by the
 * link's DownloadManager.Status at that moment.
 */
class DownloadActivityListener implements DownloadListener {
	final DownloadActivity downloadActivity;

	DownloadActivityListener(DownloadActivity downloadActivity) {
		this.downloadActivity = downloadActivity;
	}

	@Override
	public void onDownloadStatusChanged(DownloadStatus status, String url, String filePath) {
		downloadActivity.onDownloadStatusChanged(status, url, filePath);
		// Read when the callback is delivered on the main thread, not when it was posted: after
		// CANCELLED for a queued link, getStatus finds no queue entry and no file, so the activity
		// hears INCOMPLETE.
		downloadActivity.onDownloadStatusChanged(downloadActivity.getDownloadManager().getStatus(url), url, filePath);
	}

	@Override
	public void onItemDownloadProgressChanged(String url, int iProgress) {
		downloadActivity.onItemDownloadProgressChanged(url, iProgress);
	}
}
