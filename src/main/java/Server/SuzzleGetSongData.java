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
		SetSendingStatusValue(505050);
		FieldsAmount=2;
		Data = DataCreator();
		Index = IndexCreator();
		PostManager = new Post(Data,Index,TargetFile);
	}
	
	@Override
	public int SendPost()
	{
		int TempState = 707070707;
		String Recieve;
		Recieve = PostManager.ServerPostHandler();
		Log.i("SuzzleGetSongData->SendPost", "Response From Server: " + Recieve );
		Response = ResponseHandler(Recieve);
		SetSendingStatusValue(707070707);
		switch(Response)
		{
			case 55510:
				SetSendingStatusValue(55510);
				StringSaverAndAnalayzer (Recieve);
				TempState = 55510;
				break;
			case 555100:
				TempState = 555100;
				break;
			case 555500:
				TempState = 555500;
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
		if (Response.contains("Success"))
		{
			state = 55510;
		}
		else
		{
			state = 555100;
		}
		return state;
	}

	// After the first token, entries come in groups of four: level id, song id, best time, best clicks
	private void StringSaverAndAnalayzer (String Response)
	{
		StringTokenizer Tokenizer = new StringTokenizer(Response,SEPERATOR);
		Tokenizer.nextToken();
		String TempString;
		int Switcher = 0;
		int levelid=0;
		int songid=0;
		int BestTime=30000;
		int BestClicks;
		while(Tokenizer.hasMoreTokens())
		{
			TempString = Tokenizer.nextToken();
			switch(Switcher)
			{
				case 0:
					levelid = Integer.parseInt(TempString);
					BestTime = 30000;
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
