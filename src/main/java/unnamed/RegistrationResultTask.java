/*
 * Carries the registration task and its fetched response text, or null, to the UI thread as a
 * Runnable.
 */
package unnamed;

class RegistrationResultTask implements Runnable
{
	
	final TokenRegistrationTask task;
	final String result;
	
    RegistrationResultTask(TokenRegistrationTask task, String result)
	{
		this.task = task;
		this.result = result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() 
	{			
	}
}
