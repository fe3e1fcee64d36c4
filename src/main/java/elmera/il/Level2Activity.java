/*
 * Picks one of eight songs drawn from the rock, pop and Top10 packs by the number stored in the
 * "Level2" preferences and builds it as the level 2 game. The lifecycle and back handling match
 * Level1Activity: the players and timer pause on pause, only the timer resumes, and the players
 * are paused before a confirmed return to MainActivity.
 */
package elmera.il;

import Games.Song;

import BriveLor.DieInYourArms;
import BriveLor.EveryBreatheYouTake;
import BriveLor.Hallelujah;
import BriveLor.HotelCalifornia;
import BriveLor.SultanshOfSwing;
import BriveLor.SweetChildOMine;
import PopLevel.BillieJean;
import Top10.OleOla;

import Support.SongManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

public class Level2Activity extends Activity{

	private Song song;
	private final int LEVEL=2;
	private final Context context = this;
	private MediaPlayer mediaPlayer;
	
	/*Starts the correct song for Level 2*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The default 0, or any value outside 1 to 8, matches no case and leaves song null.
		SharedPreferences settings = getSharedPreferences("Level2", MODE_PRIVATE);
		// The stored number only picks the case: a stored 1 builds HotelCalifornia as song 8 of
		// SongManager.LEVELNUMBER_ROCK, not as song 1 of level 2.
		int SongNumber = settings.getInt("SongChoosed", 0);
		Log.i("Level2Activity: ", "SongNumber: "+SongNumber);
		switch(SongNumber){
		case 1:
			// Each song passes the number and level that it has in its own pack, as Level2Dialog
			// names it, and 6 as ButtonsAmount, except OleOla and DieInYourArms with 5.
			song = new HotelCalifornia(8, 6 ,R.raw.hotelcalifornia1,SongManager.LEVELNUMBER_ROCK,
					R.layout.hotelcalifornia,R.id.RLhotelcalifornia, mediaPlayer,context);
			break;
		case 2:
			song = new EveryBreatheYouTake(7 ,6 ,R.raw.everybreath1,SongManager.LEVELNUMBER_ROCK,
					R.layout.everybreathyoutake,R.id.RLeverybreathyoutake, mediaPlayer,context);
			break;
		case 3:
			// The Top10 pack's OleOla, with its layout and five buttons.
			song = new OleOla(4 ,5 ,R.raw.oleola1,SongManager.LEVELNUMBER_TOP10,
					R.layout.oleola,R.id.RLoleola, mediaPlayer,context);
			break;
		case 4:
			song = new SweetChildOMine(9 ,6 ,R.raw.sweetchildofmine1,SongManager.LEVELNUMBER_ROCK,
					R.layout.sweetchildofmine,R.id.RLsweetchildofmine, mediaPlayer,context);
			break;
		case 5:
			// The one pop song, from the PopLevel package, with song number 2 and
			// SongManager.LEVELNUMBER_POP.
			song = new BillieJean(2 ,6 ,R.raw.mjbilliejean1,SongManager.LEVELNUMBER_POP,
					R.layout.mjbilliejean,R.id.RLmjbilliejean, mediaPlayer,context);
			break;
		case 6:
			// Five buttons here, as with OleOla, against six for the other rock songs.
			song = new DieInYourArms(6 ,5 ,R.raw.dieinyourarms1,SongManager.LEVELNUMBER_ROCK,
					R.layout.dieinyourarms,R.id.RLdieinyourarms, mediaPlayer,context);
			break;
		case 7:
			song = new SultanshOfSwing(10 ,6 ,R.raw.sultansofswing1,SongManager.LEVELNUMBER_ROCK,
					R.layout.sultansofswing,R.id.RLsultansofswing, mediaPlayer,context);
			break;
		case 8:
			song = new Hallelujah(11 ,6 ,R.raw.hallelujah1,SongManager.LEVELNUMBER_ROCK,
					R.layout.hallelujahh,R.id.RLhallelujahh, mediaPlayer,context);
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
	        // Yes pauses the song's players, then brings MainActivity up with CLEAR_TOP and closes
	        // this screen; No just dismisses the dialog.
	        public void onClick(DialogInterface dialog, int id) {
	        	// Like onPause and onResume, this dereferences song and so needs onCreate to have
	        	// matched a case.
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
		// The timer is stopped after the players pause; onResume restarts only the timer, leaving
		// the players paused.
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
