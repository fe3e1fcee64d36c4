/*
 * Shows the result screen after a song is solved. onCreate first loads the last played level, song
 * number, star count and earned coins through UserManager into fields, then fills the views from
 * them. For registered users it also starts a SuzzleSongsEntryUpdate task with that song's best
 * time and clicks. Buttons stop the music, return to MainActivity, or save the song in the level's
 * preferences and reopen that level's screen; the back key also returns to MainActivity.
 */
package elmera.il;

import Server.SuzzleSongsEntryUpdate;

import Support.MediaPlayerHandler;
import Support.SongManager;
import Support.UserManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class WinnerActivity extends Activity {

	private Button StopButton;
	private Button BackHome;
	private Button TryAgain;
	private TextView TVBestRecord;
	private TextView BestClicks;
	private TextView TVSongName;
	private TextView TVSuzCoinsEarned;
	private ImageView StarsBar;
	/**
	 * Holds the activity itself so the anonymous click listeners can pass it as the Context for
	 * intents and UserManager.
	 */
	private final Context context = this;
	/**
	 * Level and song number come from the saved last game in onCreate; until then they are 0.
	 */
	private int intLevel;
	private int intSongNumber;
	private int intSuzCoinsEarned;
	private int AmountOfStars;
	private SuzzleSongsEntryUpdate SongEntryUpdate;
    private UserManager Umanager;
    private SongManager songmanager = new SongManager();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winpage);
		
		// Must run before the log, the server update and the text setup, since all of them read
		// intLevel and intSongNumber.
		UpdateLastLevelAndSongAndAmountOfStars();
		Log.i("Winner Activity:", "intSongNumber: " + Integer.toString(intSongNumber) + " intLevel: " + Integer.toString(intLevel));
		UpdateEarnedScores();
		StopButton = (Button)findViewById(R.id.WinPage_StopMusic);
		BackHome = (Button)findViewById(R.id.WinPage_BackHome);
		TryAgain = (Button)findViewById(R.id.WinPage_TryAgain);
		TVBestRecord = (TextView)findViewById(R.id.WinPage_BestRecord);
		TVSongName =(TextView)findViewById(R.id.winpage_SongName);
		TVSuzCoinsEarned = (TextView)findViewById(R.id.WinPage_Points);
		BestClicks = (TextView)findViewById(R.id.WinPage_BestClicks);
		StarsBar = (ImageView)findViewById(R.id.WinPage_Stars);
		
		Umanager = new UserManager(context);
		
		// Registered users send their best record for this song to the server
       	if(Umanager.Registered())
       	{
       		
       		// The best-clicks string goes through Integer.parseInt, so it must hold a decimal
       		// integer or onCreate throws NumberFormatException; the task is then started with an
       		// empty parameter array.
       		SongEntryUpdate = new SuzzleSongsEntryUpdate(context,intLevel,intSongNumber,GetBestTimeInInt(intLevel,intSongNumber),Integer.parseInt(GetBestClicks(intLevel,intSongNumber)));
       		SongEntryUpdate.execute(new String[0]);
       	}
		BestClicks.setText("Best Clicks Record: " + GetBestClicks(intLevel,intSongNumber));
		TVBestRecord.setText("Best Time Record: " + GetBestTime(intLevel,intSongNumber));
		TVSongName.setText(songmanager.GetSongNameByNumber(intSongNumber, intLevel));
		TVSuzCoinsEarned.setText("You Earned: " + Integer.toString(intSuzCoinsEarned) + " SuzCoins");
		Log.i("Winner Activity:","AmountOfStars: "+Integer.toString(AmountOfStars));
		UpdateStarsView(StarsBar,AmountOfStars);
		ListenerStopButton(StopButton);
		ListenerBackHome(BackHome);
		ListenerRepeatButton(TryAgain);
	}

	/**
	 * Picks one of three star-bar drawables; any other count, such as 0, leaves the image as the
	 * layout set it.
	 */
	private void UpdateStarsView(ImageView image,int AmountOfStars) {
		switch(AmountOfStars)
		{
			case 1:{
				image.setImageResource(R.drawable.starbar1);
				break;
			}
			case 2:{
				image.setImageResource(R.drawable.starbar2);
				break;
			}
			case 3:{
				image.setImageResource(R.drawable.starbar3);
				break;
			}
		}		
	}

	private void ListenerBackHome(Button backHome) {
		backHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, MainActivity.class);
		        // CLEAR_TOP removes activities above an existing MainActivity in the task, and
		        // finish drops this screen, so pressing back there does not return here.
		        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent);
		        finish();
			}
		});
		
	}

	private void ListenerStopButton(Button Stop) {
		Stop.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

                // Only stops playback through the static helper; the screen stays open.
                MediaPlayerHandler.killplayer();
		
			}
		});
		
	}
	
	private void ListenerRepeatButton(Button Repeat) 
	{
		Repeat.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				// The song is stored under "SongChoosed" in the preference file that the screen
				// RepeatLevel opens reads, for example "BriveLor", so it starts this song.
				SharedPreferences  SharedPref  = getSharedPreferences(intLevel == SongManager.LEVELNUMBER_POP ? "PopLevel"
						: intLevel == SongManager.LEVELNUMBER_ROCK ? "BriveLor"
						: intLevel == SongManager.LEVELNUMBER_TOP10 ? "Top10" : "Level"+Integer.toString(intLevel),Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = SharedPref.edit();
				editor.putInt("SongChoosed", intSongNumber);
				// commit writes synchronously, so the value is stored before RepeatLevel starts
				// the next screen.
				editor.commit();
				RepeatLevel(intLevel);
			}
		});
		
		
	}
	
	public void onBackPressed() 
	{
		Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
	}
	
	private void UpdateLastLevelAndSongAndAmountOfStars()
	{
		UserManager Umanage = new UserManager(context);
		// Element 0 of the returned array is the level and element 1 the song number.
		int Temp[] = Umanage.getLastLevelAndSongNumber();
		intLevel = Temp[0];
		intSongNumber = Temp[1];
		AmountOfStars = Umanage.getAmountOfStars();
	}
	private void UpdateEarnedScores()
	{
		UserManager Umanage = new UserManager(context);
		intSuzCoinsEarned = Umanage.getEarnedScores();
	}
	
	private String GetBestTime(int level,int SongNumber)
	{
		UserManager Umanage = new UserManager(context);
		return Umanage.GetBestTimeBySongLevelAndNumber(level, SongNumber);
	}
	
	private String GetBestClicks(int level,int SongNumber)
	{
		UserManager Umanage = new UserManager(context);
		return Umanage.GetBestClicksBySongLevelAndNumber(level, SongNumber);
	}
	
	/**
	 * Like the two helpers above it builds a fresh UserManager per lookup; this one returns the
	 * numeric time sent to the server, while GetBestTime returns the text shown.
	 */
	private int GetBestTimeInInt(int level,int SongNumber)
	{
		UserManager Umanage = new UserManager(context);
		return Umanage.GetBestTimeBySongLevelAndNumberInInt(level, SongNumber);
	}
	
	/**
	 * Opens the screen matching the level constant and finishes this one; a level matching none of
	 * the four cases starts nothing and leaves this screen open.
	 */
	private void RepeatLevel(int level) {

		switch (level) {
		case SongManager.LEVELNUMBER_LEVEL1: {
			Intent intent = new Intent(this, Level1Activity.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        finish();
			break;

		}
		case SongManager.LEVELNUMBER_POP: {
			Intent intent = new Intent(this, PopLevelActivity.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        finish();
			break;
		}
		case SongManager.LEVELNUMBER_ROCK: {
			Intent intent = new Intent(this, BriveLorActivity.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        finish();
			break;
		}
		case SongManager.LEVELNUMBER_TOP10:{
			Intent intent = new Intent(this, Top10Activity.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        finish();
	        break;
		   }
		}

	}

}
