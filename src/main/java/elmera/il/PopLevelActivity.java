/*
 * Runs one round of the pop pack. onCreate picks a Song subclass from the SongChoosed value saved
 * under the "PopLevel" preferences and hands it level 2, its layout and sound resources, and this
 * context. After that the activity only forwards lifecycle events to the song: onPause pauses its
 * players and stops its timer, and onResume resumes the timer. Back asks for confirmation before
 * it pauses the players and returns to MainActivity.
 */
package elmera.il;

import Games.Song;

import PopLevel.BillieJean;
import PopLevel.WaysToSayGoodBye;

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

public class PopLevelActivity extends Activity {

    private SongManager songmanager;
    private final Context context = this;

    // The song which we choose to play
    private Song song;
    /**
     * Passed to each song as its level number.
     */
    private final int LEVEL = 2;

    private MediaPlayer mediaPlayer;

    public PopLevelActivity() {
        songmanager = new SongManager();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The song index comes from the "PopLevel" preferences, defaulting to 0. Only 1
        // (WaysToSayGoodBye) and 2 (BillieJean) assign song, and onPause, onResume and the back
        // dialog all call into song.
        SharedPreferences prefs = getSharedPreferences("PopLevel", MODE_PRIVATE);
        int SongNumber = prefs.getInt("SongChoosed", 0); //0 is the default value.
        Log.i("PopLevelActivity: ", "SongNumber: " + SongNumber);

        // Which song were chosen
        switch (SongNumber) {
            case 1:
                song = new WaysToSayGoodBye(
                        SongNumber, 4
                        , R.raw.waystosaygoodbye1, LEVEL, R.layout.waystosaygoodbye,
                        R.id.RLwaystosaygoodbye,mediaPlayer, context);
                break;
            case 2:
                song = new BillieJean(
                        SongNumber, 6,
                        R.raw.mjbilliejean1, LEVEL, R.layout.mjbilliejean, R.id.RLmjbilliejean,
                        mediaPlayer,context);
                break;
        }
    }


    /**
     * Yes pauses every player, then returns to MainActivity with CLEAR_TOP and finishes this
     * screen; No or the back key leaves the round running.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Go Back?");
        builder.setMessage("Current progress will be lost.");

        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        song.setPausetoPlayers();
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        finish();
                    }
                }
        );
        builder.setNegativeButton("No", null);

        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player except the win one is paused, and the timer is stopped, so time does not
        // run while the screen is hidden.
        song.setPauseToAllPlayersExceptWinPlay();
        song.StopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the timer restarts here; this class does not restart the players paused in onPause.
        song.ResumeTimer();
    }

}
