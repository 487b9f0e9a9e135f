/*
 * Checks for a content update before loading. onPreExecute shows a blocking progress dialog and
 * installs fresh Utilities, an XmlDataLoader for "Version" and a DownloadHelper on HomeActivity.
 * When online, doInBackground asks that loader whether an update is available, also treats a
 * missing local XML file as needing one, and reads version and ad info. When offline it shows a
 * network toast and calls triggerLoadXml. onPostExecute closes the dialog and hands versionInfo
 * and needsUpdate to handleVersionCheck.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.R;
import com.renneza.ganpati.songsmantrasshlokas.template.VersionCls;
import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.utilities.Utilities;

import java.io.File;

public class VersionCheckTask extends AsyncTask<String, Void, Void>
{
    final HomeActivity activity;

    ProgressDialog progressDialog;
    /**
     * Stays null when offline or when the check throws, and is passed on as it is.
     */
    VersionCls versionInfo;
    /**
     * Starts false and becomes true either from the server check or from a missing local XML file.
     */
    boolean needsUpdate = false;

    public VersionCheckTask(final HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params)
    {
        try {
            // first check version on url
            if (activity.utilities.isOnline()) {
                String xmlUrl = activity.getString(R.string.str_version_xml_url);
                needsUpdate = HomeActivity.getXmlHelper(activity).checkForUpdate(xmlUrl, "Version")
                        .isUpdateAvailable();
                // Example: the server reports no update, but no file exists at the default folder
                // joined with the asset XML name, so needsUpdate becomes true.
                if (!needsUpdate) {
                    String xmlFilePath = HomeActivity.getDownloadHelper(activity)
                            .getStrDefaultFolder()
                            + activity.getString(R.string.xml_name_in_assets);
                    if (!new File(xmlFilePath).exists()) {
                        needsUpdate = true;
                    }
                }

                versionInfo = HomeActivity.getXmlHelper(activity).getVersionInfo();
                AdsConfig adsInfo = HomeActivity.getXmlHelper(activity).getUpdateInfo();
                activity.handleAdConfig(adsInfo);
            } else {
                activity.utilities.showNetworkErrotToast();
                HomeActivity.triggerLoadXml(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused)
    {
        super.onPostExecute(unused);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        activity.handleVersionCheck(versionInfo, needsUpdate);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = ProgressDialog
                .show(activity, "", "Please wait...", true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // These helpers must be in place here, before doInBackground, because it reads them back
        // through HomeActivity.
        activity.utilities = new Utilities(activity);
        HomeActivity.setXmlHelper(activity, new XmlDataLoader(activity, "Version"));
        HomeActivity.setDownloadHelper(activity, new DownloadHelper(activity));
    }
}
