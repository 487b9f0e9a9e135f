/*
 * Runs one download queue for the whole app over static state guarded by a single lock.
 * startDownload appends a Downloader and starts a worker thread if none is alive; runQueue drains
 * the queue one link at a time; cancelDownload either removes a queued entry or flags the running
 * one. Status is never stored: getStatus works it out from the running downloader, then the queue,
 * then the disk. Each Downloader keeps the instance that created it, so its progress and outcome
 * reach that instance's listener through that instance's main-thread Handler.
 */
package com.brabelor.dm;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.brabelor.dm.Downloader.DownloadStatus;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.v2.listener.DownloadListener;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Downloads songs and videos into the app folder on external storage
 * ("<external storage>/Android/data/<package>/files/", the file named after the link's last part).
 * Links wait their turn in one queue for the whole app (IN_QUEUE) and one worker thread fetches
 * them one after another (IN_PROGRESS); every DownloadManager sees and cancels the same downloads.
 * A file that is on disk is COMPLETE, also for a new DownloadManager after a restart, since a
 * download only gets its name once it is whole. Anything else is INCOMPLETE. Each download's
 * callbacks reach the listener of the DownloadManager that started it, on the main thread.
 */
public class DownloadManager {

	/**
	 * Recomputed on every getStatus call from the running download, the queue and the disk.
	 */
	public enum Status {
		COMPLETE, INCOMPLETE, IN_QUEUE, IN_PROGRESS
	}

	static final String TAG = "DownloadManager";

	/** Guards the app's queue, its running download and its worker thread. */
	private static final Object lock = new Object();
	private static final LinkedList<Downloader> llQueue = new LinkedList<Downloader>();
	/**
	 * The Downloader that runQueue is fetching, or null between downloads; only the worker sets
	 * and clears it, always under lock.
	 */
	private static Downloader currentDownloader;
	/**
	 * Non-null while a worker runs. The worker clears it in the same locked step that finds the
	 * queue empty, so a later startDownload sees null and starts a new worker, and a queued link
	 * always has a worker.
	 */
	private static Thread workerThread;

	final DownloadListener listener;
	/**
	 * Bound to the main looper, so listener calls run on the UI thread whichever thread posts
	 * them.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	final String strDownloadFolder;

	public DownloadManager(Context context, DownloadListener listener) {
		this.listener = listener;
		// Built from the application's package name, so every instance in the app resolves to the
		// same folder and getFile maps a link to the same file.
		strDownloadFolder = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ context.getApplicationContext().getPackageName() + "/files/";
	}

	/** The file a link downloads to: its name after the last "/" in the download folder. */
	private File getFile(String url) {
		// Only the last path segment names the file, so links ending in the same segment share one
		// file; e.g. ".../a/song.mp3" and ".../b/song.mp3" both map to song.mp3.
		return new File(strDownloadFolder + url.substring(url.lastIndexOf("/") + 1));
	}

	/**
	 * Queues the link, unless it is already queued, running or complete, and starts the worker
	 * when none runs. The listener hears DOWNLOADING.
	 */
	public void startDownload(String url) {
		synchronized (lock) {
			// Checked under the same lock that guards the queue, so two calls for one link cannot
			// both see INCOMPLETE and queue it twice.
			Status status = getStatus(url);
			if (status != Status.INCOMPLETE) {
				MyLog.d(TAG, "startDownload skipped, " + status + ": " + url);
				return;
			}
			llQueue.add(new Downloader(this, url, getFile(url)));
			MyLog.d(TAG, "startDownload queued: " + url);
			if (workerThread == null) {
				workerThread = new Thread(new Runnable() {
					@Override
					public void run() {
						runQueue();
					}
				}, TAG);
				workerThread.start();
			}
		}
		// Posted outside the lock; the worker posts DOWNLOADING again when the transfer actually
		// begins.
		postStatus(DownloadStatus.DOWNLOADING, url, null);
	}

	/** The worker: takes the queued downloads in order and ends when the queue is empty. */
	private void runQueue() {
		while (true) {
			Downloader downloader;
			synchronized (lock) {
				downloader = llQueue.poll();
				currentDownloader = downloader;
				if (downloader == null) {
					workerThread = null;
					return;
				}
			}
			postStatus(DownloadStatus.DOWNLOADING, downloader.strURL, null);
			// Runs without the lock, so getStatus, startDownload and cancelDownload are not
			// blocked during the transfer; cancelDownload reaches this download through
			// currentDownloader.
			DownloadStatus result = downloader.download();
			synchronized (lock) {
				// Cleared before the outcome is posted, so a listener calling getStatus reads
				// COMPLETE or INCOMPLETE rather than IN_PROGRESS.
				currentDownloader = null;
			}
			MyLog.d(TAG, "download " + result + ": " + downloader.strURL);
			postStatus(result, downloader.strURL,
					result == DownloadStatus.COMPLETE ? downloader.file.getPath() : null);
		}
	}

	/**
	 * IN_PROGRESS while the link downloads (and is not cancelled), IN_QUEUE while it waits,
	 * COMPLETE when its file is on disk, otherwise INCOMPLETE.
	 */
	public Status getStatus(String url) {
		// A null link is never queued or running, and getFile would throw on it.
		if (url == null) {
			return Status.INCOMPLETE;
		}
		synchronized (lock) {
			// A cancelled running download is skipped, so right after cancelDownload it reads
			// INCOMPLETE, or COMPLETE if its file is present, before the worker finishes.
			if (currentDownloader != null && currentDownloader.strURL.equals(url)
					&& !currentDownloader.isCancelled()) {
				return Status.IN_PROGRESS;
			}
			for (Downloader downloader : llQueue) {
				if (downloader.strURL.equals(url)) {
					return Status.IN_QUEUE;
				}
			}
		}
		// Checked outside the lock; the target file appears only after Downloader's final rename.
		return getFile(url).exists() ? Status.COMPLETE : Status.INCOMPLETE;
	}

	/** The downloaded file's path, or null unless the link is COMPLETE. */
	public String getFilePath(String url) {
		if (getStatus(url) != Status.COMPLETE) {
			return null;
		}
		return getFile(url).getPath();
	}

	/**
	 * Drops a queued link, or stops a running one, whose partial file is then deleted; the link
	 * is INCOMPLETE at once and the listener hears CANCELLED. A complete file stays.
	 */
	public void cancelDownload(String url) {
		synchronized (lock) {
			// A running link that is already cancelled falls through to the queue search, where
			// only a new request for the same link can match.
			if (currentDownloader != null && currentDownloader.strURL.equals(url)
					&& !currentDownloader.isCancelled()) {
				// The worker reports CANCELLED (or COMPLETE, if the file was already whole).
				currentDownloader.cancel();
				MyLog.d(TAG, "cancelDownload running: " + url);
				return;
			}
			// At most one entry can match, since startDownload never queues a link twice. A link
			// that is neither running nor queued gets no callback.
			Iterator<Downloader> iterator = llQueue.iterator();
			while (iterator.hasNext()) {
				Downloader downloader = iterator.next();
				if (downloader.strURL.equals(url)) {
					iterator.remove();
					MyLog.d(TAG, "cancelDownload queued: " + url);
					// Posting only enqueues a message, so holding the lock here is brief; the
					// listener runs later on the main thread.
					postStatus(DownloadStatus.CANCELLED, url, null);
					return;
				}
			}
		}
	}

	/** Hands a status to the listener on the main thread. */
	void postStatus(final DownloadStatus status, final String url, final String filePath) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDownloadStatusChanged(status, url, filePath);
			}
		});
	}

	/** Hands a percentage to the listener on the main thread. */
	void postProgress(final String url, final int iProgress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onItemDownloadProgressChanged(url, iProgress);
			}
		});
	}
}
