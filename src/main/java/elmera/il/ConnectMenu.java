/*
 * Login screen with three ways forward: a Facebook login that opens FBProfile, a direct login that
 * runs SuzzleLoginMethod with the typed user name and password, and a sign-up button that opens
 * RegisterNewUserActivity. Two TextWatchers copy each field's text into StrUserName and
 * StrPassword after every edit, and the direct-login listener reads those strings at click time.
 * Pressing back leads to MainActivity.
 */
package elmera.il;

import Server.SuzzleLoginMethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ConnectMenu extends Activity{
	
	private EditText UserName;
	private EditText Password;
	private Context context= this;
	private Button LoginWithFacebook;
	private Button Connect;
	private Button SignUp;
	/**
	 * Set only by the TextWatchers, so each stays null until its field is first edited.
	 */
	private String StrUserName;
	private String StrPassword;
	private SuzzleLoginMethod LoginProccess;
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // When the Activity was merely brought to the front of an existing task, it finishes
	        // at once; the return skips building the layout for a screen that is closing.
	        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=0 ){
	        	this.finish();
	        	return;
	 	 	}
	        setContentView(R.layout.connect);
	        LoginWithFacebook = (Button)findViewById(R.id.connect_LoginWithFacebook);
	        Connect = (Button)findViewById(R.id.connect_LoginWithoutFacebook);
	        SignUp = (Button)findViewById(R.id.connect_DirectToRegistration);
	        UserName = (EditText)findViewById(R.id.connect_UserName);
	        Password = (EditText)findViewById(R.id.connect_Password);
	        
	        LoginWithFacebookListener(LoginWithFacebook);
	        LoginWithOutFacebookListener(Connect);
	        SignUPListener(SignUp);
	        EditTextPasswordListener(Password);
	        EditTextUserNameListener(UserName);
	    }
		private void LoginWithFacebookListener(Button but){
			but.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
				Intent intent = new Intent(context,FBProfile.class);
		 	 	// CLEAR_TOP clears whatever sits above an FBProfile already in the task; otherwise
		 	 	// a new one opens on top of this screen, which stays alive.
		 	 	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 	 	startActivity(intent);
				}
			});
		}
		
		private void LoginWithOutFacebookListener(Button but){
			but.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// A new SuzzleLoginMethod is made on each click from the strings the watchers
					// last stored.
					LoginProccess = new SuzzleLoginMethod(context, StrUserName, StrPassword);
					LoginProccess.execute();
				}
			});
		}
		
		private void SignUPListener(Button but){
			but.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
				Intent intent = new Intent(context,RegisterNewUserActivity.class);
		 	 	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 	 	startActivity(intent);
				// Unlike the Facebook path, this screen closes once registration opens.
				finish();
				}
			});
		}
		
		@Override
		public void onBackPressed() {
			// The default back handling runs first, then MainActivity is brought up with
			// CLEAR_TOP.
			super.onBackPressed();
			Intent intent = new Intent(context,MainActivity.class);
	 	 	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 	 	startActivity(intent);
	 	 	this.finish();
		}
		
		public void EditTextPasswordListener(EditText PW){
			PW.addTextChangedListener(new TextWatcher() {

				// Only afterTextChanged does work; the other two callbacks exist because
				// TextWatcher declares all three.
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					StrPassword = s.toString();
				}
			});
		}
		
		/**
		 * The parameter shadows the UserName field; the watcher goes on whichever EditText is
		 * passed.
		 */
		public void EditTextUserNameListener(EditText UserName){
			UserName.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
					int count) {
						
					}
	
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						StrUserName = s.toString();
					}
			});
		}
}
