/*
 * Chooses and builds the level 1 song named by a stored preference and ties the screen's lifecycle
 * to it. onCreate maps a number from 1 to 9 to one Song subclass with its audio, layout and
 * container ids; onPause pauses the players and the timer, onResume resumes only the timer, and a
 * confirmed back press pauses the players and returns to MainActivity.
 */
package elmera.il;

import Games.Song;

import Level1.AmIWrong;
import Level1.BigInJapan;
import Level1.CarelessWhisper;
import Level1.CircleOfLife;
import Level1.KillingMeSoftly;
import Level1.LetItBe;
import Level1.LosingMyReligion;
import Level1.Paradise;
import Level1.StandByMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

public class Level1Activity extends Activity{

	private Song song;
	/**
	 * Passed to every song built here as its level.
	 */
	private final int LEVEL=1;
	private final Context context = this;
	private MediaPlayer mediaPlayer;
	
	/*Starts the correct song for Level 1*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The default 0, or any value outside 1 to 9, matches no case and leaves song null.
		SharedPreferences settings = getSharedPreferences("Level1", MODE_PRIVATE);
		// For example, a stored 4 builds CircleOfLife with song number 4, R.raw.circleoflife1 as
		// firstid and R.layout.circleoflife, since here the stored number is passed on unchanged
		// as songnumber.
		int SongNumber = settings.getInt("SongChoosed", 0);
		Log.i("Level1Activity: ", "SongNumber: "+SongNumber);
		switch(SongNumber){
		case 1:
			// Every level 1 song passes 3 as ButtonsAmount; mediaPlayer is never assigned here, so
			// null is passed.
			song = new AmIWrong(SongNumber, 3 ,R.raw.amiworng1,LEVEL,
					R.layout.amiwrong,R.id.RLAmIWrong, mediaPlayer,context);
			break;
		case 2:
			song = new BigInJapan(SongNumber ,3 ,R.raw.biginjapan1,LEVEL,
					R.layout.biginjapan,R.id.RLbigjapan, mediaPlayer,context);
			break;
		case 3:
			song = new CarelessWhisper(SongNumber ,3 ,R.raw.carelesswhisper1,LEVEL,
					R.layout.carelesswhisper,R.id.RLcarelesswhisper, mediaPlayer,context);
			break;
		case 4:
			song = new CircleOfLife(SongNumber ,3 ,R.raw.circleoflife1,LEVEL,
					R.layout.circleoflife,R.id.RLCircleOfLife, mediaPlayer,context);
			break;
		case 5:
			song = new KillingMeSoftly(SongNumber ,3 ,R.raw.killingmesoftly1,LEVEL,
					R.layout.killingmesoftly,R.id.RLkillingmesoftly, mediaPlayer,context);
			break;
		case 6:
			song = new LetItBe(SongNumber ,3 ,R.raw.letitbe1,LEVEL,
					R.layout.letitbe,R.id.RLletitbe, mediaPlayer,context);
			break;
		case 7:
			song = new LosingMyReligion(SongNumber ,3 ,R.raw.losingmyreligion1,LEVEL,
					R.layout.losingmyreligion,R.id.RLLosingMyReligion, mediaPlayer,context);
			break;
		case 8:
			song = new Paradise(SongNumber ,3 ,R.raw.paradise1,LEVEL,
					R.layout.paradise,R.id.RLParadise, mediaPlayer,context);
			break;
		case 9:
			song = new StandByMe(SongNumber ,3 ,R.raw.standbyme1,LEVEL,
					R.layout.standbyme,R.id.RLstandbyme, mediaPlayer,context);
			break;
		}
		
		
	}

	@Override
	public void onBackPressed() {
		// Ask for confirmation instead of the default back behaviour
		new AlertDialog.Builder(this)
		.setTitle("Go Back?")
		.setMessage("Current progress will be lost.")
	    .setCancelable(true)
	    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	// This and the lifecycle calls below dereference song, so they depend on onCreate
	        	// having matched a case.
	        	song.setPausetoPlayers();
	        	Intent myIntent = new Intent(context, MainActivity.class);
	        	myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			       startActivity(myIntent);
			       finish();
	        }
	    })
	    .setNegativeButton("No", null)
	    .show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		song.setPauseToAllPlayersExceptWinPlay();
		song.StopTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on first start right after onCreate, so ResumeTimer is called before any
		// StopTimer.
		song.ResumeTimer();
	}
	
}
