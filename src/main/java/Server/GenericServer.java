package Server;

import Support.UserManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.util.StringTokenizer;

/**
 * Holds the server constants, the shared wait dialog and the response parsing used by the
 * ServerMethod tasks.
 */
public class GenericServer {

	public GenericServer (Context mcontext)
	{
		context = mcontext;
	}
	public static final  String SEPERATOR ="%$%";
	public static final int SERVER_INTIALIZE_STATUS = 505050; 
	
	public static final int ERROR = 707070707; //make sure other constants are not equal to this number because it's being used in the program for making sure the contention to the server failed.
	
	/**
	 * Status codes travel from SendPost through the AsyncTask result string, so each must stay
	 * distinct from the others and from ERROR.
	 */
	public static final int SERVER_SUCCESS = 55510; 
	public static final int SERVER_USER_ALREADY_EXISTED = 555500;
	public static final int SERVER_ERROR =  555100;
	public static final String PASSWORDPOSTSTRING= new String ("Password");
	public static final String USERNAMEPOSTSTRING= new String ("UserName");
	public static final String SUZCOINSPOSTSTRING= new String ("SuzCoins");
	public static final String IDFACEBOOKPOSTSTRING= new String ("IDFacebook");
	public static final String LEVELID_POST_STRING= new String ("LevelID");
	public static final String SONGID_POST_STRING= new String ("SongID");
	public static final String BESTTIME_POST_STRING= new String ("BestTime");
	public static final String CLICKS_POST_STRING = new String ("Clicks");
	public static final String EMAILPOSTSTRING= new String ("Email");
	public static final String USER_DEAFULT_POST_STRING = new String ("xxx");
	public static final String FACEBOOK_USER_NAME_POST_STRING= new String ("UserNameFacebook");
	public static final String ENTRANCECOUNTERSPOSTTRING = new String ("EntersCounter");
	public static final String SERVERADDRESS = new String ("http://apps-host.example"); 
	
	protected  ProgressDialog WaitDialog;	
	private	Context context;
	private int Scores;
	
	//This function receive the response from the server and analyze it and declere the userID and SuzCoins (allow another username or email to be used instead of the userid from the usermanager) 
	public void AnalayzeAndStoreStringResponseUserIDAndSuzCoins(String Response,String UserName,String Email)
	{
		Log.i("AnalayzeAndStoreStringResponse ", "ResponseTokenizer: " + Response);
		UserManager Umanager =new UserManager(context,UserName,Email);
		
		// StringTokenizer treats each character of SEPERATOR as a separate delimiter, and runs of
		// them collapse, so an empty field shifts every later token down one index.
		StringTokenizer Tokenizer = new StringTokenizer (Response,SEPERATOR);
		int tokenIndex =0;
		String TempString;
		while (Tokenizer.hasMoreElements()) {
			TempString = Tokenizer.nextToken();
			// Token 0 is ignored, token 1 is the server user ID and token 2 is the SuzCoins. A
			// non-numeric token throws NumberFormatException.
			if (tokenIndex == 1)
			{
				Log.i("AnalayzeAndStoreStringResponse", "ID: " + TempString);
				Umanager.SetServerID(Integer.parseInt(TempString));
				
			}
			if(tokenIndex == 2)
			{
				Umanager.SetSuzCoins(Integer.parseInt(TempString));
				Scores = Integer.parseInt(TempString); //when ever received scores value from the server it will be stored here, to be used later on in the program.
				Log.i("AnalayzeAndStoreStringResponse", "Tokens: " + Umanager.getScores());
				
			}
			tokenIndex++;
		}
		
	}
	//returns the SuzCoins value last received from the server (via AnalayzeAndStoreStringResponseUserIDAndSuzCoins)
	public int GetScoresJustUpdatedFromServer ()
	{
		return Scores;
	}

	/**
	 * Shows an indeterminate, cancelable wait dialog. The context must be an Activity. The dialog
	 * is kept so DismissDialog can close it.
	 */
	public void LaunchCommunicatingDialog ()
	{
		Activity act = (Activity)context;
		act.getWindow().getDecorView().findViewById(android.R.id.content);
		WaitDialog = ProgressDialog.show(context,
                "Please wait ...", "Communicating with server ...", true);
		WaitDialog.setCancelable(true);
		WaitDialog.show();
	}
	
	public void DismissDialog()
	{
		// Throws NullPointerException unless LaunchCommunicatingDialog ran first on this instance.
		WaitDialog.dismiss();
	}

}
