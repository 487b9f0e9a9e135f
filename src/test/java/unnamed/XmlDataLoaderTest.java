/*
 * Tests XmlDataLoader against the content server, with external storage set to mounted. The first
 * test walks checkForUpdate through four cases: a failing version file, an unchanged version, a
 * newer version whose catalogue fails, and a newer version whose catalogue loads. It reads the
 * VERSION preference after each step. The second test caches the catalogue, then routes a fetch
 * through a local proxy that cuts the body short. It expects null, the cached file unchanged byte
 * for byte, and an offline fetch that still reads the cache.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.brabelor.musiclib.helper.DownloadHelper;
import com.renneza.ganpati.songsmantrasshlokas.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class XmlDataLoaderTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs after each test so that status overrides set there do not reach the next one.
	 */
	@After
	public void clearServer() {
		ContentServer.start().clearOverrides();
	}

	/**
	 * Answers 1.0f when nothing is stored, which is the value expected after a failed catalogue
	 * download.
	 */
	private float storedVersion() {
		return PreferenceManager.getDefaultSharedPreferences(app).getFloat("VERSION", 1.0f);
	}

	@Test
	public void aNewerServerVersionCountsOnlyOnceItsCatalogueIsDownloaded() {
		ContentServer server = ContentServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = app.getString(R.string.str_version_xml_url);
		XmlDataLoader loader = new XmlDataLoader(app, "Version");
		// Version 2.0 is above the 1.0 default, so the server counts as newer.
		byte[] newer = "{\"Version\": [{\"version\": 2.0}]}".getBytes();

		// A 500 on the version file must give no update.
		server.override("/ganpati/version.json", 500, new byte[0]);
		assertFalse(loader.checkForUpdate(url, "Version").isUpdateAvailable());

		server.clearOverrides();
		// Same version as stored: no update, but the ad and app version settings are read
		assertFalse(loader.checkForUpdate(url, "Version").isUpdateAvailable());
		assertEquals("ca-app-pub-0000000000000000/1000000001", loader.getUpdateInfo().getBannerAd().getAdId());
		assertEquals(60, loader.getUpdateInfo().getWallpaperPopup().getRepeatTime());
		assertEquals(5, loader.getVersionInfo().getAndroidVersionCls().getiThreshold());

		server.override("/ganpati/version.json", 200, newer);
		server.override("/ganpati/catalogue.json", 500, new byte[0]);
		// A newer version alone is not enough: with the catalogue failing, no update is reported
		// and the stored version stays 1.0.
		assertFalse(loader.checkForUpdate(url, "Version").isUpdateAvailable());
		assertEquals(1.0f, storedVersion(), 0f);

		server.clearOverrides();
		server.override("/ganpati/version.json", 200, newer);
		// Once the catalogue downloads, the update counts and 2.0 is stored. Asking again then
		// finds 2.0 equal to the stored value, so no update is reported.
		assertTrue(loader.checkForUpdate(url, "Version").isUpdateAvailable());
		assertEquals(2.0f, storedVersion(), 0f);
		assertFalse(loader.checkForUpdate(url, "Version").isUpdateAvailable());
	}

	@Test
	public void aCutTransferKeepsTheCachedCatalogueWhichOfflineFetchesRead() throws Exception {
		ContentServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = app.getString(R.string.str_xml_url);
		XmlDataLoader loader = new XmlDataLoader(app, "Version");
		assertEquals("Aarti", loader.fetchArticles(url, null).getAudioCategories().get(0).getName());
		// The cached copy lives in DownloadHelper's default folder under the xml_name_in_assets
		// name. Its bytes are kept for comparison after the cut transfer.
		File cached = new File(new DownloadHelper(app).getStrDefaultFolder(), app.getString(R.string.xml_name_in_assets));
		byte[] kept = Files.readAllBytes(cached.toPath());

		// A proxy that sends the first part of a chunked body, then drops the connection
		String strPort = System.getProperty("http.proxyPort");
		try (ServerSocket cutting = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket socket = cutting.accept()) {
					// Reads the request once, then answers. The chunk size 20 is hex for 32 bytes,
					// but only 31 follow before the socket closes, so the body ends early.
					socket.getInputStream().read(new byte[4096]);
					socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
							+ "20\r\n{\"AudioCategory\": [{\"Name\": \"Aa").getBytes(StandardCharsets.UTF_8));
				} catch (IOException e) {
					// the test sees the result
				}
			}).start();
			// Points the HTTP proxy property at the cutting socket. The finally block puts the
			// previous port back.
			System.setProperty("http.proxyPort", String.valueOf(cutting.getLocalPort()));
			// A truncated body must make fetchArticles answer null.
			assertNull(loader.fetchArticles(url, null));
		} finally {
			System.setProperty("http.proxyPort", strPort);
		}
		// The failed transfer must not have overwritten the cached catalogue.
		assertArrayEquals(kept, Files.readAllBytes(cached.toPath()));

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the fetch must still give the first category from the cache.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("Aarti", loader.fetchArticles(url, null).getAudioCategories().get(0).getName());
	}
}
