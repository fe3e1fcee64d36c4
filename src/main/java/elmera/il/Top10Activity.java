/*
 * Builds one of five Top10 songs at level 10 from the number stored under "SongChoosed" in the
 * "Top10" preferences file. The song then runs the game, and this activity forwards lifecycle
 * events to it. Pausing stops all players except the win player along with the timer, and resuming
 * restarts the timer. A confirmed back press pauses players and returns to MainActivity.
 */
package elmera.il;

import Games.Song;

import Support.SongManager;

import Top10.CantRememberToForgetYou;
import Top10.CountingStars;
import Top10.Diamonds;
import Top10.MoveLikeJager;
import Top10.OleOla;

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
 * Same flow as BriveLorActivity, but it reads the song choice from the "Top10" preferences file.
 */
public class Top10Activity extends Activity {

	// ----- Variables ------//
	private final Context context = this;
	/**
	 * Level number passed to each song; BriveLorActivity uses 3.
	 */
	private final int LEVEL = 10;
	private Song song;
	private MediaPlayer mediaPlayer;
	private SongManager songmanager = new SongManager();

	// -----------------------//

	// Inits The Level Song Selected

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences("Top10", MODE_PRIVATE);
		// A missing key gives 0; only values 1 to 5 set song.
		int SongNumber = settings.getInt("SongChoosed", 0);
		Log.i("Top10: ", "SongNumber: " + SongNumber);

		// Cases 1 to 4 pass 5 as the second argument and case 5 passes 8; each case also gives the
		// song its own raw audio, layout and container ids.
		switch (SongNumber) {

		case 1:
			song = new CantRememberToForgetYou(
					SongNumber, 
					5, 
					R.raw.cantremembertoforgetyou1, 
					LEVEL,
					R.layout.cantremembertoforgetyou,
					R.id.RLCantRememberToForgetYou,
					mediaPlayer, 
					context);

			break;

		case 2:
			song = new CountingStars(
					SongNumber, 
					5, 
					R.raw.countingstars1, 
					LEVEL,
					R.layout.countingstars, 
					R.id.RLCountingStars, 
					mediaPlayer, 
					context);

			break;
		case 3:

			song = new Diamonds(
					SongNumber, 
					5, 
					R.raw.dimaonds1, 
					LEVEL, 
					R.layout.diamonds,
					R.id.RLDiamonds, 
					mediaPlayer, 
					context);

			break;
		case 4:
			song = new OleOla(
					SongNumber, 
					5, 
					R.raw.oleola1, 
					LEVEL, 
					R.layout.oleola, 
					R.id.RLoleola,
					mediaPlayer, 
				    context);

			break;
		case 5:

			song = new MoveLikeJager(
					SongNumber, 
					8, 
					R.raw.movelikejager1, 
					LEVEL, 
					R.layout.moovelikejager,
					R.id.RLmoovelikejager,
					mediaPlayer, 
					context);

			break;

		}
	}

	@Override
	public void onBackPressed() {
		// Cancelable, so tapping outside or pressing back again closes the dialog with nothing
		// changed, just like "No".
		new AlertDialog.Builder(this)
				.setTitle("Go Back?")
				.setMessage("Current progress will be lost.")
				.setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// If user pressed "yes", then navigate back to the
						// main screen.
						song.setPausetoPlayers();
						Intent intent = new Intent(context, MainActivity.class);
						// CLEAR_TOP clears any activities above an existing MainActivity instead
						// of stacking a new one over them.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Top10Activity.this.startActivity(intent);
						Top10Activity.this.finish();
					}
				}).setNegativeButton("No", null).show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The timer is stopped along with the players so time does not run while the screen is
		// hidden.
		song.setPauseToAllPlayersExceptWinPlay();
		song.StopTimer();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the timer is resumed before the first pause.
		song.ResumeTimer();
	}
}
