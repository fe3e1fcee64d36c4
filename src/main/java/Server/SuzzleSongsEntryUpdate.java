/*
 * Sends one song result for the current user to the server: level id, song id, best time and click
 * count. The constructor asks UserManager whether the user is a Facebook user, then fills either
 * the Facebook id or the user name. It converts the four numbers to strings and builds the value
 * and key rows with CreateDataAndIndexes. SendPost posts them only when UserManager reports the
 * user as registered, then checks the reply text. onPostExecute logs the outcome and executes the
 * SuzzleSuzCoinsUpdater made in the constructor, whether or not the post succeeded.
 */
package Server;

import Support.Post;
import Support.UserManager;

import android.content.Context;
import android.util.Log;

public class SuzzleSongsEntryUpdate extends ServerMethod{
	
	private String TargetFile= new String ("SuzzleUpdateSongEntry.php");
	
	private int levelID;
	private int SongID;
	private int BestTime;
	private int Clicks;
	private String username;
	private String IDFacebook;
	private SuzzleSuzCoinsUpdater SuzCoinsUpdate;
	
	private UserManager Umanager;
	/**
	 * Must equal the six entries that CreateDataAndIndexes writes per row, or those writes run
	 * past the array end.
	 */
	private int DATALENGTH = 6;
	
	public SuzzleSongsEntryUpdate(Context context,int levelID,int SongID,int BestTime,int BestClicks) {
		super(context);
		Umanager = new UserManager(context);
		SuzCoinsUpdate = new SuzzleSuzCoinsUpdater(context);
		this.levelID = levelID;
		this.SongID = SongID;
		this.BestTime = BestTime;
		this.Clicks = BestClicks;
		IDFacebook = GenericServer.USER_DEAFULT_POST_STRING;
		username = GenericServer.USER_DEAFULT_POST_STRING;
		if (Umanager.FacebookIsRegistered())
		{
			IDFacebook = Umanager.GetFacebookID();
		}
		else
		{
			username = Umanager.getUserName();
		}
		// Example: levelID 3, SongID 7, BestTime 52 and Clicks 14 are posted as "3", "7", "52" and
		// "14".
		String[][] DataAndIndexes = CreateDataAndIndexes(username,
														 IDFacebook,
														 FromIntToString(levelID),
														 FromIntToString(SongID),
														 FromIntToString(BestTime),
														 FromIntToString(Clicks));
		this.Data = DataAndIndexes[0];
		this.Index = DataAndIndexes[1];
		PostManager = new Post(Data,
							   Index,
							   TargetFile);
	}
	
	@Override
	public int SendPost() 
	{
		int Result = GenericServer.ERROR;
		if (Umanager.Registered())
		{
			// Posts the value and key rows prepared in the constructor.
			Post Sender = new Post(Data,Index,TargetFile);
			String Response = Sender.ServerPostHandler();
			Log.i("SuzzleSongsEntryUpdate: Inside SendPost","Response string: " + Response );
			if ( PostResponseHandler(Response) == GenericServer.SERVER_SUCCESS)
			{
				Log.i("Update Song Entry:", "Success");
				Result = GenericServer.SERVER_SUCCESS;
			}
		}
		else
		{
			Result = GenericServer.ERROR;
			Log.i("Update Song Entry:", "Failed to update - Due to a Connection Error Or Server Error");
		}
		return Result;
	}

	@Override
	protected void onPostExecute(String result)
	{
		// The task result string is parsed back into a status code. A non-numeric result throws
		// NumberFormatException here.
		Status = Integer.parseInt(result);
		if (Status == GenericServer.SERVER_SUCCESS)
		{
			Log.i("Update Song Entry On Post:", "Success");
		}
		else
		{
			Log.i("Update Song Entry On Post:", "Failed");
		}
		// The coin upload is chained after every song update, including a failed one.
		SuzCoinsUpdate.execute();
	}

	@Override
	protected void onPreExecute() 
	{
		
	}

	// Row 0 holds the values, row 1 the matching post keys
	public String[][] CreateDataAndIndexes(String UserName,
									  String IDFacebook,
									  String LevelID,
    								  String SongID,
    								  String BestTime,
    								  String Clicks)

	{
		String[][] DataAndIndexesArray = new String[2][DATALENGTH];
		final int DATA = 0;
		int CurrentIndex = 0;
		final int INDEXES = 1;
		CurrentIndex = 0;
		// The values start with the Facebook id, not the user name. The key row below uses the
		// same order, so each value stays paired with its key.
		DataAndIndexesArray[DATA][CurrentIndex++] = IDFacebook;
		DataAndIndexesArray[DATA][CurrentIndex++] = UserName;
		DataAndIndexesArray[DATA][CurrentIndex++] = LevelID;
		DataAndIndexesArray[DATA][CurrentIndex++] = SongID;
		DataAndIndexesArray[DATA][CurrentIndex++] = BestTime;
		DataAndIndexesArray[DATA][CurrentIndex++] = Clicks;
		CurrentIndex = 0;
		DataAndIndexesArray[INDEXES][CurrentIndex++] = GenericServer.IDFACEBOOKPOSTSTRING;
		DataAndIndexesArray[INDEXES][CurrentIndex++] = GenericServer.USERNAMEPOSTSTRING;
		DataAndIndexesArray[INDEXES][CurrentIndex++] = GenericServer.LEVELID_POST_STRING;
		DataAndIndexesArray[INDEXES][CurrentIndex++] = GenericServer.SONGID_POST_STRING;
		DataAndIndexesArray[INDEXES][CurrentIndex++] = GenericServer.BESTTIME_POST_STRING;
		DataAndIndexesArray[INDEXES][CurrentIndex++] = GenericServer.CLICKS_POST_STRING;
		return DataAndIndexesArray;
	}
	
	private int PostResponseHandler (String Respond)
	{
		// Starts as success and drops to SERVER_ERROR unless the reply contains that exact phrase.
		int state = GenericServer.SERVER_SUCCESS;
		if (Respond.contains("Song Entry was Updated Successfully"))
		{
			Log.i("Song Entry Update: ", "Song Entry was Updated Successfully" + " - " + Integer.toString(GenericServer.SERVER_SUCCESS));
		}
		else
		{
			Log.i("Song Entry Update: ", "Failed to update Song Entry" + " - " + Integer.toString(GenericServer.SERVER_ERROR));
			state = GenericServer.SERVER_ERROR;
		}
		return state;
	}

	private String FromIntToString (int value)
	{
		return Integer.toString(value);
	}

}
