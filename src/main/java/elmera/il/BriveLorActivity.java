/*
 * Builds one rock-level Song from a number saved in the "BriveLor" preferences file and hands it
 * the level, audio, layout and container ids. The Song object then carries the game, and this
 * activity only forwards lifecycle events to it. onPause pauses every player except the win player
 * and stops the timer, and onResume restarts the timer. A confirmed back press pauses the players
 * and returns to MainActivity. onCreate must run first, since every later callback uses the song
 * it sets.
 */
package elmera.il;

import Games.Song;

import BriveLor.BlueSuedeShoes;
import BriveLor.DieInYourArms;
import BriveLor.EveryBreatheYouTake;
import BriveLor.ForeverYoung;
import BriveLor.Hallelujah;
import BriveLor.HotelCalifornia;
import BriveLor.LongTrainRun;
import BriveLor.LoveOfMyLife;
import BriveLor.SultanshOfSwing;
import BriveLor.SweetChildOMine;
import BriveLor.TheFinalCountDown;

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

/**
 * Plays one rock-level song chosen elsewhere; the choice comes from the "BriveLor" preferences
 * file, not from the intent.
 */
public class BriveLorActivity extends Activity {

	// ----- Variables ------//
	private final Context context = this;
	/**
	 * Fixed level number given as the fourth argument to every song built below.
	 */
	private final int LEVEL = 3;
	private Song song;
	private MediaPlayer mediaPlayer;
	private SongManager songmanager = new SongManager();

	// ----------------------//
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences("BriveLor", MODE_PRIVATE);
		// A missing key gives 0, which matches no case below, so song is only set for values 1 to 11.
		int SongNumber = settings.getInt("SongChoosed", 0);
		Log.i("BriveLor: ", "SongNumber: " + SongNumber);

		// Each case pairs the number with one song class and its own raw audio, layout and
		// container ids; for example 8 builds HotelCalifornia with R.raw.hotelcalifornia1 and
		// R.layout.hotelcalifornia. The second argument differs by song: 4 for cases 1 to 5, 5 for
		// case 6 and 6 for cases 7 to 11.
		switch (SongNumber) {

		case 1:

			song = new BlueSuedeShoes(SongNumber, 4, R.raw.bluesuedeshoes1, LEVEL,
					R.layout.bluesuedeshoes, R.id.RLbluesudeshoes, mediaPlayer,
					context);

			break;

		case 2:
			song = new ForeverYoung(SongNumber, 4, R.raw.foreveryoung1, LEVEL,
					R.layout.foreveryoung, R.id.RLforeveryoung, mediaPlayer,
					context);

			break;
		case 3:
			song = new LongTrainRun(SongNumber, 4, R.raw.longtrainrun1, LEVEL,
					R.layout.longtrainrun, R.id.RLlongtrainrun, mediaPlayer,
					context);

			break;
		case 4:
			song = new LoveOfMyLife(SongNumber, 4, R.raw.loveofmylife1, LEVEL,
					R.layout.loveofmylife, R.id.RLloveofmylife, mediaPlayer,
					context);

			break;
		case 5:
			song = new TheFinalCountDown(SongNumber, 4, R.raw.thefinalcountdown1,
					LEVEL, R.layout.thefinalcountdown,
					R.id.RLthefinalcountdown, mediaPlayer, context);

			break;

		case 6:
			song = new DieInYourArms(SongNumber, 5, R.raw.dieinyourarms1, LEVEL,
					R.layout.dieinyourarms, R.id.RLdieinyourarms, mediaPlayer,
					context);

			break;
		case 7:
			song = new EveryBreatheYouTake(SongNumber, 6, R.raw.everybreath1,
					LEVEL, R.layout.everybreathyoutake,
					R.id.RLeverybreathyoutake, mediaPlayer, context);

			break;
		case 8:
			song = new HotelCalifornia(SongNumber, 6, R.raw.hotelcalifornia1,
					LEVEL, R.layout.hotelcalifornia, R.id.RLhotelcalifornia,
					mediaPlayer, context);

			break;
		case 9:
			song = new SweetChildOMine(SongNumber, 6, R.raw.sweetchildofmine1,
					LEVEL, R.layout.sweetchildofmine, R.id.RLsweetchildofmine,
					mediaPlayer, context);

			break;
		case 10:
			song = new SultanshOfSwing(SongNumber, 6, R.raw.sultansofswing1,
					LEVEL, R.layout.sultansofswing, R.id.RLsultansofswing,
					mediaPlayer, context);

			break;
		case 11:
			song = new Hallelujah(SongNumber, 6, R.raw.hallelujah1, LEVEL,
					R.layout.hallelujahh, R.id.RLhallelujahh, mediaPlayer,
					context);

			break;

		}

	}

	@Override
	public void onBackPressed() {
		// Asks before leaving; "No" has no listener, so it only closes the dialog and nothing is
		// called on the song.
		new AlertDialog.Builder(this)
				.setTitle("Go Back?")
				.setMessage("Current progress will be lost.")
				.setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// If user pressed "yes", then navigate back to the
						// main screen.
						song.setPausetoPlayers();
						// With CLEAR_TOP, if MainActivity is already in the task, the activities
						// above it are cleared rather than a new copy being stacked on top.
						Intent intent = new Intent(context, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						BriveLorActivity.this.startActivity(intent);
						BriveLorActivity.this.finish();
					}
				}).setNegativeButton("No", null).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every player but the win player is paused, and the timer is stopped so time does not run
		// while the screen is hidden.
		song.setPauseToAllPlayersExceptWinPlay();
		song.StopTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate on first start, so the timer is resumed once
		// before any pause has happened.
		song.ResumeTimer();
	}
}
