/*
 * Downloads the per-song records the server keeps for one user and writes each record into local
 * storage through UserManager. The constructor fills one identity field, the user name or the
 * Facebook id, and leaves the other at the default post string. It then builds the value and key
 * arrays and the Post that sends them. SendPost posts the request and classifies the reply with
 * ResponseHandler. Only on success does it pass the raw reply to StringSaverAndAnalayzer, which
 * parses it and saves the records.
 */
package Server;

import Support.Post;
import Support.UserManager;

import android.content.Context;
import android.util.Log;

import java.util.StringTokenizer;

public class SuzzleGetSongData extends ServerMethod{
	
	private String TargetFile= new String ("SuzzleGetSongsDataByUser.php");
	private int Response;
	private String UserName;
	private String FacebookId;
	private final String SEPERATOR = "%$%";
	private UserManager Umanager;
	
	public SuzzleGetSongData(Context context,String User,boolean FacebookIsRegistered)
	{
		super(context);
		UserName = GenericServer.USER_DEAFULT_POST_STRING;
		FacebookId = GenericServer.USER_DEAFULT_POST_STRING;
		Umanager = new UserManager(context);
		if (FacebookIsRegistered)
		{
			FacebookId = User;
		}
		else
		{
			UserName = User;
		}
		SetSendingStatusValue(GenericServer.SERVER_INTIALIZE_STATUS);
		// FieldsAmount must be set before DataCreator and IndexCreator run, because both size
		// their arrays from it. UserName and FacebookId must already hold their final values,
		// since DataCreator copies them.
		FieldsAmount=2;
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
		Log.i("SuzzleGetSongData->SendPost", "Response From Server: " + Recieve );
		Response = ResponseHandler(Recieve);
		// ERROR is stored first, so a reply code that no case below matches still leaves the task
		// in the error state.
		SetSendingStatusValue(GenericServer.ERROR);
		switch(Response)
		{
			case GenericServer.SERVER_SUCCESS:
				SetSendingStatusValue(GenericServer.SERVER_SUCCESS);
				StringSaverAndAnalayzer (Recieve);
				TempState = GenericServer.SERVER_SUCCESS;
				break;
			case GenericServer.SERVER_ERROR:
				TempState = GenericServer.SERVER_ERROR;
				break;
			case GenericServer.SERVER_USER_ALREADY_EXISTED:
				TempState = GenericServer.SERVER_USER_ALREADY_EXISTED;
				break;
		}
		SetSendingStatusValue(TempState);
		return TempState;
	}
	
	@Override
	public String[] DataCreator() {
		String [] Datas = new String[FieldsAmount];
		int CurrentField = 0;
		Datas[CurrentField++] = UserName;
		Datas[CurrentField++] = FacebookId;
		return Datas;
	}

	@Override
	public String[] IndexCreator() {
		String [] Indexing = new String[FieldsAmount];
		int CurrentField = 0;
		Indexing[CurrentField++] = GenericServer.USERNAMEPOSTSTRING;
		Indexing[CurrentField++] = GenericServer.IDFACEBOOKPOSTSTRING;
		return Indexing;
	}
	
	public int ResponseHandler (String Response)
	{
		int state;
		// A reply containing "Success" anywhere counts as success. Every other reply maps to
		// SERVER_ERROR.
		if (Response.contains("Success"))
		{
			state = GenericServer.SERVER_SUCCESS;
		}
		else
		{
			state = GenericServer.SERVER_ERROR;
		}
		return state;
	}

	// After the first token, entries come in groups of four: level id, song id, best time, best clicks
	private void StringSaverAndAnalayzer (String Response)
	{
		// StringTokenizer treats each character of the separator as its own delimiter. Any run of
		// '%' and '$' therefore splits tokens, and empty tokens are skipped.
		StringTokenizer Tokenizer = new StringTokenizer(Response,SEPERATOR);
		// Drops the leading status token. It always exists, because the reply contains "Success"
		// and "Success" holds no delimiter characters.
		Tokenizer.nextToken();
		String TempString;
		int Switcher = 0;
		int levelid=0;
		int songid=0;
		int BestTime = UserManager.MAXTIME_VALUE;
		int BestClicks;
		while(Tokenizer.hasMoreTokens())
		{
			TempString = Tokenizer.nextToken();
			// Example: "Success%$%2%$%5%$%41%$%9" leaves the tokens 2, 5, 41 and 9. Switcher steps
			// 0, 1, 2, 3 and one UpdateSongBestTime(2, 5, 41, 9) call is made. A trailing group of
			// fewer than four tokens is never saved. A non-numeric token throws
			// NumberFormatException.
			switch(Switcher)
			{
				case 0:
					levelid = Integer.parseInt(TempString);
					BestTime = UserManager.MAXTIME_VALUE;
					break;
				case 1:
					songid = Integer.parseInt(TempString);
					break;
				case 2:
					BestTime = Integer.parseInt(TempString);
					break;
				case 3:
					BestClicks = Integer.parseInt(TempString);
					Umanager.UpdateSongBestTime(levelid,songid,BestTime,BestClicks);
					break;
			}
			Switcher = ((Switcher+1)%4);
		}
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected void onPostExecute(String result) {
		
	}
	

}
