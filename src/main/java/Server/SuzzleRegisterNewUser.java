/*
 * Registers a new user on the server, either with a user name, e-mail and password or with a
 * Facebook id and name. It always posts six fields, with the unused ones set to the default post
 * string. SendPost posts the form and maps the reply to success, an existing user, or an error. In
 * the password flow, error replies reach the user as toasts through publishProgress. onPostExecute
 * then routes the user. The Facebook flow always chains a SuzzleLoginMethod that gets the coin
 * TextView. The password flow opens MainActivity on success, or ConnectMenu when the user already
 * exists.
 */
package Server;

import Support.Post;
import Support.UserManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import elmera.il.ConnectMenu;
import elmera.il.MainActivity;

public class SuzzleRegisterNewUser extends ServerMethod{

	private String TargetFile = new String("SuzzleRegisterNewUser.php");
	private int Response;
	private String UserName ;
	private String Email;
	private String Password;
	private String FacebookId ;
	private TextView SuzCoinsUpdater;
	private boolean Facebook;
	private String SuzCoins;
	private String FacebookUserName;
	
	public SuzzleRegisterNewUser ( Context context
								   , String username
								   , String email 
								   , String password
								   , String SuzCoins)
	{
		super(context);
		UserName = username;
		Facebook = false;
		Email = email;
		Password = password;
		FacebookUserName = GenericServer.USER_DEAFULT_POST_STRING;
		SetSendingStatusValue(GenericServer.SERVER_INTIALIZE_STATUS);
		FacebookId = new String (GenericServer.USER_DEAFULT_POST_STRING);
		// Set before DataCreator and IndexCreator size their arrays from it. Every field that
		// DataCreator copies must be assigned above this point.
		FieldsAmount = 6;
		this.SuzCoins = SuzCoins;
		Data = DataCreator();
		Index = IndexCreator();
		PostManager = new Post(Data,Index,TargetFile);
	}
	
	public SuzzleRegisterNewUser(Context context
								 ,String email
								 ,String IDFacebook
								 ,
								 String FacebookUserName
								 ,String SuzCoins
								 ,TextView SuzCoinsUpdater)
	{
		super(context);
		Email = email;
		SetSendingStatusValue(GenericServer.SERVER_INTIALIZE_STATUS);
		UserName = new String(GenericServer.USER_DEAFULT_POST_STRING);
		FacebookId = IDFacebook;
		this.SuzCoins = SuzCoins;
		this.FacebookUserName = FacebookUserName;
		this.SuzCoinsUpdater = SuzCoinsUpdater;
		Facebook = true;
		// Same ordering rule as in the other constructor: the array size and every copied field
		// must be set before DataCreator runs.
		FieldsAmount = 6;
		Data = DataCreator();
		Index = IndexCreator();
		PostManager = new Post(Data,Index,TargetFile);
	}
	
	@Override
	public int SendPost()
	{
		int TempState = GenericServer.ERROR;
		String Recieve;
		Recieve = PostManager.ServerPostHandler();
		Log.i("ServerMethod->SendPost", "Response From Server: " + Recieve );
		Response = ResponseHandler(Recieve);
		// Overwrites the status ResponseHandler may have set, so any unmatched code ends as ERROR.
		SetSendingStatusValue(GenericServer.ERROR);
		if (!Facebook)
		{
			switch(Response)
			{
				case GenericServer.SERVER_SUCCESS:
					SetSendingStatusValue(GenericServer.SERVER_SUCCESS);
					TempState = GenericServer.SERVER_SUCCESS;
					break;
				case GenericServer.SERVER_ERROR:
					// The string becomes message[0] in onProgressUpdate.
					publishProgress("Server Error - Report 100");
					TempState = GenericServer.SERVER_ERROR;
					break;
				case GenericServer.SERVER_USER_ALREADY_EXISTED:
					publishProgress("User Already Existed");
					TempState = GenericServer.SERVER_USER_ALREADY_EXISTED;
					break;
			}
			SetSendingStatusValue(TempState);
		}
		else
		{
			if (Response == GenericServer.SERVER_SUCCESS)
			{
				SetSendingStatusValue(GenericServer.SERVER_SUCCESS);
			}
			// In the Facebook flow this returns SERVER_SUCCESS for any reply. Only the sending
			// status set just above depends on the server's answer.
			TempState = GenericServer.SERVER_SUCCESS;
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
		Datas[CurrentField++] = Email;
		Datas[CurrentField++] = FacebookUserName;
		Datas[CurrentField++] = SuzCoins;
		return Datas;
	}

	@Override
	public String[] IndexCreator() {
		String [] Indexing = new String[FieldsAmount];
		int CurrentField = 0;
		Indexing[CurrentField++] = GenericServer.USERNAMEPOSTSTRING;
		Indexing[CurrentField++] = GenericServer.IDFACEBOOKPOSTSTRING;
		Indexing[CurrentField++] = GenericServer.PASSWORDPOSTSTRING;
		Indexing[CurrentField++] = GenericServer.EMAILPOSTSTRING;
		Indexing[CurrentField++] = GenericServer.FACEBOOK_USER_NAME_POST_STRING;
		Indexing[CurrentField++] = GenericServer.SUZCOINSPOSTSTRING;
		return Indexing;
	}
	
	public int ResponseHandler (String Response)
	{
		int state = GenericServer.SERVER_SUCCESS;
		// The checks run in order, so the creation text wins over "User Existed" if a reply holds
		// both. A reply matching neither gives SERVER_ERROR.
		if (Response.contains("Product successfully created"))
		{
			SetSendingStatusValue(GenericServer.SERVER_SUCCESS);
		}
		else if (Response.contains("User Existed"))
		{
			state = GenericServer.SERVER_USER_ALREADY_EXISTED;
		}
		else
		{
			state = GenericServer.SERVER_ERROR;
		}
		return state;
	}
	
	// The toasts of SendPost are shown here, on the main thread.
	@Override
	protected void onProgressUpdate(String... message) {
		Toast.makeText(context, message[0], Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		UserManager Umanager = new UserManager(context);
		if (Facebook)
		{
			if (Status == GenericServer.SERVER_SUCCESS)
			{
				Toast.makeText(context, "Welcome to Suzzle!",Toast.LENGTH_LONG).show();
			}
			// The login runs whether or not creation succeeded, so an existing Facebook user still
			// reaches the login step and its coin display.
			SuzzleLoginMethod LoginOnSuzzleServer = new SuzzleLoginMethod(context,
																		  this.FacebookId,
																		  this.FacebookUserName
																		  ,true
																		  ,SuzCoinsUpdater);
			LoginOnSuzzleServer.execute();
		}
		else
		{
			if (Status == GenericServer.SERVER_SUCCESS)
			{
				Toast.makeText(context, "Welcome to Suzzle!",Toast.LENGTH_LONG).show();
				// The three-argument UserManager constructor gets the new name and e-mail before
				// MainActivity starts. The casts below require context to be an Activity.
				Umanager = new UserManager(context,UserName,Email);
				Intent intent = new Intent(context,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity)context).startActivity(intent);
				((Activity)context).finish();
			}
			else if (Status == GenericServer.SERVER_USER_ALREADY_EXISTED)
			{
				// An existing user goes to ConnectMenu. On SERVER_ERROR neither branch runs, so
				// the user stays on the current screen after the error toast.
				Intent intent = new Intent(context,ConnectMenu.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity)context).startActivity(intent);
				((Activity)context).finish();
			}
		}
	}
}
