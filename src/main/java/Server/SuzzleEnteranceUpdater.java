/*
 * IncreaseEnteranceCounter bumps a counter in private shared preferences; when the task runs,
 * SendPost reads the registered user from UserManager, posts username, Facebook id and counter to
 * the PHP target, and removes the counter key only after the reply contains the success text.
 * Unlike the base class it shows no waiting dialog and no toast, and onPostExecute only records
 * the status code.
 */
package Server;

import Support.Post;
import Support.UserManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

// this class sends the entrance counter stored in the shared preferences to the server and resets it once the server confirms the update.
public class SuzzleEnteranceUpdater  extends ServerMethod {

	
	
	
	private String username;
	private String IDFacebook;
	private final String ENTRANCE_SHARED_PREF_KEY = "Enterances";
	private int EntrancesCounter;
	private String DefaultPreferences = "SuzzleEnteranceUpdater";
	private String TargetFile= new String ("SuzzleUpdateEnterance.php");
	
	public SuzzleEnteranceUpdater(Context context) 
	{
		super(context);
		Log.i("Enterance Counter","Inside Builder");
	}
	
	

	@Override	
	protected void onPreExecute (){}

	@Override
	public int SendPost() {
		Log.i("Enterance Counter","Inside Send Post");
		int Result = GServer.ERROR;
		
		// An unregistered user gets no post at all and the result stays ERROR, the same code the
		// base class uses for no connection.
		if(GetValuesFromUserManager())
		{
			GetEntranceCounter();
			String[][] TwoDimenArray = CreateDataAndIndexes(username,IDFacebook,Integer.toString(EntrancesCounter));
			Post Sender = new Post(TwoDimenArray[0], TwoDimenArray[1], TargetFile);
			String Response = Sender.ServerPostHandler();
			// The counter is cleared only on confirmed success, so a failed send keeps the count:
			// e.g. 3 stays 3, and the next entrance makes it 4 for the following attempt.
			if(PostResponseHandler(Response) == GServer.SERVER_SUCCESS)
				{
					Result = GServer.SERVER_SUCCESS;
					ResetEnteranceCounter();
				}
			
			
		}
		else
		{
			Result = GServer.ERROR;
			Log.i("Update Enterances:","Failed to update - Connection Error");
		}
		return Result;
	}
	
	public boolean  GetValuesFromUserManager()
	{
		boolean result =true;
		UserManager Umanager= new UserManager(context);
		IDFacebook = GServer.USER_DEAFULT_POST_STRING; //default value, it indicate it hasn't been initialize yet.
		username = GServer.USER_DEAFULT_POST_STRING; //default value, it indicate it hasn't been initialize yet.
		// Facebook-registered users send their Facebook id with username left at the default
		// string; others send their username with the Facebook id at the default.
		if (Umanager.Registered())
		{
			if (Umanager.FacebookIsRegistered()) //if the user is registered to the facebook then update the user according to his id
				{
					IDFacebook = Umanager.GetFacebookID();
				}
				else
				{
					username = Umanager.getUserName();
				}
		}
		else
		{
			result =false;
		}
		return result;
	}
	
	private void GetEntranceCounter ()
	{
		SharedPreferences SharedPref = context.getSharedPreferences (
				DefaultPreferences, Context.MODE_PRIVATE);
		// A missing key reads as 0, so after a reset the next count starts from 0.
		EntrancesCounter = SharedPref.getInt (ENTRANCE_SHARED_PREF_KEY, 0);
	}
	
	/**
	 * Read, increment and write back; commit writes synchronously, so the new value is stored
	 * before this method returns.
	 */
	public void IncreaseEnteranceCounter ()
	{
		GetEntranceCounter();
		EntrancesCounter++;
		SharedPreferences SharedPref = context.getSharedPreferences(DefaultPreferences, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = SharedPref.edit();
		editor.putInt(ENTRANCE_SHARED_PREF_KEY, EntrancesCounter);
		editor.commit();
	}
	private void ResetEnteranceCounter ()
	{
		SharedPreferences SharedPref = context.getSharedPreferences(DefaultPreferences, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = SharedPref.edit();
		// Removing the key rather than writing 0 is equivalent for readers, because
		// GetEntranceCounter defaults a missing key to 0.
		editor.remove(ENTRANCE_SHARED_PREF_KEY);
		editor.commit();
	}
	
	/**
	 * Row 0 holds the values and row 1 the post field names, paired by column: e.g. column 2 pairs
	 * the counter "3" with "EntersCounter", so the argument order must match these names.
	 */
	public String[][] CreateDataAndIndexes(String UserName,String IDFacebook,String EnterancesCounter)
	{
		String[][] DataAndIndexesArray =new String[2][3]; 
		int DATA = 0;
		int INDEXES = 1;
		int position =0;
		DataAndIndexesArray[DATA][position++] = UserName;
		DataAndIndexesArray[DATA][position++] = IDFacebook;
		DataAndIndexesArray[DATA][position]  = EnterancesCounter;

		position =0;
		
		DataAndIndexesArray[INDEXES][position++] = GServer.USERNAMEPOSTSTRING;
		DataAndIndexesArray[INDEXES][position++] = GServer.IDFACEBOOKPOSTSTRING;
		DataAndIndexesArray[INDEXES][position] = GServer.ENTRANCECOUNTERSPOSTTRING;
		
		return DataAndIndexesArray;
	}
	
	private int PostResponseHandler (String  Respond)
	{   
		int Result=GServer.SERVER_ERROR;
		
		// Success is decided by a substring match; any other reply, including an empty one, yields
		// SERVER_ERROR and leaves the counter untouched.
		if(Respond.contains("EntersCounter were Updated Successfully")) 
		{
			Result = GServer.SERVER_SUCCESS;
			
		}
		
		return Result;
			
	}

	@Override
	protected void onPostExecute(String result) {
		// super is not called, so there is no dialog dismissal and no connectivity toast; the
		// outcome is only available through GetSendingStatusValue.
		Status = Integer.parseInt(result);
		
	}
	
}
