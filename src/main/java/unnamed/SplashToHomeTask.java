/*
 * Runnable that moves from the splash screen to the home screen.
 */
package unnamed;

import android.content.Intent;

import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.SplashActivity;

public class SplashToHomeTask implements Runnable 
{

	final SplashActivity activity;
	
	public SplashToHomeTask(SplashActivity activity) 
	{
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() 
	{		
		Intent i = new Intent(activity, HomeActivity.class);
		activity.startActivity(i);
		// Finishing the splash activity drops it from the back stack, so Back from home won't
		// return to it.
		activity.finish();
	}
}
