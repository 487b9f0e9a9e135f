/*
 * Gives an activity one DownloadManager, made lazily and kept for the activity's life, whose
 * listener routes every download callback back into the activity's three overridable hooks. Every
 * download started through getDownloadManager reports to this activity. Subclasses override only
 * the hooks they need.
 */
package com.brabelor.dm;

import android.app.Activity;

import com.brabelor.dm.Downloader.DownloadStatus;

/**
 * An Activity with its own DownloadManager, made on first use. The manager's callbacks come back,
 * on the main thread, to the three methods below, which do nothing until a subclass overrides
 * them: each download status together with the link's DownloadManager.Status, and each progress
 * percentage.
 */
public abstract class DownloadActivity extends Activity {
	/**
	 * Null until getDownloadManager is first called; that method is the only place that sets it.
	 */
	private DownloadManager downloadManager;

	public DownloadManager getDownloadManager() {
		if (downloadManager == null) {
			downloadManager = new DownloadManager(this, new DownloadActivityListener(this));
		}
		return downloadManager;
	}

	/** The link's DownloadManager.Status after each of its download statuses. */
	public void onDownloadStatusChanged(DownloadManager.Status status, String url, String filePath) {
	}

	/** Each download status; filePath is set only for COMPLETE. */
	public void onDownloadStatusChanged(DownloadStatus status, String url, String filePath) {
	}

	/** Each new percentage of a running download. */
	public void onItemDownloadProgressChanged(String url, int iProgress) {
	}
}
