/*
 * onCreate inflates the fbprofile layout and either reuses an existing Facebook session or tries a
 * sign-in at once. The login button then toggles: it logs out while a session exists and otherwise
 * signs in. SignedIn records the account in UserManager and starts a SuzzleRegisterNewUser task,
 * handing it the SuzCoins view.
 */
package elmera.il;

import Facebook.FacebookSignIn;

import Server.SuzzleRegisterNewUser;

import Support.UserManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Facebook account page: signs in through the Facebook sign-in, registers the account on the
 * device and on the server, which then logs it in and fills the SuzCoins line, and logs out
 * locally. Every exit leads to MainActivity.
 */
public class FBProfile extends Activity {

	/**
	 * Kept as a field so the anonymous click listeners can pass the activity as a Context.
	 */
	private final Context context = this;
	private UserManager Umanager;
	private TextView Greeting;
	private TextView SuzCoins;
	private Button LoginButton;
	private Button BackButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbprofile);
		Greeting = (TextView) findViewById(R.id.greeting);
		SuzCoins = (TextView) findViewById(R.id.fbprofile_SuzCoins);
		LoginButton = (Button) findViewById(R.id.login_button);
		BackButton = (Button) findViewById(R.id.fbProfile_BackButton);
		Umanager = new UserManager(context);

		// Short-circuit: LogIn is tried only when no session exists, so an existing sign-in skips
		// the prompt.
		if (FacebookSignIn.IsSignedIn() || FacebookSignIn.LogIn()) {
			SignedIn();
		} else {
			Greeting.setText("Log in with your Facebook account");
		}

		LoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout clears the local account as well and leaves the screen; sign-in stays on
				// it; a failed attempt only shows a toast.
				if (FacebookSignIn.IsSignedIn()) {
					FacebookSignIn.LogOut();
					Umanager.FacebookLogoutExitLocaly();
					BackToMainMenu();
				} else if (FacebookSignIn.LogIn()) {
					SignedIn();
				} else {
					Toast.makeText(context, "Facebook sign-in failed", Toast.LENGTH_SHORT).show();
				}
			}
		});
		BackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackToMainMenu();
			}
		});
	}

	/**
	 * Runs on every successful sign-in, including each reopening of the screen with a live
	 * session, so the registration task is started again each time. The current score is sent as a
	 * decimal string.
	 */
	private void SignedIn() {
		Greeting.setText("Hello " + FacebookSignIn.GetName());
		LoginButton.setText("Log out");
		Umanager.RegisterFacebookAccountOnDevice(true, FacebookSignIn.GetID(), FacebookSignIn.GetName(),
				FacebookSignIn.GetEmail());
		new SuzzleRegisterNewUser(context, FacebookSignIn.GetEmail(), FacebookSignIn.GetID(),
				FacebookSignIn.GetName(), Integer.toString(Umanager.getScores()), SuzCoins).execute();
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and closes the activities
	 * above it instead of stacking a new copy; finish then closes this screen too.
	 */
	private void BackToMainMenu() {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		BackToMainMenu();
	}
}
