/*
 * Test helper used with try-with-resources: the constructor opens a local server socket and points
 * http.proxyPort at it, so a download started inside the block stays IN_PROGRESS. started() waits
 * for the worker to take up a link, and close() puts the old port back before closing the socket.
 */
package com.brabelor.musiclib.v2.fragment;

import com.brabelor.dm.DownloadManager;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * For the tests: points the proxy at a socket that takes connections but never answers, so a
 * download started meanwhile stays IN_PROGRESS; close() restores the proxy and ends it.
 */
final class StalledProxy implements AutoCloseable {
	final ServerSocket socket;
	final String strPort;

	StalledProxy() throws IOException {
		// Port 0 lets the system pick a free port.
		socket = new ServerSocket(0);
		// The previous port is kept so close() can put it back.
		strPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
	}

	/** Waits until the worker has taken the link up and returns its status then. */
	static DownloadManager.Status started(DownloadManager dm, String url) {
		DownloadManager.Status status;
		// Spins with Thread.yield() while the link is IN_QUEUE and has no time limit, so it
		// returns only once the worker has taken the link up.
		while ((status = dm.getStatus(url)) == DownloadManager.Status.IN_QUEUE) {
			Thread.yield();
		}
		return status;
	}

	@Override
	public void close() throws IOException {
		// The property is put back before the socket closes, so later downloads use the old proxy
		// port again.
		System.setProperty("http.proxyPort", strPort);
		socket.close();
	}
}
