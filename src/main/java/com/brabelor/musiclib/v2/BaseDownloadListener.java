/*
 * Passes every DownloadManager event on to the download listener registered on the BaseAct now on
 * screen, so progress still reaches the visible list after the screen changes. If no list has
 * registered, the event is dropped.
 */
package com.brabelor.musiclib.v2;

import com.brabelor.dm.Downloader;
import com.brabelor.musiclib.v2.listener.DownloadListener;

/**
 * Listener of BaseAct's DownloadManager; hands each event to the list that registered last
 * through setDownloadListener on the BaseAct on show (the newest), which need not be the one that
 * started the download.
 */
class BaseDownloadListener implements DownloadListener {
    /** The base act. */
    private final BaseAct baseAct;

    BaseDownloadListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    /** The BaseAct on show, or this listener's own while none is. */
    private BaseAct current() {
        // BaseAct.activity is static and shared by all screens; the BaseAct given to the
        // constructor is used only while that is null.
        return BaseAct.activity != null ? BaseAct.activity : baseAct;
    }

    @Override
    public void onDownloadStatusChanged(Downloader.DownloadStatus status, String url, String filePath) {
        // current() is read again for the call, and with no listener registered the status change
        // is ignored, not queued.
        if (current().downloadListener != null) {
            current().downloadListener.onDownloadStatusChanged(status, url, filePath);
        }
    }

    @Override
    public void onItemDownloadProgressChanged(String url, int progress) {
        if (current().downloadListener != null) {
            current().downloadListener.onItemDownloadProgressChanged(url, progress);
        }
    }
}
