/*
 * Keeps XML files in the app's own folder on external storage, each named after the last path
 * segment of its URL minus the extension. Every writer creates the folder on demand, replaces the
 * old copy and streams bytes through one chunked copy routine. The same name rule lets callers
 * check for a file before fetching it again. Writers catch their own exceptions, so a false result
 * is the only failure signal.
 */
package com.brabelor.musiclib.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadHelper {
	Context context;

	public DownloadHelper(Context context) {
		this.context = context;
		// Field initializers run before this body, so the empty default below is always replaced
		// with this per-package path.
		strDefaultFolder = Environment.getExternalStorageDirectory()
				+ "/Android/data/"
				+ context.getApplicationContext().getPackageName() + "/files/";
	}

	final String TAG = "DownloadHelper";
	String strDefaultFolder = "";

	/**
	 * Method to copy InputStream to the provided OutputStream
	 * 
	 * @param in
	 *            InputStream
	 * @param out
	 *            OutputStream
	 * @throws IOException
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Copies in 1024-byte chunks until read returns -1, writing only the count actually read;
		// neither stream is closed here.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Method to copy header.xml from assets folder
	 * 
	 * @return boolean is file copied succesfully
	 */
	private boolean copyXmlFromAssets() {
		// Stays false unless the whole asset was written and both streams closed.
		boolean status = false;
		AssetManager assetManager = context.getAssets();

		String filename = "header.xml";
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(filename);
			File dir = new File(strDefaultFolder);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File outFile = new File(dir + "/" + filename);
			if (outFile.exists()) {
				outFile.delete();
			}
			out = new FileOutputStream(outFile);
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
			status = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Only a FileNotFoundException gets the storage toast; other failures are just logged.
			Toast toast = Toast.makeText(context, AppConstants.SDCardNotAvailable, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			Log.e(TAG, "Failed to copy asset file: " + filename, e);
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Method to download the file from server
	 * 
	 * @param strURL
	 *            URL of the file
	 * @return boolean is file downloaded
	 */
	public boolean CopyXmlFileFromServer(String strURL) {
		boolean status = false;
		// A URL ending in "/feeds/songs.xml" gives "songs". This runs outside the try, so a URL
		// whose last "." does not follow its last "/" throws to the caller instead of returning
		// false.
		String fileName = strURL.substring(strURL.lastIndexOf("/") + 1,
				strURL.lastIndexOf("."));
		MyLog.w("DownloadHelper", "writing file " + strURL + ":" + fileName);
		InputStream in = null;
		OutputStream out = null;
		try {
			URL url = new URL(strURL);
			URLConnection urlConnection = url.openConnection();
			// This is a process-wide property, so it also reaches HTTP connections opened
			// elsewhere.
			System.setProperty("http.keepAlive", "false");
			urlConnection.connect();
			in = urlConnection.getInputStream();
			File dir = new File(strDefaultFolder);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File outFile = new File(dir + "/" + fileName);
			MyLog.d("DOWNOAD HELPER", "to " + outFile.getPath());
			// The old copy is deleted only after the connection has succeeded, so a failed connect
			// keeps it.
			if (outFile.exists()) {
				outFile.delete();
			}
			out = new FileOutputStream(outFile);

			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
			// If the copy fails midway, the partly written file stays on disk and false is
			// returned.
			status = true;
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
		return status;
	}

	/**
	 * Method to save InputStream as file
	 * 
	 * @param strURL
	 *            URL of the file
	 * @param in
	 *            InputStream
	 * @return boolean is file saved
	 */
	public boolean CopyXmlFileFromServer(String strURL, InputStream in) {
		boolean status = false;
		String fileName = strURL.substring(strURL.lastIndexOf("/") + 1,
				strURL.lastIndexOf("."));
		MyLog.w("writing file", strURL + ":" + fileName);
		OutputStream out = null;
		try {
			File dir = new File(strDefaultFolder);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File outFile = new File(dir + "/" + fileName);
			MyLog.d("DOWNOAD HELPER", "to " + outFile.getPath());
			// Opening the stream truncates any existing file, so no delete is needed.
			out = new FileOutputStream(outFile);
			copyFile(in, out);
			// The caller's stream is closed only on this success path; after a failure it is left
			// open.
			in.close();
			out.flush();
			out.close();
			status = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	/**
	 * readLine drops line terminators and lines are joined with no separator, so "a\nb" becomes
	 * "ab". On an IOException the text read so far is returned, and closing the reader also closes
	 * is.
	 */
	public String convertStreamToString(InputStream is) {
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	public String getFileNameWithoutExtension(String strURL) {
		return strURL.substring(strURL.lastIndexOf("/") + 1,
				strURL.lastIndexOf("."));
	}

	public String getStrDefaultFolder() {
		return strDefaultFolder;
	}

	/**
	 * Creates the folder as a side effect. Returns false on any exception, including a URL the
	 * name rule can't split.
	 */
	public boolean isFileExists(String url) {
		try {
			String fileName = url.substring(url.lastIndexOf("/") + 1,
					url.lastIndexOf("."));
			File dir = new File(strDefaultFolder);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File outFile = new File(dir + "/" + fileName);
			if (outFile.exists()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
