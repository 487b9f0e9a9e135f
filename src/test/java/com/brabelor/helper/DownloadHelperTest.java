/*
 * Checks how both DownloadHelper classes fail when CopyXmlFileFromServer runs on a worker thread.
 * A file the server lacks returns false with no toast. A folder that cannot be created returns
 * false and shows AppConstants.SDCardNotAvailable as a toast, which has to reach the main thread.
 */
package com.brabelor.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.brabelor.musiclib.utilities.AppConstants;
import com.renneza.ganpati.songsmantrasshlokas.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the call on a worker thread, as a download runs; a throwable it lets out is the result. */
	private static Object onWorker(Callable<Boolean> call) throws Exception {
		// A one-slot array lets the lambda hand back its result, since the locals it captures must
		// be effectively final.
		Object[] result = new Object[1];
		Thread worker = new Thread(() -> {
			try {
				result[0] = call.call();
			} catch (Throwable t) {
				// A thrown error becomes the result, so assertEquals(false, ...) fails and shows
				// it, rather than the worker dying unseen.
				result[0] = t;
			}
		});
		worker.start();
		// Waits at most 10 s; if the worker is still running, the result is null and the assertion
		// fails.
		worker.join(10000);
		return result[0];
	}

	@Test
	public void aFileTheServerLacksIsNoCardErrorAndABlockedFolderToastsOnTheMainThread() throws Exception {
		ContentServer.start();
		String missing = "http://content.example/ganpati/missing.json";
		DownloadHelper helper = new DownloadHelper(app);
		com.brabelor.musiclib.helper.DownloadHelper libHelper = new com.brabelor.musiclib.helper.DownloadHelper(app);
		assertEquals(false, onWorker(() -> helper.CopyXmlFileFromServer(missing)));
		assertEquals(false, onWorker(() -> libHelper.CopyXmlFileFromServer(missing)));
		// Gives a toast posted from the worker time to reach the main looper before checking that
		// none came.
		AppFlow.idle(100);
		assertNull(ShadowToast.getLatestToast());

		// A file where the folder should be: the output can't be created
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".Blocked").createNewFile());
		String directory = DownloadHelper.strDirectory;
		helper.setDirectory("Blocked");
		assertEquals(false, onWorker(() -> helper.CopyXmlFileFromServer("http://content.example/ganpati/version.json")));
		AppFlow.idle(100);
		assertEquals(AppConstants.SDCardNotAvailable, ShadowToast.getTextOfLatestToast());
		assertFalse(new File(Environment.getExternalStorageDirectory(), ".Blocked/version").exists());
		// Restores the static folder name so later code uses the usual one.
		DownloadHelper.strDirectory = directory;
	}
}
