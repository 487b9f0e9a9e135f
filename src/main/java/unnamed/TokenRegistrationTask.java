/*
 * Fetches a response from the given address on whatever thread runs it, records the current time
 * in preferences when the response contains "success", then posts the result to the splash
 * activity's UI thread as a RegistrationResultTask.
 */
package unnamed;

import android.content.Context;

import com.renneza.ganpati.songsmantrasshlokas.SplashActivity;
import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.utilities.Utilities;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class TokenRegistrationTask implements Runnable 
{

	final SplashActivity activity;
	final String url;
	final Utilities utilities;
	final Context context;
	
	public TokenRegistrationTask(SplashActivity activity, String url, Context context, Utilities utilities) 
	{
		this.activity = activity;
		this.url = url;
		this.context = context;
		this.utilities = utilities;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() 
	{
		String result = null;

		URLConnection uc;
		try
		{
			uc = new URL(url).openConnection();
			// This system property applies to the whole process, not just this connection, and is
			// set before connect.
			System.setProperty("http.keepAlive", "false");
			uc.connect();
			InputStream is = uc.getInputStream();
			DownloadHelper dh = new DownloadHelper(context);
			result = dh.convertStreamToString(is);
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if(result!=null && result.contains("success"))
		{
			//If success then store last time
			utilities.saveInPreferences("TOKEN_REGISTRATION_TIME", System.currentTimeMillis());
		}
		
		// Posted in every case, so the UI side receives null when the fetch threw.
		activity.runOnUiThread(new RegistrationResultTask(this, result));
	}
}
