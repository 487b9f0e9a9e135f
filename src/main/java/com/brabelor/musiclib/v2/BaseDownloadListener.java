package com.brabelor.musiclib.v2;

import com.brabelor.dm.Downloader;
import com.brabelor.musiclib.v2.listener.DownloadListener;

/**
 * Listener of BaseAct's DownloadManager; hands each event to the list that registered last
 * through setDownloadListener.
 */
class BaseDownloadListener implements DownloadListener {
    /** The base act. */
    private final BaseAct baseAct;

    BaseDownloadListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onDownloadStatusChanged(Downloader.DownloadStatus status, String url, String filePath) {
        if (baseAct.downloadListener != null) {
            baseAct.downloadListener.onDownloadStatusChanged(status, url, filePath);
        }
    }

    @Override
    public void onItemDownloadProgressChanged(String url, int progress) {
        if (baseAct.downloadListener != null) {
            baseAct.downloadListener.onItemDownloadProgressChanged(url, progress);
        }
    }
}
