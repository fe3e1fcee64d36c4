/*
 * Serves as the app's menu screen. It reads the stored user through UserManager, locks the pop,
 * rock and top-ten packs behind registration, and wires each button to a dialog fragment, another
 * activity or the music stopper. onCreate must run first, because it builds ExistedUserManager and
 * the views that onResume and every click handler use. While the stored invitation status is
 * false, a non-cancelable code prompt covers the menu. Quitting relaunches this same class with an
 * EXIT extra, which onResume turns into finish().
 */
package elmera.il;

import Dialogs.Level1Dialog;
import Dialogs.PopLevelDialog;
import Dialogs.QuestionDialog;
import Dialogs.BriveLorDialog;
import Dialogs.Top10Dialog;

import Support.MediaPlayerHandler;
import Support.Post;
import Support.UserManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends Activity {

    private Button PopButton, StopButton, Top10, RockButton, Connect, QuestionMark, Level1;
    private TextView Scores, UserName;

    private Animation animSlide, animFadein;
    private boolean loggedin = false;
    // The song which we choose to play
    private int WhichSong, CurrentLevel;
    private UserManager ExistedUserManager;
    /**
     * Each dialog is created once with the activity and reused on every tap, so ShowOnce must
     * check isAdded before showing it again.
     */
    private DialogFragment level1dialog = new Level1Dialog(), popleveldialog = new PopLevelDialog();
    private DialogFragment rockleveldialog = new BriveLorDialog(), top10dialog = new Top10Dialog(), questiondialog = new QuestionDialog();
    /**
     * Kept as a final field so the anonymous listeners below can reach the activity; inside them,
     * this would mean the listener.
     */
    private final Context context = this;
    private Fragment LoginFragment;
    /**
     * When true, onCreate logs the signing key hash and onResume logs each call.
     */
    private boolean Debug = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A new instance started by an intent with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once
        // and skips layout and listener setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();

        } else {
            Log.i("Which Place", "MainActivity->OnCreate");

            if (Debug) {
                getHashKey();
            }
            setContentView(R.layout.activity_main);


            /* Initiliaze buttons */
            Level1 = (Button) findViewById(R.id.MainActivity_Level1);
            PopButton = (Button) findViewById(R.id.MainActivity_PopButton);
            RockButton = (Button) findViewById(R.id.MainActivity_RockButton);
            Top10 = (Button) findViewById(R.id.MainActivity_Top10Button);
            StopButton = (Button) findViewById(R.id.MainActivity_StopMusic);
            QuestionMark = (Button) findViewById(R.id.MainActivity_QuestionMark);
            Scores = (TextView) findViewById(R.id.MainActivity_TextViewScores);
            UserName = (TextView) findViewById(R.id.MainActivity_TextViewUserName);
            Connect = (Button) findViewById(R.id.MainActivity_Connect);

            ExistedUserManager = new UserManager(context);

            // Unregistered users get locked buttons
            if (!ExistedUserManager.Registered()) {
                // Only the look is locked here. The Pop, Rock and Top10 click handlers check
                // Registered() again on each tap and show a toast instead of the dialog.
                PopButton.setBackgroundResource(R.drawable.affectbuttonlockedbutton);
                RockButton.setBackgroundResource(R.drawable.affectbuttonlockedbutton);
                Top10.setBackgroundResource(R.drawable.affectbuttonlockedbutton);
            }

            String Name = ExistedUserManager.getUserName();
            int Score = ExistedUserManager.getScores();
            // Index[i] names Data[i] for the Post: UserName gets the stored name, UserID the fixed
            // text "1", and Scores the score as text, e.g. 250 becomes "250".
            String[] Data = new String[3];
            Data[0] = Name;
            Data[2] = Integer.toString(Score);
            Data[1] = "1";
            String[] Index = new String[3];
            Index[0] = "UserName";
            Index[1] = "UserID";
            Index[2] = "Scores";

            Post post = new Post(Index, Data);

            // Both labels start hidden and become visible below only for a registered user;
            // onResume repeats the same check on every return.
            Scores.setVisibility(View.INVISIBLE);
            UserName.setVisibility(View.INVISIBLE);

            // GetEntranceStatus() false means no accepted invitation code is stored yet, so the
            // prompt opens over the menu.
            if (!ExistedUserManager.GetEntranceStatus()) {
                CodeEnteredExam();
            }

            // When FacebookIsRegistered() is true, that name is shown instead of the stored user
            // name.
            if (ExistedUserManager.Registered()) {
                if (ExistedUserManager.FacebookIsRegistered()) {
                    UserName.setText("Welcome " + ExistedUserManager.GetFacebookUserName());
                } else {
                    UserName.setText("Welcome " + ExistedUserManager.getUserName());
                }
                Scores.setText("SuzCoins: " + ExistedUserManager.getScores());
                Scores.setVisibility(View.VISIBLE);
                UserName.setVisibility(View.VISIBLE);
            }
            // Listeners are attached last, after ExistedUserManager exists, because several of
            // them query it at click time and ListenerConnect queries it right away.
            ListenerStopButton(StopButton);
            ListenerLevel1(Level1);
            RockListener(RockButton);
            PopListener(PopButton);
            ListenerTop10(Top10);
            ListenerQuestionMark(QuestionMark);
            ListenerConnect(Connect);
        }
    }

    protected void startActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is cancelable, so the back key dismisses it just as No does.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to quit?")
                .setCancelable(true)

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MediaPlayerHandler.killplayer();
                        // Yes stops the music and relaunches this class with CLEAR_TOP and
                        // EXIT=true. The instance that receives this intent sees the extra in
                        // onResume and finishes as well.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Shows the dialog unless it is already added, as after a quick earlier tap whose transaction
     * was still pending.
     */
    static void ShowOnce(FragmentManager manager, DialogFragment dialog, String tag) {
        // Running queued transactions first makes isAdded() reflect a show() from an earlier tap;
        // showing a fragment instance that is already added would throw an IllegalStateException.
        manager.executePendingTransactions();
        if (!dialog.isAdded())
            dialog.show(manager, tag);
    }

    /**
     * Level one is open to everyone, so unlike the pack listeners it shows its dialog with no
     * registration check and sets CurrentLevel to 1.
     */
    private void ListenerLevel1(Button Level) {

        Log.i("Which Place", "Inside Level1");
        Level.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ShowOnce(getFragmentManager(), level1dialog, "levelone");
                CurrentLevel = 1;
            }

        });
    }

    private void PopListener(Button Level) {

        Log.i("Which Place", "Inside PopLevel");
        Level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Registration is checked at tap time. The pop dialog also sets CurrentLevel to 1,
                // the same value level one uses.
                if (ExistedUserManager.Registered()) {
                    ShowOnce(getFragmentManager(), popleveldialog, "PopLevel");
                    CurrentLevel = 1;
                } else {
                    Toast.makeText(context, "This Pack is only for registered users", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void RockListener(Button Level) {

        Log.i("Which Place", "Inside BriveLor(3)");
        Level.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Registered users get the BriveLor dialog and CurrentLevel 3; other users get
                // only the toast.
                if (ExistedUserManager.Registered()) {
                    ShowOnce(getFragmentManager(), rockleveldialog, "brivelor");
                    CurrentLevel = 3;
                } else {
                    Toast.makeText(context, "This Pack is only for registered users", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    private void ListenerTop10(Button Level) {
            {
                Log.i("Which Place", "Inside Top10");
                Level.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Top10 is locked the same way and records CurrentLevel 10.
                        if (ExistedUserManager.Registered()) {
                            ShowOnce(getFragmentManager(), top10dialog, "top10");
                            CurrentLevel = 10;
                        } else {
                            Toast.makeText(context, "This Pack is only for registered users", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

    private void ListenerConnect(Button butt) {
            // LoginStatus() is read once, at setup, so the button's look and target stay fixed
            // until onCreate runs again. A logged-in user gets the profile button; anyone else
            // gets the connect-menu button.
            if (ExistedUserManager.LoginStatus()) {
                butt.setBackgroundResource(R.drawable.affectbuttonnewprofile);
                butt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // The target depends on the login kind: FBProfile for a Facebook
                        // registration, SuzzleProfilepage otherwise. Either way this menu finishes
                        // after starting it.
                        if (ExistedUserManager.FacebookIsRegistered()) {
                            intent = new Intent(context, FBProfile.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                            finish();
                        } else {
                            intent = new Intent(context, SuzzleProfilepage.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                            finish();
                        }
                    }
                });
            } else {
                butt.setBackgroundResource(R.drawable.affectbuttonconnectmenu);
                Log.i("Which Place", "Inside ListenerConnect");

                // For a user who is not logged in, the button opens ConnectMenu and finishes this
                // menu.
                butt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ConnectMenu.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }

    /* Listener for ? to show how the game goes */
    private void ListenerQuestionMark(Button Level) {

        Log.i("Which Place", "Inside QuestionDialog");

        Level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown to everyone, with no registration check and no change to CurrentLevel.
                ShowOnce(getFragmentManager(), questiondialog, "questionmark");

            }
        });
    }

    /**
     * Shows a "Soon" toast and sets CurrentLevel to 3 on each tap.
     */
    private void ListenerLevel3(Button Level) {

        Level.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Toast.makeText(context, "Soon", Toast.LENGTH_LONG).show();
                CurrentLevel = 3;
            }
        });
    }

    private void ListenerStopButton(Button Stop) {

        Stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback through the shared MediaPlayerHandler, the same call the quit
                // dialog makes.
                MediaPlayerHandler.killplayer();
            }
        });
    }

    /**
     * Builds the invitation prompt from the codevalidation layout. Because the dialog is not
     * cancelable, the back key cannot dismiss it and Ok is the only way out.
     */
    void CodeEnteredExam() {
        LayoutInflater li = LayoutInflater.from(context);
        View promptView = li.inflate(R.layout.codevalidation, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Invitation code:");
        alertDialogBuilder.setMessage("To use this application you \nneed to get an invitation. ");
        alertDialogBuilder.setView(promptView);

        final EditText input = (EditText) promptView.findViewById(R.id.userInput);
        // setup a dialog window
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed code is stored first and the status is then read again, so the
                        // branch below depends on what UserManager accepted, not on the raw text.
                        ExistedUserManager.setEntrancePassword(input.getText().toString());
                        if (ExistedUserManager.GetEntranceStatus()) {
                            // An accepted code opens the tutorial only when SawTutorial() is
                            // false; the menu stays underneath.
                            if (!ExistedUserManager.SawTutorial()) {
                                Intent intent = new Intent(context, TutorialActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            // A rejected code shows a toast, opens a fixed web page in a browser
                            // and finishes the menu.
                            Toast.makeText(getApplicationContext(), "Incorrect invitation " +
                                    "you can ask for one in our page - exiting", Toast.LENGTH_LONG).show();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage"));
                            startActivity(browserIntent);

                            finish();
                        }
                    }
                }
        );
        AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
    }

    /**
     * Opens FBProfile with CLEAR_TOP but, unlike the Connect handlers, leaves this menu running.
     */
    void ListenerFaceBookLogin(Button FB) {
        FB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, FBProfile.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void onResume() {
        // Pairs with the quit dialog: an instance launched with EXIT=true finishes here. finish()
        // does not return early, so the rest of the method still runs.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }
        if (Debug) {
            Log.i("MainActivity: ", "OnResume Called");
        }
        super.onResume();
        // Repeats the onCreate label setup so a name or score changed on another screen shows on
        // return. This method never hides the labels again.
        if (ExistedUserManager.Registered()) {
            if (ExistedUserManager.FacebookIsRegistered()) {
                UserName.setText("Welcome " + ExistedUserManager.GetFacebookUserName());
            } else {
                UserName.setText("Welcome " + ExistedUserManager.getUserName());
            }
            Scores.setText("SuzCoins: " + ExistedUserManager.getScores());
            Scores.setVisibility(View.VISIBLE);
            UserName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs, at debug level, the Base64 of a SHA digest of each signing certificate of the fixed
     * package, one line per certificate. A missing package or digest algorithm is only printed,
     * never rethrown.
     */
    private void getHashKey() {
        String yourPackageName = new String("elmera.il");
        try {
            PackageInfo info = getPackageManager().getPackageInfo(yourPackageName, PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
