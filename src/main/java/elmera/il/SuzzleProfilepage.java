/*
 * Shows the signed-in user's greeting, SuzCoin total, coins earned in the last game and the name
 * of the last song, all read from UserManager and SongManager when the screen is created. Two
 * buttons and the back key all lead to MainActivity with CLEAR_TOP. Logout first asks for
 * confirmation, starts the coin updater, then removes the user and clears saved song choices.
 */
package elmera.il;

import Server.SuzzleSuzCoinsUpdater;

import Support.SongManager;
import Support.UserManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SuzzleProfilepage extends Activity {

	private UserManager Umanager;
	private SongManager Smanager;
	private Context context;

	private TextView UserName;
	private TextView SuzCoins;
	private TextView LastSongPlayd;
	private Button LogoutButton;
	private Button HomeButton;
	private SuzzleSuzCoinsUpdater SuzCoinsUpdater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suzzleprofile);
		context = this;
		
		SuzCoinsUpdater = new SuzzleSuzCoinsUpdater(context);

		LogoutButton = (Button) findViewById(R.id.SuzzleProfilePage_LogoutButton);
		HomeButton = (Button) findViewById(R.id.SuzzleProfilePage_HomeButton);

		UserName = (TextView) findViewById(R.id.SuzzleProfile_TextView_UserName);
		SuzCoins = (TextView) findViewById(R.id.SuzzleProfile_TextView_SuzCoins);
		LastSongPlayd = (TextView) findViewById(R.id.SuzzleProfile_TextView_LastSong);

		Umanager = new UserManager(context);
		Smanager = new SongManager();

		// Text is set once here, so values changed later elsewhere show only when the screen is
		// created again.
		UserName.setText("Hello "+Umanager.getUserName());
		SuzCoins.setText("SuzCoins: " + Umanager.getScores() + "\nIn your last game, you earned: " + Umanager.getEarnedScores()+"S.C");
		// getLastLevelAndSongNumber is called twice; element 1 is passed as the first argument and
		// element 0 as the second.
		LastSongPlayd.setText("Last song was "
				+ Smanager.GetSongNameByNumber(
						Umanager.getLastLevelAndSongNumber()[1],
						Umanager.getLastLevelAndSongNumber()[0]));

		ButtonsListener(LogoutButton, HomeButton);

	}

	/**
	 * Takes both buttons as parameters but also relies on the context, Umanager and
	 * SuzCoinsUpdater fields set in onCreate, so it must be called after they are assigned.
	 */
	private void ButtonsListener(Button Logout, Button Home) {
		
		//If User hit "Logout" button
		Logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				new AlertDialog.Builder(context)
				.setTitle("Log Out")
				.setMessage("Are you sure you want to log out?")
				.setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// If user pressed "yes", then log the user out.
						
						SuzCoinsUpdater.execute();
						// These run after the coin updater was started, with the user removed
						// before the song preferences are cleared.
						Umanager.RemoveUser();
						Umanager.ClearSongsPreferences();
						
						//Navigate to MainActivity
						
						Intent intent = new Intent(context,MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						SuzzleProfilepage.this.startActivity(intent);
						SuzzleProfilepage.this.finish();
					}
				}).setNegativeButton("No", null).show();
				
				
			}

		});
		
		//If User hit "Home" button
		Home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//Navigate to MainActivity
				Intent intent = new Intent(context,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SuzzleProfilepage.this.startActivity(intent);
				SuzzleProfilepage.this.finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		
		// The default back handling finishes this activity; MainActivity is then started with
		// CLEAR_TOP, as the Home button does.
		super.onBackPressed();
		
		//Navigate to MainActivity
		Intent intent = new Intent(context,MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SuzzleProfilepage.this.startActivity(intent);
		SuzzleProfilepage.this.finish();
	}
}
