/*
 * Copies a file into a dot-prefixed folder under external storage, either the bundled asset
 * header.xml or a file fetched from a URL, and checks whether a fetched file is already there. The
 * folder comes from the static strDirectory, so setDirectory changes the target for every instance
 * and for all later calls; call it before copying or checking. Both copy routines stream through
 * copyFile into a file that replaces any existing one of the same name. They return true only
 * after the whole copy has finished and both streams are closed. A URL's file is stored under the
 * segment between its last "/" and its last ".", and isFileExists derives the name the same way to
 * look it up.
 */
package com.brabelor.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadHelper {
    public static String strDefaultFolder = "MusicLibrary";
    /**
     * Built once from the default name, giving "/.MusicLibrary/"; only setDirectory changes it
     * afterwards.
     */
    public static String strDirectory = "/." + strDefaultFolder + "/";
    final String TAG = "DownloadHelper";

    Context context;

    public DownloadHelper(Context context) {
        this.context = context;
    }

    /**
     * Reads up to 1024 bytes at a time and writes only the count actually read, stopping when read
     * returns -1 at end of stream; it closes neither stream, so callers must.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * A FileNotFoundException here means either the asset is missing or the output file couldn't
     * be created, and both cases show the same centered short toast; any other failure is only
     * logged, and the method returns false.
     */
    private boolean copyXmlFromAssets() {
        boolean filewritten = false;
        AssetManager assetManager = context.getAssets();

        InputStream in = null;
        OutputStream out = null;
        try {
            String strFileName = "header.xml";
            in = assetManager.open(strFileName);

            // Concatenation gives, for example, "/storage/emulated/0" + "/.MusicLibrary/"; mkdirs
            // also creates missing parents, and its result is not checked.
            File extDir = new File(Environment
                    .getExternalStorageDirectory() + strDirectory);
            if (!extDir.exists()) {
                extDir.mkdirs();
            }
            File outFile = new File(extDir + "/" + strFileName);
            // Removing the old copy first makes the new content replace it rather than depend on
            // how the stream opens the file.
            if (outFile.exists()) {
                outFile.delete();
            }
            out = new FileOutputStream(outFile);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
            filewritten = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(context, AppConstants.SDCardNotAvailable,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Log.e(TAG, "Failed to copy asset file: "
                    + "header.xml", e);
            e.printStackTrace();
        }
        return filewritten;
    }

    public boolean CopyXmlFileFromServer(String strPath) {
        boolean filewritten = false;
        String strFileName = strPath.substring(strPath.lastIndexOf("/") + 1,
                strPath.lastIndexOf("."));

        MyLog.w(TAG, "writing file " + strPath + ":" + strFileName);

        InputStream in = null;
        OutputStream out = null;
        try {
            URL url = new URL(strPath);

            URLConnection urlconn = url.openConnection();
            // This is a JVM-wide system property, so it affects every later HTTP connection in the
            // process, not just this one.
            System.setProperty("http.keepAlive", "false");
            urlconn.connect();
            in = urlconn.getInputStream();

            File extDir = new File(Environment
                    .getExternalStorageDirectory() + strDirectory);
            if (!extDir.exists()) {
                extDir.mkdirs();
            }
            File outFile = new File(extDir + "/" + strFileName);
            MyLog.d("DOWNOAD HELPER", "to " + outFile.getPath());
            if (outFile.exists()) {
                outFile.delete();
            }
            out = new FileOutputStream(outFile);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
            filewritten = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A file the server doesn't have ends here before anything is opened; only a file that
            // can't be created means the card. The toast goes to the main thread.
            if (in != null) {
                new Utilities(context).showToast(AppConstants.SDCardNotAvailable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filewritten;
    }

    /**
     * Pass the same URL given to CopyXmlFileFromServer so the derived name matches. Creating the
     * folder is a side effect. Because the substring runs inside the try, a path without a usable
     * "." returns false instead of throwing.
     */
    public boolean isFileExists(String strFilePath) {
        try {
            String strFileName = strFilePath.substring(strFilePath.lastIndexOf("/") + 1,
                    strFilePath.lastIndexOf("."));
            File extDir = new File(Environment
                    .getExternalStorageDirectory() + strDirectory);
            if (!extDir.exists()) {
                extDir.mkdirs();
            }
            File outFile = new File(extDir + "/" + strFileName);
            return outFile.exists();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * For "Songs" this sets strDirectory to "/.Songs/" and strDefaultFolder to ".Songs", with the
     * dot, whereas the initial strDefaultFolder has none.
     */
    public void setDirectory(String directoryName) {
        strDirectory = "/." + directoryName + "/";
        strDefaultFolder = "." + directoryName;
    }

}
