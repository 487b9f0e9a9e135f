/*
 * Loads the app's JSON content file into AppData with Gson, from a remote URL, from a cached copy
 * in DownloadHelper's default folder, from the app's private files directory, or from the bundled
 * asset of the same name. checkForUpdate is the main path: it parses the remote file, copies its
 * ad blocks into the shared updateInfo, and downloads a fresh copy only when the server's version
 * beats the "VERSION" float in default SharedPreferences. The two asset-copy methods reset that
 * float to 1.0, which sets the baseline the next check compares against.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import com.renneza.ganpati.songsmantrasshlokas.R;
import com.renneza.ganpati.songsmantrasshlokas.template.VersionCls;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

public class XmlDataLoader {
    /**
     * Created up front so checkForUpdate can call its setters at once. Each call writes into and
     * returns this same object, so earlier values survive unless a later call overwrites them.
     */
    AdsConfig updateInfo = new AdsConfig();
    VersionCls versionInfo;
    Context context;
    private DownloadHelper downloadHelper;
    Utilities utilities;
    /**
     * Taken from string resources; the same name is used for the asset, the default-folder copy
     * and the internal-storage copy.
     */
    String xmlFileName;
    String xmlUrl;

    /**
     * Builds the helpers from the context; DownloadHelper.getStrDefaultFolder is the cache folder
     * used by the load, save and copy methods.
     */
    public XmlDataLoader(Context context, String section) {
        this.context = context;
        this.downloadHelper = new DownloadHelper(context);
        this.utilities = new Utilities(context);
        this.xmlFileName = context.getString(R.string.xml_name_in_assets);
        this.xmlUrl = context.getString(R.string.str_xml_url);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read: for
     * example, 2500 bytes in full chunks give writes of 1024, 1024 and 452. Neither stream is
     * closed here.
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buff = new byte[1024];
        while (true) {
            int read = is.read(buff);
            if (read != -1) {
                os.write(buff, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * Fetches the resource URL xmlUrl, not a caller's URL, and lets DownloadHelper store the body
     * under xmlFileName. checkForUpdate uses the boolean to decide whether to raise the stored
     * version.
     */
    private boolean downloadXml() {
        boolean downloaded = false;
        try {
            URLConnection urlConnection = new URL(this.xmlUrl).openConnection();
            System.setProperty("http.keepAlive", "false");
            urlConnection.connect();
            // The whole body is read into a string and re-encoded as UTF-8 before DownloadHelper
            // writes it. The result is true only if that copy reports success; any failure, a
            // cut-off read among them, gives false.
            if (this.downloadHelper.CopyXmlFileFromServer(this.xmlFileName, toStream(readStream(urlConnection.getInputStream())))) {
                downloaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloaded;
    }

    public VersionCls getVersionInfo() {
        return this.versionInfo;
    }

    /**
     * Parses the copy in DownloadHelper's default folder, found by joining the folder string and
     * xmlFileName directly. A missing file gives an empty AppData with every field null; an
     * existing file that is empty or fails to read gives null, since Gson returns null for empty
     * or null text.
     */
    public AppData loadCachedData(String url, String fileName) throws FileNotFoundException {

        GsonBuilder gb = new GsonBuilder();
        gb.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gb.create();

        AppData items = new AppData();
        File myFile = new File(this.downloadHelper.getStrDefaultFolder() + this.xmlFileName);
        if (myFile.exists()) {
            // Not closed here, because readStream closes it through its reader.
            FileInputStream fInputStream = new FileInputStream(myFile);

            items = gson.fromJson(readStream(fInputStream), AppData.class);
        } else {
            MyLog.e("parseArticlesOffline : ", "File Not Found");
        }
        return items;
    }


    /**
     * Every Java platform must support UTF-8, so the catch is not reached in practice. A null
     * argument throws NullPointerException, which the callers' catch blocks turn into a failure
     * result.
     */
    public InputStream toStream(String xmlString) {
        ByteArrayInputStream stream = null;
        try {
            stream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stream;
    }

    /**
     * Lines are joined without their line breaks, so the result is one line. That is harmless for
     * JSON but changes multi-line text. On an IOException, null is returned, so that a cut-off
     * text is never taken for the whole.
     */
    public String readStream(InputStream in) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
        return sb.toString();
    }

    public void setVersionInfo(VersionCls info) {
        this.versionInfo = info;
    }

    /**
     * A null argument makes the next checkForUpdate throw NullPointerException.
     */
    public void setUpdateInfo(AdsConfig updateInfo) {
        this.updateInfo = updateInfo;
    }

    /**
     * Writes is into DownloadHelper's default folder under fName, creating the folder if needed.
     * It returns true only after the full copy, and any exception, a null stream included, gives
     * false. The stream is closed on every path.
     */
    public boolean saveFile(String fName, InputStream is) {
        OutputStream os = null;
        try {

            File check = new File(new DownloadHelper(this.context).getStrDefaultFolder());
            if (!check.exists()) {
                check.mkdirs();
            }
            File myFile = new File(new DownloadHelper(this.context).getStrDefaultFolder() + "/" + fName);
            MyLog.d("DOWNOAD HELPER", "to " + myFile.getPath());
            // Deleting first means a failed write leaves no earlier copy in place.
            if (myFile.exists()) {
                myFile.delete();
            }
            os = new FileOutputStream(myFile);
            copyStream(is, os);
            is.close();
            os.flush();
            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Online, it downloads url, saves a copy through saveFile and parses the downloaded text, so a
     * failed save still returns data. Offline, it parses the cached copy. It returns null on any
     * exception, or when offline with no cache, where loadCachedData would give an empty AppData.
     */
    public AppData fetchArticles(String url, String fileName) throws FileNotFoundException {
        GsonBuilder gb = new GsonBuilder();
        gb.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gb.create();
        if (this.utilities.isOnline(this.context)) {
            try {
                URLConnection ucon = new URL(url).openConnection();
                System.setProperty("http.keepAlive", "false");
                ucon.connect();
                String xmlString = readStream(ucon.getInputStream());
                saveFile(this.xmlFileName, toStream(xmlString));
                return gson.fromJson(xmlString, AppData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            File myFile = new File(this.downloadHelper.getStrDefaultFolder() + this.xmlFileName);
            if (myFile.exists()) {
                FileInputStream fis = new FileInputStream(myFile);
                return gson.fromJson(readStream(fis), AppData.class);
            }
            MyLog.e("parseArticles : ", "File Not Found");
        }
        return null;
    }

    public AdsConfig getUpdateInfo() {
        return this.updateInfo;
    }

    /**
     * Copies the bundled asset named xmlFileName into DownloadHelper's default folder, replacing
     * any copy there. On success the stored VERSION goes back to 1.0, so with a server version of
     * 1.5 the next checkForUpdate downloads again; a failed copy leaves VERSION as it was.
     */
    public boolean copyFromAssets(String fileName) {
        String fName = this.xmlFileName;
        MyLog.d("ParserCls", "started copying file from assets");
        boolean copied = true;
        AssetManager assetManager = this.context.getAssets();
        String destFile = this.downloadHelper.getStrDefaultFolder() + "/" + fName;
        File path = new File(this.downloadHelper.getStrDefaultFolder() + "/");
        if (!path.exists()) {
            path.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            File myFile = new File(destFile);
            is = assetManager.open(fName);
            os = new FileOutputStream(myFile);
            copyStream(is, os);
            is.close();
            os.flush();
            os.close();
            MyLog.d("ParserCls", "success copying file from assets");
        } catch (IOException e) {
            copied = false;
            MyLog.d("ParserCls", "failure copying file from assets");
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (copied) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            editor.putFloat("VERSION", 1.0f);
            editor.commit();
        }
        return copied;
    }

    /**
     * Parses the copy in the app's private files directory, the one copyToInternalStorage writes,
     * but keeps only the audio and more-apps lists; every other field of the result stays null. A
     * missing file returns an empty AppData rather than null.
     */
    public AppData loadFromInternal(String url, String fileName) throws FileNotFoundException {

        GsonBuilder gb = new GsonBuilder();
        gb.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gb.create();

        AppData items = new AppData();
        File myFile = new File(this.context.getFilesDir() + File.separator + this.xmlFileName);
        if (myFile.exists()) {

            AppData parsed = gson.fromJson(readStream(new FileInputStream(myFile)), AppData.class);
            items.setAudios(parsed.getAudios());
            items.setMoreApps(parsed.getMoreApps());


        } else {
            MyLog.e("parseArticlesOffline : ", "File Not Found");
        }
        return items;
    }

    public boolean copyToInternalStorage(String fileName) {
        boolean result = true;
        String fName = this.xmlFileName;
        MyLog.d("TAG", "copyFileFromAssetsToInternalStorage started copying file from assets");
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(new File(this.context.getFilesDir() + File.separator + fName)));
            String file = readStream(this.context.getAssets().open(fName));
            writer.write(file);
            writer.close();
            // MODE_PRIVATE replaces the file just written above. The final content comes from
            // getBytes in the default charset.
            FileOutputStream myStream = this.context.openFileOutput(fName, Context.MODE_PRIVATE);
            myStream.write(file.getBytes());
            myStream.close();

            MyLog.d("TAG", "copyFileFromAssetsToInternalStorage finished copying file from assets");

        } catch (FileNotFoundException e) {
            result = false;
            e.printStackTrace();
            MyLog.d("TAG", "copyFileFromAssetsToInternalStorage failed copying file from assets");

        } catch (IOException e) {
            result = false;
            e.printStackTrace();
            MyLog.d("TAG", "copyFileFromAssetsToInternalStorage failed copying file from assets");

        }
        // As in copyFromAssets, only success resets VERSION to 1.0.
        if (result) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            editor.putFloat("VERSION", 1.0f);
            editor.commit();
        }
        return result;
    }


    /**
     * Offline, it goes straight to reporting no update. Online, it parses url, copies the seven ad
     * blocks into updateInfo, records AppVersion and compares versions. The file fetched on update
     * comes from xmlUrl, not url.
     */
    public AdsConfig checkForUpdate(String url, String section) {

        GsonBuilder gb = new GsonBuilder();
        gb.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gb.create();

        AppData items = new AppData();
        if (this.utilities.isOnline(this.context)) {
            try {
                URLConnection ucon = new URL(url).openConnection();
                System.setProperty("http.keepAlive", "false");
                ucon.connect();
                items = gson.fromJson(readStream(ucon.getInputStream()), AppData.class);
                this.updateInfo.setBannerAd(items.getAdMobBanner());
                this.updateInfo.setInterstitialAd(items.getAdMobInterstitials());
                this.updateInfo.setFaceBookBanner(items.getFaceBookBanner());
                this.updateInfo.setFaceBookInterstitials(items.getFaceBookInterstitials());
                this.updateInfo.setNativeAd(items.getNativeAd());

                this.updateInfo.setVideoInterstitialAd(items.getAdMobVideoInterstitial());
                this.updateInfo.setWallpaperPopup(items.getWallpaperPopupTime());

                setVersionInfo(items.getAppVersion());
                // The 1.0 default matches what the asset-copy methods store, so a missing entry
                // and a fresh asset copy share one baseline.
                float currentVersion = PreferenceManager.getDefaultSharedPreferences(this.context).getFloat("VERSION", 1.0f);
                // Throws when the Versions list is missing or empty, and the catch then leads to
                // the no-update result below.
                float latestVersion = items.getVersions().get(0).getVersion();
                // Download the new data file only when the server reports a newer version
                if (latestVersion <= currentVersion || !downloadXml()) {
                    // Equal or older server versions and failed downloads both land here; with 1.2
                    // stored and 1.2 on the server, no file request is made.
                    this.updateInfo.setUpdateAvailable(false);
                } else {
                    // Example: with 1.0 stored, 1.2 on the server and a good download, VERSION
                    // becomes 1.2 and the next check reports no update. A failed download keeps
                    // the old value, so the next check tries again.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
                    editor.putFloat("VERSION", latestVersion);
                    editor.commit();
                    this.updateInfo.setUpdateAvailable(true);
                }

                return this.updateInfo;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached offline or after any exception; ad fields set earlier in this call or a previous
        // one stay on updateInfo.
        this.updateInfo.setUpdateAvailable(false);
        return this.updateInfo;
    }
}
