/*
 * Walks a first-time player through a three-button sequence of We Are The Champions. After an
 * intro dialog, only the first button has a listener. Each click plays through GameSupport, marks
 * the next button with an arrow and hint, and only then attaches the next button's listener, so
 * the order 0, 1, 2 is forced. The third click records that the tutorial was seen and lets
 * WinnerManager choose the next screen. Back asks for confirmation before returning to
 * MainActivity.
 */
package elmera.il;

import Dialogs.TurorialTwo;
import Dialogs.TutorialDialog;

import Support.GameSupport;
import Support.UserManager;
import Support.WinnerManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class TutorialActivity extends Activity {

	private final Context context = this;

	private GameSupport gamesupport;

	private String SongName = new String("We Are The Champions");

	// Judge variables
	private int FirstId = R.raw.wearethechampions1;

	// Buttons and associates
	private Button MusicButtons[] = new Button[BUTTONSAMOUNT];
	/**
	 * Only the first two circles are looked up in onCreate, so Circles[2] stays null and is never
	 * used.
	 */
	private ImageView Circles[] = new ImageView[BUTTONSAMOUNT];
	private ImageView Arrows[] = new ImageView[BUTTONSAMOUNT];
	private TextView Texts[] = new TextView[BUTTONSAMOUNT];

	// Win\Lose arrays
	private int[] Succeeded = new int[BUTTONSAMOUNT];
	/**
	 * As a static constant it is set before any instance exists, so the arrays declared above can
	 * use it for their size.
	 */
	private static final int BUTTONSAMOUNT = 3;
	
	// State variable
	private UserManager Umanager;

	// Dialog stuff
	private DialogFragment tutorialdialog = new TutorialDialog();
	/**
	 * Second tutorial dialog, shown through MainActivity.ShowOnce after the first button is
	 * touched.
	 */
	private DialogFragment tutorialtwodialog = new TurorialTwo();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);
		
		//Init Umanager
		Umanager = new UserManager(context);

		// Init Succeed array to zeros to handle lose
		for (int i = 0; i < BUTTONSAMOUNT; i++) {
			Succeeded[i] = 0;
		}

		// ---- Init buttons and after editing used images ---- //
		MusicButtons[0] = (Button) findViewById(R.id.tutorial_buttonbach1);
		MusicButtons[1] = (Button) findViewById(R.id.tutorial_buttonbach2);
		// Buttons 1 and 2 start unclickable; setOnClickListener makes a view clickable again, so
		// each becomes usable only when the previous click attaches its listener.
		MusicButtons[1].setClickable(false);
		MusicButtons[2] = (Button) findViewById(R.id.tutorial_buttonbach3);
		MusicButtons[2].setClickable(false);

		Circles[0] = (ImageView) findViewById(R.id.tutorial_CircleMark1);
		Circles[1] = (ImageView) findViewById(R.id.tutorial_CircleMark2);

		Arrows[0] = (ImageView) findViewById(R.id.tutorial_thearrow1);
		Arrows[1] = (ImageView) findViewById(R.id.tutorial_thearrow2);
		Arrows[2] = (ImageView) findViewById(R.id.tutorial_thearrow3);

		Texts[0] = (TextView) findViewById(R.id.tutorial_textview1);
		Texts[1] = (TextView) findViewById(R.id.tutorial_textview2);
		Texts[2] = (TextView) findViewById(R.id.tutorial_textview3);
		// ----------------------------------------------- //

		// Clears the window
		for (int i = 0; i < BUTTONSAMOUNT; i++) {
			// Starting with hidden arrows and blank texts lets each step reveal only its own hint.
			Arrows[i].setVisibility(View.INVISIBLE);
			Texts[i].setText(" ");
		}

		// Hides available chances circles
		Circles[0].setVisibility(View.INVISIBLE);
		Circles[1].setVisibility(View.INVISIBLE);

		// Setups The Tutorial Dialog
		tutorialdialog.show(getFragmentManager(), "TutorialDialog");

		Circles[0].setVisibility(View.VISIBLE);
		Arrows[0].setVisibility(View.VISIBLE);
		Texts[0].setText("Touch This Button");

		// Inits the game
		gamesupport = new GameSupport(context, BUTTONSAMOUNT, FirstId,
				Succeeded);

		// GameSupport already holds the Succeeded array and the button count before any listener
		// can call PlayMidFile.
		AddMusicButtonsListeners();
	}
	
	@Override
	public void onBackPressed() {
		// Not cancelable, so the player must choose Yes or No; No only closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage("You want to leave the tutorial?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// If user pressed "yes", then navigate back to the
						// main screen.
						Intent intent = new Intent(getApplicationContext(),MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						TutorialActivity.this.startActivity(intent);
						TutorialActivity.this.finish();

					}
				}).setNegativeButton("No", null).show();
	}
	
	void AddMusicButtonsListeners() {

		MusicButtons[0].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The third argument is false here and for the second button, and true only for
				// the third.
				gamesupport.PlayMidFile(MusicButtons[0].getId(), MusicButtons,
						false);
				// Show next button and the second tutorial dialog
				MusicButtons[1].setVisibility(View.VISIBLE);
				Circles[1].setVisibility(View.VISIBLE);
				Arrows[1].setVisibility(View.VISIBLE);
				Texts[1].setText("Now touch This Button");
				Toast.makeText(context, "Well done - now we search the next button in the sequence",Toast.LENGTH_LONG).show();
				MainActivity.ShowOnce(getFragmentManager(), tutorialtwodialog, "TutorialDialog");

				MusicButtons[1].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						gamesupport.PlayMidFile(MusicButtons[1].getId(),
								MusicButtons, false);
						// Show next button
						MusicButtons[2].setVisibility(View.VISIBLE);
						Arrows[2].setVisibility(View.VISIBLE);
						Texts[2].setText("Complete the sequence");

						MusicButtons[2].setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The tutorial is marked as seen before IntentAfterWin is called,
								// and WinnerManager gets the song name and the button count of 3.
								gamesupport.PlayMidFile(MusicButtons[2].getId(),
										MusicButtons, true);
								// Instance that handles win scenarios
								WinnerManager winHandler = new WinnerManager(context, SongName,BUTTONSAMOUNT);
								//Mark the tutorial as seen
								Umanager.setSawTutorial();
								//Navigate to the activity by win scenario
								winHandler.IntentAfterWin(0, 0, 0, 3);

							}
						});
					}
				});
			}
		});
	}
}
