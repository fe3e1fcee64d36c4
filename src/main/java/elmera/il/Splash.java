/*
 * Shows a splash layout for three seconds while counting an entrance and starting two server
 * updaters. It then posts the saved user name and score on a background thread and opens
 * MainActivity. The delayed work runs on the main thread through a Handler, so the post is moved
 * to its own thread while navigation continues at once.
 */
package elmera.il;

import Server.SuzzleEnteranceUpdater;
import Server.SuzzleSuzCoinsUpdater;

import Support.Post;
import Support.UserManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

public class Splash extends Activity {
	/**
	 * Delay in milliseconds before the splash hands over to MainActivity.
	 */
	private static int SplashTimeOut = 3000;
	private Context context;
	UserManager ExistedUserManager;
	private SuzzleEnteranceUpdater ServerCheck;
	private SuzzleSuzCoinsUpdater SuzUpdate;
		
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splasha);
		context = getApplicationContext();
		ExistedUserManager = new UserManager(context);
		ServerCheck = new SuzzleEnteranceUpdater(context);
		SuzUpdate = new SuzzleSuzCoinsUpdater(context);
		
		// Warns when there is no internet connection
		if(!ServerCheck.connectionCheck()){
			Toast.makeText(context,"Internet Connectivity Issue", Toast.LENGTH_LONG).show();
		}
		
		ServerCheck.IncreaseEnteranceCounter();
		ServerCheck.execute();
		SuzUpdate.execute();

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Thread Server = new Thread(new Runnable() {

					@Override
					public void run() {

						try {
							
							String Name = ExistedUserManager.getUserName();
							int Score = ExistedUserManager.getScores();

							// Data and Index are matched by position: the name goes under
							// "UserName", the fixed "1" under "UserID" and the score under
							// "Scores".
							String[] Data = { Name, "1", Integer.toString(Score) };
							String[] Index = { "UserName", "UserID", "Scores" };

							Post SendPost = new Post(Data, Index);

							SendPost.PostHandler(SendPost.UserData);
						} catch (Exception e) {
							// Failures are only printed; the splash still moves on to
							// MainActivity.
							e.printStackTrace();
						}
					}
				});

				Server.start();
				
				if(!ServerCheck.connectionCheck()){
					Toast.makeText(context,"Internet Connectivity Issue", Toast.LENGTH_LONG).show();
				}
				
				Intent i = new Intent(
						getApplicationContext(),
						MainActivity.class);
				startActivity(i);
				finish();
			}
		}, SplashTimeOut);
	}

}
