/*
 * Logs a user into the server with a user name and password, or with a Facebook id, and then
 * refreshes local data. Each constructor fills the three posted fields: user name, Facebook id and
 * password. Fields its login kind does not use get the default post string or "0". SendPost posts
 * and checks the reply for "UserValidated". On success it passes the reply and a display name to
 * GServer, which parses and stores it. onPostExecute then starts a SuzzleGetSongData download. The
 * password login also moves to MainActivity, and the Facebook login writes a summary into the
 * given TextView.
 */
package Server;

import Support.Post;
import Support.SongManager;
import Support.UserManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import elmera.il.MainActivity;

public class SuzzleLoginMethod extends ServerMethod {

	private String TargetFile = new String("SuzzleLogin.php");
	private int Response;
	private String UserName;
	private String FacebookId ;
	private String Password;
	private final String SEPERATOR = "%$%";
	private boolean Facebook;
	private int Scores;
	private String FacebookUserName;
	private TextView SuzCoins;
	private SuzzleGetSongData UpdateSongsDataLocaly;
	
	public SuzzleLoginMethod(Context context, String username, String password) {
		super(context);
		UserName = username;
		Facebook = false;
		Password = password;
		SetSendingStatusValue(GenericServer.SERVER_INTIALIZE_STATUS);
		FacebookId = new String(GenericServer.USER_DEAFULT_POST_STRING);
		// Must be set before DataCreator and IndexCreator, which size their arrays from it.
		FieldsAmount = 3;
		Data = DataCreator();
		Index = IndexCreator();
		PostManager = new Post(Data,Index,TargetFile);
	}
	
	public SuzzleLoginMethod(Context context,
							 String IDFacebook,
							 String FacebookUserName,
							 boolean FacebookLogin,
							 TextView SuzCoins)
	{
		super(context);
		Log.i("SuzzleLoginMethod","Inside Builder");
		SetSendingStatusValue(GenericServer.SERVER_INTIALIZE_STATUS);
		UserName = new String (GenericServer.USER_DEAFULT_POST_STRING);
		this.FacebookId = IDFacebook;
		// Facebook logins send "0" in place of a password, so all three fields are still posted.
		this.Password = "0";
		this.Facebook = true;
		this.FacebookUserName = FacebookUserName;
		this.SuzCoins = SuzCoins;
		FieldsAmount = 3;
		Data = DataCreator();
		Index = IndexCreator();
		PostManager = new Post(Data,Index,TargetFile);
	}
	
	@Override
	public int SendPost() {
		int TempState = GenericServer.ERROR;
		String Recieve;
		Recieve = PostManager.ServerPostHandler();
		Log.i("ServerMethod->SendPost", "Response From Server: " + Recieve );
		Response = ResponseHandler(Recieve);
		// Overwrites any status ResponseHandler set, so a response code not handled below ends as
		// ERROR.
		SetSendingStatusValue(GenericServer.ERROR);
		if (!Facebook)
		{
			switch(Response)
			{
				case GenericServer.SERVER_SUCCESS:
					SetSendingStatusValue(GenericServer.SERVER_SUCCESS);
					TempState = GenericServer.SERVER_SUCCESS;
					if (Facebook)
					{
						GServer.AnalayzeAndStoreStringResponseUserIDAndSuzCoins(Recieve
																				, FacebookUserName
																				, " ");
					}
					else
					{
						GServer.AnalayzeAndStoreStringResponseUserIDAndSuzCoins(Recieve
																				, UserName
																				, " ");
					}
					break;
				case GenericServer.SERVER_ERROR:
					TempState = GenericServer.SERVER_ERROR;
					break;
				case GenericServer.SERVER_USER_ALREADY_EXISTED:
					TempState = GenericServer.SERVER_USER_ALREADY_EXISTED;
					break;
			}
			SetSendingStatusValue(TempState);
		}
		else
		{
			// In the Facebook path only success changes TempState. Any other reply returns ERROR.
			if (Response == GenericServer.SERVER_SUCCESS)
			{
				SetSendingStatusValue(GenericServer.SERVER_SUCCESS);
				TempState = GenericServer.SERVER_SUCCESS;
				GServer.AnalayzeAndStoreStringResponseUserIDAndSuzCoins(Recieve,FacebookUserName," ");
			}
		}
		return TempState;
	}

	@Override
	public String[] DataCreator() {
		String [] Datas = new String[FieldsAmount];
		int CurrentField = 0;
		Datas[CurrentField++] = UserName;
		Datas[CurrentField++] = FacebookId;
		Datas[CurrentField++] = Password;
		return Datas;
	}

	@Override
	public String[] IndexCreator() {
		String [] Indexing = new String[FieldsAmount];
		int CurrentField = 0;
		Indexing[CurrentField++] = GenericServer.USERNAMEPOSTSTRING;
		Indexing[CurrentField++] = GenericServer.IDFACEBOOKPOSTSTRING;
		Indexing[CurrentField++] = GenericServer.PASSWORDPOSTSTRING;
		return Indexing;
	}
	
	public int ResponseHandler (String Response)
	{
		int state = GenericServer.SERVER_SUCCESS;
		// Success only needs the substring "UserValidated" somewhere in the reply. The status is
		// set here and later overwritten by SendPost.
		if (Response.contains("UserValidated"))
		{
			SetSendingStatusValue(GenericServer.SERVER_SUCCESS);
		}
		else
		{
			state = GenericServer.SERVER_ERROR;
		}
		return state;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (!Facebook)
		{
			// On success, song records are synced for the stored user name. The task stack is then
			// replaced by MainActivity. The casts below require context to be an Activity.
			if (Status == GenericServer.SERVER_SUCCESS)
			{
				UserManager Umanager = new UserManager(context);
				UpdateSongsDataLocaly = new SuzzleGetSongData(context,Umanager.getUserName(),false);
				UpdateSongsDataLocaly.execute();
				Toast.makeText(context, "Login Succeded",Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(context,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity)context).startActivity(intent);
				((Activity)context).finish();
			}
			else
			{
				Toast.makeText(context, "User Doesn't Exist",Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			SongManager Smanager = new  SongManager();
			UserManager Umanager = new UserManager(context);
			// The Facebook path starts the song download whether or not the login succeeded, using
			// the Facebook id UserManager returns.
			UpdateSongsDataLocaly = new SuzzleGetSongData(context,Umanager.GetFacebookID(),true);
			UpdateSongsDataLocaly.execute();
			if (Status == GenericServer.SERVER_SUCCESS)
			{
				// getLastLevelAndSongNumber is called twice. Its element 1 is passed first and its
				// element 0 second.
				SuzCoins.setText("SuzCoins: " + Umanager.getScores() + "\n" +
							"In your last game, you earned: " + Umanager.getEarnedScores() + "S.C\n" +
							"Last song that was played: " + Smanager.GetSongNameByNumber(Umanager.getLastLevelAndSongNumber()[1],
																						 Umanager.getLastLevelAndSongNumber()[0]));
			}
		}
	}

}
