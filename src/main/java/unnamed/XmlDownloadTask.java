/*
 * Loads the app's content XML in the background and spreads the parsed result over HomeActivity.
 * With force set, it always calls fetchArticles on the activity's XML helper. Without force, on
 * Android M and later it calls triggerLoadXml when write-storage permission is granted and
 * fetchArticles otherwise, and below M it always calls triggerLoadXml. onPostExecute closes the
 * progress dialog. If parsed data exists, it copies the models, categories and wallpapers onto the
 * activity and rebuilds the home items and adapters; otherwise it shows a data-not-available
 * toast.
 */
package unnamed;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.R;
import com.brabelor.musiclib.utilities.AppConstants;

public class XmlDownloadTask extends AsyncTask<String, Void, Void>
{
    final HomeActivity activity;

    ProgressDialog progressDialog;
    /**
     * The initial true never survives, since the constructor always overwrites it.
     */
    boolean forceDownload = true;

    public XmlDownloadTask(final HomeActivity activity, boolean force)
    {
        this.activity = activity;
        forceDownload = force;
    }

    @Override
    protected Void doInBackground(String... params)
    {
        try {
            String xmlUrl = activity.getString(R.string.str_xml_url);
            String xmlFileName = activity
                    .getString(R.string.xml_name_in_assets);

            if (forceDownload) {
                HomeActivity.setParsedData(activity, HomeActivity.getXmlHelper(activity).fetchArticles(xmlUrl, xmlFileName));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // check if permission is granted
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        // This path does not call setParsedData here; onPostExecute reads whatever
                        // getParsedData returns afterwards.
                        HomeActivity.triggerLoadXml(activity);
                    } else {
                        HomeActivity.setParsedData(activity, HomeActivity.getXmlHelper(activity).fetchArticles(xmlUrl, xmlFileName));
                    }
                } else {
                    HomeActivity.triggerLoadXml(activity);
                }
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
        // With null parsed data, every list on the activity keeps its previous value.
        if (HomeActivity.getParsedData(activity) != null)
        {
            HomeActivity.setAudioModels(activity, HomeActivity.getParsedData(activity).getAudioModels());
            HomeActivity.setMoreAppsModels(activity, HomeActivity.getParsedData(activity).getMoreApps());
            activity.audioCategories = HomeActivity.getParsedData(activity).getAudioCategories();
            activity.videoCategories = HomeActivity.getParsedData(activity).getVideoCategories();
            HomeActivity.setVideoModels(activity, HomeActivity.getParsedData(activity).getVideoModels());
            activity.wallpapers = HomeActivity.getParsedData(activity).getWallpapers();
            // Runs only after every list has been assigned, and the adapters are set up after the
            // home items.
            HomeActivity.triggerBuildHomeItems(activity);
            HomeActivity.triggerSetupAdapters(activity);
        } else {
            // Relies on activity.utilities already being set, for example by
            // VersionCheckTask.onPreExecute.
            activity.utilities.showToast(AppConstants.DataNotAvailable);
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is indeterminate and cannot be cancelled, so the user waits until
        // onPostExecute dismisses it.
        progressDialog = ProgressDialog
                .show(activity, "", "Please wait...", true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
