package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.renneza.ganpati.songsmantrasshlokas.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class XmlDataLoaderTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void clearServer() {
		ContentServer.start().clearOverrides();
	}

	private float storedVersion() {
		return PreferenceManager.getDefaultSharedPreferences(app).getFloat("VERSION", 1.0f);
	}

	@Test
	public void aNewerServerVersionCountsOnlyOnceItsCatalogueIsDownloaded() {
		ContentServer server = ContentServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = app.getString(R.string.str_version_xml_url);
		XmlDataLoader loader = new XmlDataLoader(app, "Version");
		byte[] newer = "{\"Version\": [{\"version\": 2.0}]}".getBytes();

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
		assertFalse(loader.checkForUpdate(url, "Version").isUpdateAvailable());
		assertEquals(1.0f, storedVersion(), 0f);

		server.clearOverrides();
		server.override("/ganpati/version.json", 200, newer);
		assertTrue(loader.checkForUpdate(url, "Version").isUpdateAvailable());
		assertEquals(2.0f, storedVersion(), 0f);
		assertFalse(loader.checkForUpdate(url, "Version").isUpdateAvailable());
	}
}
