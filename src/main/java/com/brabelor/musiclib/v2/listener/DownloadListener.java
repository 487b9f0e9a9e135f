package com.brabelor.musiclib.v2.listener;

import com.brabelor.dm.Downloader;

/**
 * Receives the download events that BaseAct's DownloadManager reports, on the main thread.
 */
public interface DownloadListener {
    /** A download of url changed to status; filePath is the file once it is complete. */
    void onDownloadStatusChanged(Downloader.DownloadStatus status, String url, String filePath);

    /** The download of url reached progress percent. */
    void onItemDownloadProgressChanged(String url, int progress);
}
