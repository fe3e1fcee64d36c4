/*
 * Base AsyncTask for one server request: onPreExecute shows the waiting dialog through a
 * GenericServer, doInBackground checks connectivity and runs SendPost off the UI thread, and
 * onPostExecute dismisses the dialog, stores the numeric outcome in Status and toasts when it
 * equals GenericServer.ERROR. Subclasses override SendPost to perform the post and return a status
 * code, which travels between the steps as a decimal string.
 */
package Server;

import Support.Post;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

public abstract class ServerMethod extends AsyncTask<String, String, String>{

	public ServerMethod(Context mcontext)
	{
		context = mcontext;
		GServer =  new GenericServer(context);
		
	}
	
	protected Context context; //this branch is context from where I was called from
	protected int Status;
	protected String[] Data;
	protected String[] Index;
	protected int FieldsAmount;
	protected Post PostManager;
	protected GenericServer GServer;
	protected Handler handler =null;
	
	
	@Override
	protected void onPreExecute() {
		GServer.LaunchCommunicatingDialog();	
	}
	
	@Override
	protected String doInBackground(String... args)  {
		// The int code is turned into a String because that is the task's result type; when no
		// network is connected SendPost is never called and ERROR is returned instead.
		String Temp;
		if(connectionCheck())
			{Temp = Integer.toString(SendPost());}
		else
			{Temp = Integer.toString(GenericServer.ERROR);}
		
		// SendPost should be implemented in concrete class
			return Temp;
	}
	
	@Override
	protected  void onPostExecute(String result) {
		super.onPostExecute(result);

		GServer.DismissDialog();
	
		// parseInt cannot fail on the base path, since doInBackground only ever returns
		// Integer.toString values.
		Status = Integer.parseInt(result);

		if(Status == GenericServer.ERROR)
		{
			Toast.makeText(context, "Internet Connectivity Issue", Toast.LENGTH_SHORT).show();
		}
		
		
	}		
	
	
	/**
	 * Returning ERROR by default means a subclass that does not override this makes onPostExecute
	 * show the connectivity toast.
	 */
	protected int SendPost ()
	{
		return GenericServer.ERROR;
	}


	 /**
	  * Wi-Fi is checked first, so the mobile state is only queried when Wi-Fi is not connected.
	  */
	 public boolean connectionCheck()
		{
			 boolean connected = false;
			 ConnectivityManager connectivityManager = 
				     (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


				// A NullPointerException from the mobile lookup is logged and leaves the result false.
				if((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState())==NetworkInfo.State.CONNECTED)
				{
				       //wifi
				       connected=true;
				}
				else
					try{
				{
				   if((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState())==NetworkInfo.State.CONNECTED)
				   {
				       //mobile
				     connected=true;
				   }
				   else
				   {
				       connected=false;
				   }    
				}
					} catch (NullPointerException npe)
					{
						Log.e("Splash: ", "NullPointerException error - connectivity check issue, check method: connectionCheck");
					}
			
				return connected;
		}


	public void SetSendingStatusValue (int Value)
	{
		// Any value set here is overwritten by onPostExecute once the task finishes.
		Status=Value;
	}
	
	public int GetSendingStatusValue()
	{
		return Status;
	}
	
	// must be implemented in concrete class
	public String[] DataCreator() 
	{
		return null;
	}
	public String[] IndexCreator() 
	{
		return null;
	}

	
}
