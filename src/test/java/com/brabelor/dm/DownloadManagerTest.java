/*
 * Runs DownloadManager end to end on Robolectric, with ContentServer answering the media URLs and
 * a Recorder or a DownloadActivity screen collecting callbacks. Each test starts downloads, then
 * polls getStatus and getFilePath while waitFor drains the paused main looper so that callbacks
 * posted by the worker arrive. The tests pin down these rules: downloads run one at a time in
 * request order, land in the app's external files folder, and report status and progress on the
 * main thread. A cancel or failure leaves no .part file, and a new manager sees only finished
 * files.
 */
package com.brabelor.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.dm.Downloader.DownloadStatus;
import com.brabelor.musiclib.v2.listener.DownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ContentServer;

/** Downloads against the content server replacement, then the status rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	static final String MEDIA = "http://content.example/media/";
	static final String SONG = MEDIA + "jai_ganesh_deva.mp3";
	/**
	 * The 8 << 20 body set in setUp (8,388,608 bytes) makes this download run long enough to be
	 * seen in progress and cancelled.
	 */
	static final String BIG = MEDIA + "dm_big.mp3";

	ContentServer server;
	Recorder recorder = new Recorder();
	DownloadManager dm;
	File folder;

	/** Records the callbacks as "STATUS url" and "P url n", and whether each came on the main thread. */
	public static class Recorder implements DownloadListener {
		final List<String> events = new ArrayList<String>();
		/**
		 * Sticky: once any callback runs off the main looper the flag stays true, so one stray
		 * callback fails the main-thread check.
		 */
		boolean bOffMain;

		@Override
		public void onDownloadStatusChanged(DownloadStatus status, String url, String filePath) {
			bOffMain |= Looper.myLooper() != Looper.getMainLooper();
			events.add(status + " " + url);
		}

		@Override
		public void onItemDownloadProgressChanged(String url, int progress) {
			bOffMain |= Looper.myLooper() != Looper.getMainLooper();
			events.add("P " + url + " " + progress);
		}
	}

	/** A screen on DownloadActivity, as VideoViewAct is, recording its three callbacks. */
	public static class ScreenAct extends DownloadActivity {
		final List<String> events = new ArrayList<String>();
		/**
		 * Starting at -1 lets the first progress value, even 0, pass the non-decreasing check
		 * below.
		 */
		int iLastProgress = -1;

		@Override
		public void onDownloadStatusChanged(Status status, String url, String filePath) {
			events.add("status " + status);
		}

		@Override
		public void onDownloadStatusChanged(DownloadStatus status, String url, String filePath) {
			events.add(status + " " + filePath);
		}

		@Override
		public void onItemDownloadProgressChanged(String url, int iProgress) {
			// Fails the test if progress ever goes backwards.
			assertTrue(iProgress >= iLastProgress);
			iLastProgress = iProgress;
		}
	}

	@Before
	public void setUp() {
		server = ContentServer.start();
		dm = new DownloadManager(RuntimeEnvironment.getApplication(), recorder);
		// The folder the manager must write to, under external storage; the tests look up files
		// here by the last path segment of their URL.
		folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/files/");
		// Served as 8 MiB of zeros, so BIG takes long enough to still be running while SONG waits.
		server.override("/media/dm_big.mp3", 200, new byte[8 << 20]);
	}

	@After
	public void tearDown() {
		// Drops the per-path responses so the next test gets the server's default files.
		server.clearOverrides();
	}

	/** Runs the main looper, with short real waits for the worker thread, until the event came. */
	static void waitFor(List<String> events, String event) throws InterruptedException {
		// At most 1000 rounds of idle plus 10 ms, about 10 s in all; idle runs the tasks the
		// worker posted to the main looper, which is where listener callbacks are delivered.
		for (int i = 0; i < 1000 && !events.contains(event); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Fails with the events seen so far in the message when the event never came.
		assertTrue(event + " in " + events, events.contains(event));
	}

	/** Spins until url leaves the queue, which happens as the worker takes it up. */
	Status statusOnceStarted(String url) {
		Status status;
		// There is no timeout, so a url that never leaves IN_QUEUE makes the test spin forever;
		// yield gives the worker a chance to run meanwhile.
		while ((status = dm.getStatus(url)) == Status.IN_QUEUE) {
			Thread.yield();
		}
		return status;
	}

	@Test
	public void downloadSavesTheWholeFileIntoTheAppFolderAndTellsTheScreen() throws Exception {
		ScreenAct act = Robolectric.buildActivity(ScreenAct.class).setup().get();
		// The screen's own manager is used, so the callbacks reach its three overrides.
		act.getDownloadManager().startDownload(SONG);
		File file = new File(folder, "jai_ganesh_deva.mp3");
		waitFor(act.events, "COMPLETE " + file.getPath());

		// The last two events must be the typed COMPLETE with the file path, then the Status form;
		// progress is not recorded in events, only checked.
		assertEquals(Arrays.asList("COMPLETE " + file.getPath(), "status COMPLETE"),
				act.events.subList(act.events.size() - 2, act.events.size()));
		assertEquals(100, act.iLastProgress);
		assertEquals(file.getPath(), act.getDownloadManager().getFilePath(SONG));
		assertArrayEquals(Files.readAllBytes(new File("stubs/server-files/media/jai_ganesh_deva.mp3").toPath()),
				Files.readAllBytes(file.toPath()));
		// No .part file may remain once the download is complete.
		assertFalse(new File(file.getPath() + ".part").exists());
	}

	@Test
	public void downloadsWaitTheirTurnAndRunOneAfterAnother() throws Exception {
		dm.startDownload(BIG);
		dm.startDownload(SONG);
		// BIG was asked for first, so SONG waits even before the worker starts.
		assertEquals(Status.IN_QUEUE, dm.getStatus(SONG));
		assertEquals(Status.IN_PROGRESS, statusOnceStarted(BIG));
		// SONG is still queued while BIG runs, so only one download runs at a time.
		assertEquals(Status.IN_QUEUE, dm.getStatus(SONG));
		// No path is reported until the file is complete.
		assertNull(dm.getFilePath(BIG));

		waitFor(recorder.events, "COMPLETE " + SONG);
		assertFalse(recorder.bOffMain);
		List<String> events = recorder.events;
		int iBigDone = events.indexOf("COMPLETE " + BIG);
		// The ordering checks: BIG completes after its last 50% progress, and before SONG's last
		// DOWNLOADING status and SONG's 100% progress, so the second file starts only after the
		// first ends.
		assertTrue(iBigDone > events.lastIndexOf("P " + BIG + " 50"));
		assertTrue(iBigDone < events.lastIndexOf("DOWNLOADING " + SONG));
		assertTrue(iBigDone < events.indexOf("P " + SONG + " 100"));
		assertEquals(Status.COMPLETE, dm.getStatus(BIG));
		// 8 << 20 = 8,388,608 bytes, the whole overridden body.
		assertEquals(8 << 20, new File(dm.getFilePath(BIG)).length());
	}

	@Test
	public void cancelStopsRunningAndQueuedDownloadsAndDeletesThePartialFile() throws Exception {
		dm.startDownload(BIG);
		dm.startDownload(SONG);
		File part = new File(folder, "dm_big.mp3.part");
		// Waits up to 5 s for BIG's partial file, which shows the worker is writing it.
		for (long end = System.currentTimeMillis() + 5000; !part.exists() && System.currentTimeMillis() < end; ) {
			Thread.yield();
		}
		assertEquals(Status.IN_PROGRESS, dm.getStatus(BIG));

		// Cancelling a queued download marks it INCOMPLETE at once, without waiting for the
		// worker.
		dm.cancelDownload(SONG);
		assertEquals(Status.INCOMPLETE, dm.getStatus(SONG));
		dm.cancelDownload(BIG);
		assertEquals(Status.INCOMPLETE, dm.getStatus(BIG));

		waitFor(recorder.events, "CANCELLED " + BIG);
		assertTrue(recorder.events.contains("CANCELLED " + SONG));
		// SONG never ran: it got no 100% progress.
		assertFalse(recorder.events.contains("P " + SONG + " 100"));
		assertNull(dm.getFilePath(BIG));
		// Neither the finished file nor the partial file of either download may remain.
		assertFalse(new File(folder, "dm_big.mp3").exists());
		assertFalse(part.exists());
		assertFalse(new File(folder, "jai_ganesh_deva.mp3").exists());

		// A download waiting on a server that never answers stops at once too.
		recorder.events.clear();
		String strPort = System.getProperty("http.proxyPort");
		// A bound socket that is never accepted: connections wait in its backlog and no reply
		// comes, so the download blocks inside its request.
		try (ServerSocket stalled = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(stalled.getLocalPort()));
			dm.startDownload(SONG);
			assertEquals(Status.IN_PROGRESS, statusOnceStarted(SONG));
			// Gives the worker time to block in the request before the cancel, so the cancel has
			// to interrupt a stalled connection.
			Thread.sleep(200);
			dm.cancelDownload(SONG);
			waitFor(recorder.events, "CANCELLED " + SONG);
		} finally {
			// Puts the proxy port back for the tests that follow.
			System.setProperty("http.proxyPort", strPort);
		}
	}

	@Test
	public void failedDownloadsEndIncompleteAndTellTheListener() throws Exception {
		String strBroken = MEDIA + "dm_broken.mp3";
		// A 500 reply must end as FAILED rather than being saved as the file.
		server.override("/media/dm_broken.mp3", 500, "server error".getBytes());
		dm.startDownload(strBroken);
		waitFor(recorder.events, "FAILED " + strBroken);

		// No network: the proxy points at a port nobody listens on.
		String strPort = System.getProperty("http.proxyPort");
		// Binding port 0 and closing the socket yields a free port number with nothing listening,
		// so the proxy connection is refused.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		try {
			dm.startDownload(SONG);
			waitFor(recorder.events, "FAILED " + SONG);
		} finally {
			System.setProperty("http.proxyPort", strPort);
		}
		for (String url : new String[] {strBroken, SONG}) {
			assertEquals(Status.INCOMPLETE, dm.getStatus(url));
			assertNull(dm.getFilePath(url));
		}
		// The error body was not saved under the file's name.
		assertFalse(new File(folder, "dm_broken.mp3").exists());
		assertFalse(new File(folder, "jai_ganesh_deva.mp3.part").exists());
	}

	@Test
	public void onlyCompleteFilesAreFoundAfterARestart() throws Exception {
		dm.startDownload(SONG);
		waitFor(recorder.events, "COMPLETE " + SONG);
		// A download killed with the app leaves only its partial file.
		String strKilled = MEDIA + "sukhkarta_dukhharta.mp3";
		// 100 bytes under the .part name are what a download killed part way leaves.
		Files.write(new File(folder, "sukhkarta_dukhharta.mp3.part").toPath(), new byte[100]);

		Recorder restartedRecorder = new Recorder();
		// A second manager over the same folder rebuilds its state from the files on disk.
		DownloadManager restarted = new DownloadManager(RuntimeEnvironment.getApplication(), restartedRecorder);
		assertEquals(Status.COMPLETE, restarted.getStatus(SONG));
		assertEquals(dm.getFilePath(SONG), restarted.getFilePath(SONG));
		// A .part file on its own counts as INCOMPLETE, with no path.
		assertEquals(Status.INCOMPLETE, restarted.getStatus(strKilled));
		assertNull(restarted.getFilePath(strKilled));

		// A complete song is not fetched again; the killed one is, whole.
		restarted.startDownload(SONG);
		restarted.startDownload(strKilled);
		waitFor(restartedRecorder.events, "COMPLETE " + strKilled);
		// SONG got no DOWNLOADING status, so a complete file is not fetched again.
		assertFalse(restartedRecorder.events.contains("DOWNLOADING " + SONG));
		// The length matches the server file exactly, so the 100 stale bytes were discarded, not
		// appended to.
		assertEquals(new File("stubs/server-files/media/sukhkarta_dukhharta.mp3").length(),
				new File(restarted.getFilePath(strKilled)).length());
	}
}
