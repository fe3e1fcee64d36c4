/*
 * Base screen for one song puzzle: the constructor sets the layout, has the subclass fill
 * MusicButtons through DeclareButtons, shuffles that array, attaches a click listener to each
 * button, and starts hint, pause and timer support inside the RelativeLayout RellayoutID. Each
 * click sends the button id, the buttons and the Succeeded array to GameSupport, which returns
 * whether the song is solved. On a solve, WinnerManager receives the level, song number, time
 * stamp and click count.
 */
package Games;

import Support.GameSupport;
import Support.HintHandler;
import Support.SongManager;
import Support.WinnerManager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.Random;

public abstract class Song {
	protected int SongNumber;

	protected Button[] MusicButtons;
	protected int BUTTONSAMOUNT = 0;
	protected int FirstId = 0;
	protected int Level = 0;
	protected int layout = 0;
	protected int RellayoutID = 0;

	protected int[] Succeeded;
	protected int[] mediaplayerCounter;

	protected Context context = null;

	protected GameSupport gamesupport = null;
	protected SongManager songmanager = null;

	public Song(int songnumber, int ButtonsAmount, int firstid, int level,
			int layout, int RellayoutID, Context con) {
		this.SongNumber = songnumber;
		this.BUTTONSAMOUNT = ButtonsAmount;
		this.FirstId = firstid; // first btn id
		this.Level = level;
		this.layout = layout;
		this.MusicButtons = new Button[this.BUTTONSAMOUNT];
		this.mediaplayerCounter = new int[this.BUTTONSAMOUNT];
		this.Succeeded = new int[this.BUTTONSAMOUNT];
		this.context = con;
		this.gamesupport = new GameSupport(this.context, this.BUTTONSAMOUNT,
				this.FirstId, this.Succeeded);
		this.songmanager = new SongManager();
		// The layout has to be set before DeclareButtons, because subclasses find their buttons in
		// it with findViewById.
		Activity activity = (Activity) this.context;
		activity.setContentView(this.layout);

		// This runs before the subclass constructor body, so overrides can rely only on fields
		// Song has already set, such as context and MusicButtons.
		DeclareButtons();
		MassButton(this.MusicButtons, this.BUTTONSAMOUNT);
		this.RellayoutID = RellayoutID;

		gamesupport = new GameSupport(this.context, this.BUTTONSAMOUNT,
				this.FirstId, this.Succeeded);
		AddMusicButtonsListeners(MusicButtons);

		RelativeLayout RL = (RelativeLayout) activity.findViewById(RellayoutID);
		// MusicButtons[0] is read after the shuffle, so the hint gets whichever button landed
		// first, and at least one button is needed.
		new HintHandler(this.context, this.Level, RL,
				MusicButtons[0]);
		gamesupport.InitPauseMusicButton(RL);
		gamesupport.StartTimerAndClickCounter(RL);

	}

	public void DeclareButtons() {
	}

	/*
	 * This function gets a Button Array and MIXes the ARRAY
	 */
	public void MassButton(Button[] MusicOnes, int ButtonAmount) {
		// Draws ids without replacement: pass i picks from the first ButtonAmount - i ids and
		// moves the last remaining id into the used slot. With ids a,b,c and picks 1,0,0, the
		// result is b, a, c. Every slot must be non-null and present in the current layout.
		int[] IDStorage = new int[ButtonAmount];
		Random aRandom = new Random();
		Activity activity = (Activity) this.context;
		int NewRanNumber = 0;

		for (int i = 0; i < ButtonAmount; i++) // ALL BUTTONS
		{
			IDStorage[i] = MusicOnes[i].getId();
		}
		for (int i = 0; i < ButtonAmount; i++) // PUT BUTTONS RANDOM
		{
			NewRanNumber = aRandom.nextInt(ButtonAmount - i); // GET RANDOM
																// NUMBER
			MusicOnes[i] = (Button) activity.findViewById(IDStorage[NewRanNumber]);
			IDStorage[NewRanNumber] = IDStorage[ButtonAmount - i - 1];
		}
	}

	public void setPausetoPlayers() {
		this.gamesupport.SetPausetoallplayers();
	}

	public void setPauseToAllPlayersExceptWinPlay() {
		this.gamesupport.SetPausetoallplayersExceptWinPlayer();
	}

	public void StopTimer() {
		this.gamesupport.GameTimerPause();

	}

	public void ResumeTimer() {
		this.gamesupport.GameTimerResume();
	}

	public void AddMusicButtonsListeners(final Button[] MusicOnes) {

		for (int i = 0; i < this.BUTTONSAMOUNT; i++) {
			this.mediaplayerCounter[i] = i;
			final Button Temp = MusicOnes[i];
			Temp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The same Succeeded array object goes to GameManager on every click, and the
					// returned flag is also passed to PlayMidFile.
					boolean winner = gamesupport.GameManager(Temp.getId(),
							MusicButtons, BUTTONSAMOUNT, Succeeded);

					gamesupport.PlayMidFile(Temp.getId(), MusicButtons, winner);

					// The time stamp and click count are read only at the moment of the winning
					// click.
					if (winner) {
						WinnerManager winHandler = new WinnerManager(
								context,
								songmanager.GetSongNameByNumber(SongNumber,
										Level), BUTTONSAMOUNT);

						winHandler.IntentAfterWin(Level, SongNumber,
								gamesupport.GetTimeStamp(),
								gamesupport.GetClickCounter());

					}
				}
			});
		}
	}

}
