/*
 * Runs one round of a sequence-matching music game: it tracks which song buttons have been pressed
 * in order, plays a clip for each pressed button, can play the track at FirstId + BUTTONSAMOUNT
 * instead, and shows a click counter, a five-minute clock and a stop-music button.
 * StartTimerAndClickCounter builds the on-screen text, so it must run before any GameManager call;
 * after that, each button press goes through GameManager and PlayMidFile. Clips alternate between
 * two players, so starting one clip stops the one before it. The player for the final track is
 * shared through the static field in MediaPlayerHandler. Pausing and resuming the clock keeps the
 * elapsed time by recomputing the remaining milliseconds.
 */
package Support;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import elmera.il.R;

public class GameSupport {
	private final Context context ;
	/**
	 * Total round length in milliseconds: 300000 ms is five minutes, and elapsed time on the clock
	 * is measured against it.
	 */
	private final int OverallTime = 300000;
	private int BUTTONSAMOUNT= 0, ClickCounter ;
	/**
	 * TimeStamp holds elapsed hundredths of a second; Miliseconds is how long the next
	 * CountDownTimer runs.
	 */
	private int FirstId, TimeStamp, Miliseconds;
	private Button[] MusicButtons;
	private TextView TimerText, ClickCounterText;
	/**
	 * Replaced by the caller's array in the constructor and in GameManager; an entry is 1 when
	 * that button was matched in order and 0 otherwise.
	 */
	private int[] Succeeded = new int[BUTTONSAMOUNT];
	private CountDownTimer GameTimer;
	private Button PauseButton;
	/**
	 * The wrapped player lives in a static field, so every instance shares the same player for the
	 * final track.
	 */
	private MediaPlayerHandler winplayer = new MediaPlayerHandler();
	private MediaPlayer MediaPlayer1;
	private MediaPlayer MediaPlayer2;
	private MediaPlayer Lastmediaplayer;
	private boolean mediaplayerIspaused, Lastmediaplayerispause, winplayerispaused;
	/**
	 * UseMediaPlayer1 chooses which of the two clip players the next PlayMidFile call fills, and
	 * it flips on every call.
	 */
	private boolean PlayTheRest, UseMediaPlayer1 = true;
	
	
	public GameSupport( final Context context1, int buttonsamount, int firstId, int[] array) {
		Miliseconds = OverallTime;
		ClickCounter = 0 ;
		// Releases the shared player left from an earlier round; if none has been created yet, the
		// NullPointerException is caught and printed.
		try{killPlayer();}catch(NullPointerException e){e.printStackTrace();}
		
		context = context1;
		BUTTONSAMOUNT = buttonsamount;
		FirstId = firstId;
		// The array is kept by reference, so GameManager changes the caller's array in place.
		Succeeded = array;
		Lastmediaplayer = null;
		mediaplayerIspaused = Lastmediaplayerispause = winplayerispaused = false;
	}

	/**
	 * Returns true once the last button is marked. A press is accepted only when every button
	 * before it is already marked and no button after it is; otherwise all marks are cleared, and
	 * only a press on the first button starts a new run. With four buttons and {1,1,0,0}, pressing
	 * index 2 gives {1,1,1,0}, while pressing index 3 clears everything to {0,0,0,0}.
	 */
	public boolean GameManager(int Select, Button[] songbuttons, int buttonsamount, int[] array){
		BUTTONSAMOUNT = buttonsamount;
		MusicButtons = songbuttons;
		Succeeded = array;
		boolean UpdateTheButton= true;
		int ButtonNumber = 0;
		ClickCounter++;
		// ClickCounterText exists only after StartTimerAndClickCounter has run.
		ClickCounterText.setText("Clicks: " + ClickCounter);
		
		// Keeps the last matching index; if no id matches, ButtonNumber stays 0 and the press
		// counts as the first button.
		for (int i= 0; i< BUTTONSAMOUNT; i++) if (MusicButtons[i].getId() == Select) ButtonNumber = i;
		for (int i= 0; i<ButtonNumber; i++) {	
			if (Succeeded[i] != 1) {
				UpdateTheButton = false;
				break;
			}
		}for (int i= ButtonNumber; i< BUTTONSAMOUNT - 1; i++) {
			if (Succeeded[i+1] == 1) {
					UpdateTheButton = false;
				break;
			}
		}
		if (UpdateTheButton == false) {
			for (int i = 0; i<BUTTONSAMOUNT; i++) {
				Succeeded[i] = 0;
			} if (ButtonNumber == 0) {
				Succeeded[ButtonNumber] = 1;
			}
		}else {
			Succeeded[ButtonNumber] = 1;
		}
		// BUTTONSAMOUNT must be at least 1, because index BUTTONSAMOUNT - 1 is read.
		if (Succeeded[BUTTONSAMOUNT - 1] != 1) return false;	
		return true;
	}
	
	/**
	 * Plays the pressed button's clip from raw resource FirstId plus the button's index, so the
	 * clips need consecutive resource ids. The track at FirstId + BUTTONSAMOUNT is prepared on
	 * every call. When playtherest is true, the clip is dropped and that track is set up to play
	 * instead.
	 */
	public void PlayMidFile(int Select, Button[] songbuttons, boolean playtherest) {
		PlayTheRest = playtherest;
		int ID = FirstId +  BUTTONSAMOUNT;
		try{
			// Stops the clip from the previous call only while it is still playing; a clip that
			// has finished has already released itself in its completion listener.
			if((Lastmediaplayer != null) && Lastmediaplayer.isPlaying()){
				Lastmediaplayer.stop();
				Lastmediaplayer.release();
			}
		}catch(IllegalStateException e){e.printStackTrace();}
		
		// Replaces the shared static player, so a reference obtained earlier from getMediaPlayer
		// no longer points at the current one.
		winplayer.CreateNewMediaPlayer();
		AssetFileDescriptor winfile = context.getResources().openRawResourceFd(ID);
		setPlayerToFile(winfile, winplayer.getMediaPlayer());
		int CurrentId = 0;
		MusicButtons = songbuttons;
		// Unlike GameManager, this loop keeps the first matching id; if nothing matches, CurrentId
		// stays 0.
		for (int Counter = 0; Counter < BUTTONSAMOUNT; Counter++) {
            if (MusicButtons[Counter].getId()== Select ) {
            	CurrentId = Counter;
                break;
            }
		}if(UseMediaPlayer1){
			MediaPlayer1 = new MediaPlayer();
			AssetFileDescriptor file = context.getResources().openRawResourceFd(FirstId + CurrentId);
			PlayNewFile(MediaPlayer1, file, playtherest);
			UseMediaPlayer1 = false;
			// Stopping the other player makes a new press cut off the clip started by the previous
			// press.
			setPausetoPlayer(MediaPlayer2);
		}else{
			MediaPlayer2 = new MediaPlayer();
			AssetFileDescriptor file = context.getResources().openRawResourceFd(FirstId + CurrentId);
			PlayNewFile(MediaPlayer2, file, playtherest);
			UseMediaPlayer1 = true;
			setPausetoPlayer(MediaPlayer1);
		}
	}
	
	/**
	 * Prepares mediaplayer from the file. It then either starts it, stores it in Lastmediaplayer
	 * and releases the unused final-track player, or, when PlayTheWinner is true, releases it,
	 * stops every player and hooks the final-track player to start when prepared and release
	 * itself on completion.
	 */
	private void PlayNewFile(MediaPlayer mediaplayer, AssetFileDescriptor asetfile, boolean PlayTheWinner){ 
		setPlayerToFile(asetfile, mediaplayer);
		if (PlayTheWinner) {
			mediaplayer.release();
			SetPausetoallplayers();
			winplayer.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override 
				public void onPrepared(MediaPlayer mp) {
					winplayer.getMediaPlayer().start();
					winplayer.getMediaPlayer().setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
					    @Override public void onCompletion(MediaPlayer mp) {	
					    	winplayer.getMediaPlayer().release();
					    }
					});
				}
			});
		}else{
			mediaplayer.start();
			// Each clip releases itself when it finishes, so the field that refers to it then
			// holds a released player.
			mediaplayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
	            @Override
	            public void onCompletion(MediaPlayer mp) {
	                mp.release();
	            }
	        });
			Lastmediaplayer = mediaplayer;
			winplayer.getMediaPlayer().release();
		}
	}

	private void setPlayerToFile(AssetFileDescriptor asetfile, MediaPlayer mediaplayer) { 
		try {
			// The offset and length pick the clip's bytes out of the raw resource.
			mediaplayer.setDataSource(asetfile.getFileDescriptor(), asetfile.getStartOffset(), asetfile.getLength());
		} catch (IllegalArgumentException e) {e.printStackTrace();
		} catch (IllegalStateException e) {e.printStackTrace();
		} catch (IOException e) {e.printStackTrace();
		} try {asetfile.close();} catch (IOException e) {e.printStackTrace();} 
		// Prepares synchronously, so the player is ready to start when this method returns, unless
		// an exception was printed.
		try {mediaplayer.prepare();} catch (IllegalStateException e) {e.printStackTrace();} catch (IOException e) {e.printStackTrace();}
	}
	
	/**
	 * Despite its name, this stops and releases the player, and only when it is playing. Null,
	 * paused or finished players are left as they are, and state errors are caught and printed.
	 */
	private void setPausetoPlayer(MediaPlayer mediaplayer){
		try{if((mediaplayer != null) && mediaplayer.isPlaying()){
				mediaplayer.stop();
				mediaplayer.release();
			}
		}catch(IllegalStateException e){e.printStackTrace();}
	}
	
	public void SetPausetoallplayersExceptWinPlayer(){
		setPausetoPlayer(MediaPlayer1);
		setPausetoPlayer(MediaPlayer2);
		setPausetoPlayer(Lastmediaplayer);
	}
	
	/**
	 * Does the same as SetPausetoallplayersExceptWinPlayer and also stops the shared final-track
	 * player; the stop button and PlayNewFile call it.
	 */
	public void SetPausetoallplayers(){
		setPausetoPlayer(MediaPlayer1);
		setPausetoPlayer(MediaPlayer2);
		setPausetoPlayer(Lastmediaplayer);
		setPausetoPlayer(winplayer.getMediaPlayer());
	}

	public void killPlayer(){
		winplayer.getMediaPlayer().release();
	}
	
	/**
	 * Builds the click counter and timer labels on the given layout, positions them by screen
	 * size, and starts the clock. On a 1080 by 1920 screen the timer sits at x of about 425, the
	 * counter at x 54, and both at y 30.
	 */
	public void StartTimerAndClickCounter(RelativeLayout LL){
		TimerText = new TextView(context);
		TimerText.setTextSize(24);
		TimerText.setTextColor(Color.BLACK);
		TimerText.setShadowLayer(4, 0, 0, Color.RED);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
			display.getSize(size);
		TimerText.setX((float) (size.x / 2.54));
		TimerText.setY((size.y / 64));
		ClickCounterText = new TextView(context);
		ClickCounterText.setTextSize(24);
		ClickCounterText.setTextColor(Color.BLACK);
		ClickCounterText.setShadowLayer(4, 0, 0, Color.RED);
		ClickCounterText.setX(size.x / 20);
		ClickCounterText.setY( size.y / 64);
		LL.addView(ClickCounterText);
		ClickCounterText.setText("Clicks: " + ClickCounter);
		LL.addView(TimerText);
		TimerAction();
	}
	
	public int GetTimeStamp(){
		return TimeStamp;
	}

	public int GetClickCounter(){
		return ClickCounter;
	}
	
	public void GameTimerPause(){
		// Converts elapsed hundredths back to remaining milliseconds: pausing at TimeStamp 4550
		// (45.5 s) leaves 300000 - 45500 = 254500. A timer must exist, because GameTimer is
		// cancelled without a null check.
		Miliseconds = OverallTime - (TimeStamp*10);
		GameTimer.cancel();
		// Setting the timer to null is how GameTimerResume knows a new one must be started.
		GameTimer = null;
	}
	
	public void GameTimerResume(){
		if (GameTimer == null){
			TimerAction();
		}
	}
	
    void TimerAction(){
        	// Ticks every 10 ms while counting down from Miliseconds, which is the full round at
        	// first and the remaining time after a pause.
        	GameTimer = new CountDownTimer(Miliseconds, 10){   	
                @Override
                public void onTick(long millisUntilFinished) {
                	// Measured against OverallTime rather than Miliseconds, so after a resume the
                	// elapsed count carries on from where it stopped instead of starting again at
                	// zero.
                	TimeStamp =  (int)((OverallTime  -millisUntilFinished)/(10));
                	// TimeStamp 12345 gives minutes 12345/6000 = 2, seconds 345/100 = 3 and
                	// hundredths 45, shown as 2:03:45.
                	long Seconds = (TimeStamp%6000)/100 % 60;
                	long Hundredths = TimeStamp % 100;	//gets the last 2 digits
                	String SecondsString;
                	if (Seconds< 10) SecondsString = new String("0" + Long.toString(Seconds));
                	else SecondsString = new String(Long.toString(Seconds));
                	String HundredthsString;
                	if (Hundredths< 10) HundredthsString = new String("0" + Long.toString(Hundredths));
                	else HundredthsString = new String(Long.toString(Hundredths));
                	TimerText.setText("" + TimeStamp/6000 + ":" + SecondsString + ":" + HundredthsString + "  Bonus: x" + UserManager.TimeTointCalculator(TimeStamp));
                    }
                @Override
                public void onFinish() {
                	TimerText.setText("Time's Up!");
                    } 
        };GameTimer.start();
    }
    
    /**
     * Adds a square stop button whose side is one eighth of the screen height. It sits at 0.8 of
     * the height, as far from the right edge as the hint button is from the left.
     */
    public void InitPauseMusicButton(RelativeLayout LL){
		PauseButton =  new Button(context);
		PauseButton.setBackgroundResource(R.drawable.stopbutton);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        	display.getSize(size);
    	PauseButton.setLayoutParams(new LinearLayout.LayoutParams(size.y/8,size.y/8));
		PauseButton.setX(size.x-(size.x/19)-(size.y/8));
		PauseButton.setY((float) (size.y/1.25));
		LL.addView(PauseButton);
    	PauseButton.setOnTouchListener(new View.OnTouchListener() {
	    	@Override 
	    	public boolean onTouch(View v, MotionEvent event) {

	    		  // Shows the pressed image on touch down; on release it restores the normal image
	    		  // and stops every player. Returning true consumes the whole gesture.
	    		  switch (event.getAction()) {
	    	        case MotionEvent.ACTION_DOWN:
	    	        	PauseButton.setBackgroundResource(R.drawable.stopbuttonpressed);       
	    	            break;
	    	        case MotionEvent.ACTION_UP:
	    	        		PauseButton.setBackgroundResource(R.drawable.stopbutton);  
	    	        		SetPausetoallplayers();
	    	        	break;
	    	    }	return true;
	    }});
    }
}
