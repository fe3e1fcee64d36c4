/*
 * Uploads the user's current SuzCoins total to the server. onPreExecute reads the login state,
 * score and identity from UserManager into fields. SendPost relies on those fields. It builds the
 * value and key rows and posts them only when that refresh found a logged-in user. The reply
 * counts as success only if it contains the update phrase.
 */
package Server;

import Support.Post;
import Support.UserManager;

import android.content.Context;
import android.util.Log;

public class SuzzleSuzCoinsUpdater extends ServerMethod{

	private int SuzCoins;
	private String TargetFile;
	private String username;
	private String IDFacebook;
	private final String SUZCOINS_PHP_KEY = "SuzCoins";
	private boolean Registered;
	
	public SuzzleSuzCoinsUpdater(Context context) {
		super(context);
		TargetFile = new String("SuzzleUpdateSuzCoins.php");
	}

	@Override
	public int SendPost() 
	{
		int Result = GenericServer.ERROR;
		// Registered holds the RefreshDetails result from onPreExecute. When it is false, nothing
		// is posted and ERROR is returned.
		if  (Registered)
		{
			String[][] DataAndIndexes = CreateDataAndIndexes(username,
															 IDFacebook,
															 Integer.toString(SuzCoins));
			Post Sender = new Post(DataAndIndexes[0],DataAndIndexes[1],TargetFile);
			String Response = Sender.ServerPostHandler();
			if ( PostResponseHandler(Response) == GenericServer.SERVER_SUCCESS)
			{
				Log.i("Update SuzCoins On Server:", "Success");
				Result = GenericServer.SERVER_SUCCESS;
			}
		}
		else
		{
			Result = GenericServer.ERROR;
			Log.i("Update SuzCoins On Server:", "Failed to update - Due to a Connection Error");
		}
		return Result;
	}
	
	private boolean RefreshDetails()
	{
		// Both identity fields are reset to the default post string on each refresh, so an id from
		// an earlier run cannot be posted with a different user.
		IDFacebook = GenericServer.USER_DEAFULT_POST_STRING;
		username = GenericServer.USER_DEAFULT_POST_STRING;
		boolean result = false;
		UserManager Umanage = new UserManager(context);
		if (Umanage.LoginStatus())
		{
			// The coin total is captured once here. Score changes made after the task starts are
			// not sent by this run.
			SuzCoins = Umanage.getScores();
			if (Umanage.FacebookIsRegistered())
			{
				IDFacebook = Umanage.GetFacebookID();
			}
			else
			{
				username = Umanage.getUserName();
			}
			result = true;
		}
		return result;
	}
	
	// The details are read on the main thread when the task starts, before a logout removes them.
	@Override
	protected void onPreExecute() 
	{
		Registered = RefreshDetails();
	}

	@Override
	protected void onPostExecute(String result)
	{
		Status = Integer.parseInt(result);
	}
	
	// Row 0 holds the values, row 1 the matching post keys
	public String[][] CreateDataAndIndexes(String UserName,
										   String IDFacebook,
										   String SuzCoins)
	{
		// The three columns match the three entries written into each row below.
		String[][] DataAndIndexesArray = new String[2][3];
		final int DATA = 0;
		int CurrentIndex = 0;
		final int INDEXES = 1;
		CurrentIndex = 0;
		DataAndIndexesArray[DATA][CurrentIndex++] = UserName;
		DataAndIndexesArray[DATA][CurrentIndex++] = IDFacebook;
		DataAndIndexesArray[DATA][CurrentIndex++] = SuzCoins;
		CurrentIndex = 0;
		DataAndIndexesArray[INDEXES][CurrentIndex++] = GenericServer.USERNAMEPOSTSTRING;
		DataAndIndexesArray[INDEXES][CurrentIndex++] = GenericServer.IDFACEBOOKPOSTSTRING;
		DataAndIndexesArray[INDEXES][CurrentIndex++] = GenericServer.SUZCOINSPOSTSTRING;
		return DataAndIndexesArray;
	}
	
	private int PostResponseHandler (String Respond)
	{
		int state = GenericServer.SERVER_SUCCESS;
		if (Respond.contains("SuzCoins were Updated Successfully"))
		{
			Log.i("SuzCoins Updater: ", "SuzCoins were updated on server" + Integer.toString(GenericServer.SERVER_SUCCESS));
		}
		else
		{
			Log.i("SuzCoins Updater: ", "Failed to update suzcoins" + Integer.toString(GenericServer.SERVER_ERROR));
			state = GenericServer.SERVER_ERROR;
		}
		return state;
	}
	
}
