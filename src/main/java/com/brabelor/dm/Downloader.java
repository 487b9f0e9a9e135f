/*
 * Performs one HTTP GET for a queued link. download runs on the worker thread: it streams the body
 * in 8 KB chunks into a .part file, posts each whole-percent change through its DownloadManager,
 * then renames the file under this object's monitor. cancel and the final checks use that same
 * monitor, and bCancelled is read between chunks, so a cancel either lands before the rename or
 * finds the file complete.
 */
package com.brabelor.dm;

import com.brabelor.musiclib.utilities.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one link over HTTP (HttpURLConnection, so the http.proxyHost/http.proxyPort settings
 * apply) into a partial file next to its target, and renames it to the target only once every
 * byte is there. So the target file exists only for complete downloads. Runs on DownloadManager's
 * worker thread; cancel() may come from any thread.
 */
public class Downloader {

	/**
	 * What a download reports to the DownloadListener: DOWNLOADING when its link joins the queue
	 * and again when its transfer starts, then one outcome: COMPLETE, CANCELLED or FAILED (server
	 * error, no network, write error).
	 */
	public enum DownloadStatus {
		DOWNLOADING, COMPLETE, CANCELLED, FAILED
	}

	static final String TAG = "Downloader";
	static final String PARTIAL_SUFFIX = ".part";

	final DownloadManager downloadManager;
	final String strURL;
	final File file;
	/**
	 * Set once by cancel and never reset; guarded by this object's monitor.
	 */
	private boolean bCancelled = false;
	/**
	 * Null until download opens it; cancel disconnects it to break a blocked read.
	 */
	private HttpURLConnection connection;

	Downloader(DownloadManager downloadManager, String strURL, File file) {
		this.downloadManager = downloadManager;
		this.strURL = strURL;
		this.file = file;
	}

	/**
	 * Stops the transfer: it ends at its next chunk, or at once when it waits on the server, since
	 * its connection is closed; it then deletes the partial file.
	 */
	synchronized void cancel() {
		bCancelled = true;
		if (connection != null) {
			connection.disconnect();
		}
	}

	synchronized boolean isCancelled() {
		return bCancelled;
	}

	/**
	 * Downloads into "<file>.part", reporting each new percentage (when the server sends a
	 * length) to the DownloadManager. Returns COMPLETE after the rename, CANCELLED or FAILED after
	 * deleting the partial file.
	 */
	DownloadStatus download() {
		File partFile = new File(file.getPath() + PARTIAL_SUFFIX);
		InputStream in = null;
		OutputStream out = null;
		DownloadStatus result = DownloadStatus.FAILED;
		try {
			synchronized (this) {
				if (bCancelled) {
					// Cancelled after being taken from the queue but before connecting, so no
					// request is made.
					return result = DownloadStatus.CANCELLED;
				}
				// Opened under the monitor, so cancel either sees this connection and disconnects
				// it or has already set the flag checked just above.
				connection = (HttpURLConnection) new URL(strURL).openConnection();
			}
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Blocks until the headers arrive, within the 15 s connect and 30 s read timeouts; any
			// code other than 200 returns FAILED before a partial file is written.
			int iResponseCode = connection.getResponseCode();
			if (iResponseCode != HttpURLConnection.HTTP_OK) {
				MyLog.e(TAG, "download " + strURL + " failed: HTTP " + iResponseCode);
				return result;
			}
			// -1 when the server sends no length; progress is then never posted and the length
			// check before the rename is skipped.
			long lLength = connection.getContentLength();
			file.getParentFile().mkdirs();
			in = connection.getInputStream();
			out = new FileOutputStream(partFile);
			byte[] buffer = new byte[8192];
			long lRead = 0;
			int iLastProgress = -1;
			int read;
			while ((read = in.read(buffer)) != -1) {
				// Checked after each read returns, so a cancel discards the chunk just read
				// instead of writing it.
				if (isCancelled()) {
					return result = DownloadStatus.CANCELLED;
				}
				out.write(buffer, 0, read);
				lRead += read;
				if (lLength > 0) {
					// Kept in long arithmetic; e.g. 4,500,000 of 9,000,000 bytes gives 50, and a
					// chunk that leaves the percentage unchanged posts nothing.
					int iProgress = (int) (lRead * 100 / lLength);
					if (iProgress != iLastProgress) {
						iLastProgress = iProgress;
						downloadManager.postProgress(strURL, iProgress);
					}
				}
			}
			// Closed and nulled before the rename so the data is flushed and finally does not
			// close it again.
			out.close();
			out = null;
			// Renamed under the lock cancel() takes, so a cancel either comes first (no file) or
			// finds the download complete.
			synchronized (this) {
				if (bCancelled) {
					return result = DownloadStatus.CANCELLED;
				}
				// A body shorter than the length the server announced is not a complete file.
				if (lLength >= 0 && lRead != lLength) {
					MyLog.e(TAG, "download " + strURL + " failed: " + lRead + " of " + lLength + " bytes");
					return result;
				}
				// A failed rename leaves result at FAILED, so finally deletes the partial file.
				if (partFile.renameTo(file)) {
					result = DownloadStatus.COMPLETE;
				}
			}
			return result;
		} catch (IOException e) {
			// A cancel that disconnects during a blocked read surfaces here as an IOException; it
			// is still reported as CANCELLED, not FAILED.
			if (isCancelled()) {
				return result = DownloadStatus.CANCELLED;
			}
			MyLog.e(TAG, "download " + strURL + " failed: " + e);
			return result;
		} finally {
			close(out);
			close(in);
			// Disconnected in every outcome, under the monitor that cancel also uses.
			synchronized (this) {
				if (connection != null) {
					connection.disconnect();
				}
			}
			// Every return assigns result first, so this sees the real outcome; any outcome but
			// COMPLETE removes the partial bytes.
			if (result != DownloadStatus.COMPLETE) {
				partFile.delete();
			}
		}
	}

	/**
	 * Logs instead of throwing, so a failing close in finally cannot replace the download's
	 * result.
	 */
	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				MyLog.w(TAG, "close: " + e);
			}
		}
	}
}
