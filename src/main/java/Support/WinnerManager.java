/*
 * Handles a won song: updates the player's coins and records through UserManager, shows a centered
 * toast naming the song and starts WinnerActivity. The song name is the text given to the
 * constructor, or SongManager looks it up by song number and level. The four-argument
 * IntentAfterWin awards coins only when the run beats the stored best time or clicks. It then
 * finishes the calling activity, so the Context passed in must be an Activity there.
 */
package Support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import elmera.il.MainActivity;
import elmera.il.WinnerActivity;

public class WinnerManager {
    private Context context;
    /**
     * When this is null, the toast looks up the name from SongNumber and the level passed to
     * IntentAfterWin.
     */
    private String SongName = null;
    private int SongNumber;
    /**
     * Button count passed on to UserManager's scoring methods.
     */
    private int ButtonsAmount = 0;
    public WinnerManager(Context cons, int SongNumber, int bamount) {
        context = cons;
        this.SongNumber = SongNumber;
        SongName = null;
        ButtonsAmount = bamount;
    }
    public WinnerManager(Context cons, String SongName, int bamount) {
        context = cons;
        this.SongName = SongName;
        ButtonsAmount = bamount;
    }
    /**
     * Awards the basic coins for ButtonsAmount on every win without checking records; for level 0,
     * the last level and song are both saved as 0.
     */
    public void IntentAfterWin(int level) {
        // x is fixed at 9, so the switch below starts WinnerActivity.
        int x = 9;
        UserManager ForUpdatingScores = new UserManager(context);
        ForUpdatingScores.AddScores(level, ButtonsAmount);
        if (level == 0){
            ForUpdatingScores.setLastLevelAndSongNumber(level,0);
        }
        SongManager SManager = new SongManager();
        Toast toast = new Toast(context);
        if(SongName == null) {
        	String SNameToast = SManager.GetSongNameByNumber(SongNumber,level);
        	toast = Toast.makeText(context, "You are a Winner! This song was " + SNameToast, Toast.LENGTH_LONG);
        } else
            toast = Toast.makeText(context, "You are a Winner! This song was " + SongName, Toast.LENGTH_LONG);
    
        // getView can return null for a toast, in which case the message is shown without
        // centering.
        TextView v = (toast.getView() == null) ? null : (TextView) toast.getView().findViewById(android.R.id.message);
        if( v != null) v.setGravity(Gravity.CENTER);
        toast.show();

        switch(x) {

            case 9:
                Intent intent = new Intent (context, WinnerActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above a WinnerActivity already in
                // the task instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 10:
                Intent intent2 = new Intent (context, MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent2);
                break;
        }

    }
    /**
     * Coins are added only when UpdateSongBestTime reports a better time or click count; otherwise
     * the earned amount is set to 0, so getEarnedScores reports nothing for this run.
     */
    public void IntentAfterWin(int level, int SongNumber,int Time, int Clicks) {
        UserManager ForUpdatingScores = new UserManager(context);
        if (ForUpdatingScores.UpdateSongBestTime(level, SongNumber, Time, Clicks)) {
            ForUpdatingScores.AddScores(level, Time, Clicks, ButtonsAmount);
        }
        else
            ForUpdatingScores.setEarnedScoresToZero();
        // Saved on every win, whether or not the record improved.
        ForUpdatingScores.setLastLevelAndSongNumber(level, SongNumber);
        SongManager SManager = new SongManager();
        Toast toast = new Toast(context);
        if(SongName == null) {
            String SNameToast = SManager.GetSongNameByNumber(SongNumber, level);
            toast = Toast.makeText(context, "You are a Winner! This song was " + SNameToast, Toast.LENGTH_LONG);
        } else
            toast = Toast.makeText(context, "You are a Winner! This song was " + SongName, Toast.LENGTH_LONG);

        TextView v = (toast.getView() == null) ? null : (TextView) toast.getView().findViewById(android.R.id.message);
        if( v != null) v.setGravity(Gravity.CENTER);
        toast.show();

            Intent intent = new Intent(context, WinnerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // The cast requires the Context given to the constructor to be an Activity; finishing
            // it closes the calling screen after WinnerActivity is started.
            Activity activity = (Activity) context;
            activity.finish();


    }
}
