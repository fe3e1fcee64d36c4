/*
 * Collects a new account's name, email and two passwords, checks them locally, and after the user
 * confirms sends them with the current score through SuzzleRegisterNewUser. Each field's
 * TextWatcher copies its text into a fixed slot of Data, so the Send handler reads Data rather
 * than the views. InputChecker shows a toast at the first failing rule, and only a full pass opens
 * the confirmation dialog. Back, whether the on-screen button or the system key, returns to
 * ConnectMenu and finishes this screen.
 */
package elmera.il;

import Server.SuzzleRegisterNewUser;

import Support.UserManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterNewUserActivity extends Activity {
    /**
     * Slots: 0 first password, 1 second password, 2 user name, 3 email. A slot stays null until
     * its field is first edited, and InputChecker rejects null as empty.
     */
    private String Data[] = new String[4];
    private Context context;
    private EditText Email, UserName, Password1, Password2;
    private UserManager userManage;
    private Button Send, Back;
    private SuzzleRegisterNewUser PostSender;
    private Matcher matcher;
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private Pattern pattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.registernewuser);

        Send = (Button) findViewById(R.id.RegisterNewUser_SendButton);
        Back = (Button) findViewById(R.id.RegisterNewUser_BackButton);
        Password1 = (EditText) findViewById(R.id.RegisterNewUser_Password1);
        Password2 = (EditText) findViewById(R.id.RegisterNewUser_Password2);
        UserName = (EditText) findViewById(R.id.RegisterNewUser_UserName);
        Email = (EditText) findViewById(R.id.RegisterNewUser_Email);

        context = this;

        pattern = Pattern.compile(EMAIL_PATTERN);
        userManage = new UserManager(context);
        // Listener for the Password field
        EditTextListener(Password1,0);
        // Listener for the 2nd password field
        EditTextListener(Password2,1);
        // Listener for the UserName field
        EditTextListener(UserName,2);
        // Listener for the Email field
        EditTextListener(Email,3);
        // Listener for the Send button
        SendButtonListener(Send);
        // Listener for the back button
        BackButtonListener(Back);
    }

    /* Send button checks the input and asks for confirmation */
    private void SendButtonListener(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument order maps the slots onto InputChecker's parameters: User=Data[2],
                // Email=Data[3], P1=Data[0], P2=Data[1].
                if (InputChecker(Data[2],Data[3], Data[0], Data[1])) {
                    Registerconfirmation();
                }
            }
        });

    }

    /* Back button go back to the orignal screen */
    private void BackButtonListener(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ConnectMenu.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
    /* Listener for editex texts fields */
    private void EditTextListener(EditText Texter,int index) {
        Texter.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so a field that is cleared leaves "" in its slot rather
                // than null.
                Data[index] = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    }

    /* Dialog with user details that will appear when user will push the register button*/
    private void Registerconfirmation() {
        // The dialog shows only the name and email; the password is sent but not displayed.
        LayoutInflater li = LayoutInflater.from(context);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Confirm your details:");
        alertDialogBuilder.setMessage("User Name: " + Data[2] + " \nEmail: " + Data[3]);
        // setup a dialog window
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // send data to server
                Log.i("RegisterNewUserActivity->Registration Confirmation", "UserName: " + Data[2] + " Email: " + Data[3]);
                // The request carries the name, the email, the first password (equal to the second
                // after InputChecker) and the stored score as text, e.g. 120 becomes "120".
                PostSender = new SuzzleRegisterNewUser(context,Data[2], Data[3], Data[0],
                        Integer.toString(userManage.getScores()));
                PostSender.execute();

            }
        }
        );
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, ConnectMenu is started with CLEAR_TOP, just as the Back
        // button does.
        super.onBackPressed();
        Intent intent = new Intent(context, ConnectMenu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * Rules run in order, and the first failure returns false: null fields, empty fields, a user
     * name under 4 characters, a password length outside 4 to 12 inclusive, a mismatch, an
     * apostrophe, then the email form. For example, "abc" as the user name stops at the length
     * rule even if the passwords differ.
     */
    private boolean InputChecker(String User,String Email,String P1,String P2){
        if(User == null || Email == null || P1 ==null || P2==null) {
            Toast.makeText(context, "Some fields are empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(User.isEmpty() || Email.isEmpty() || P1.isEmpty() || P2.isEmpty()) {
            Toast.makeText(context, "Some fields are empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(User.length()<4){
                Toast.makeText(context,"UserName has to be at least 4 characters", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A password of exactly 4 characters passes this check; 3 fails here and 13 fails the next
        // rule.
        if(P1.length()<4 || P2.length()<4) {
            Toast.makeText(context, "Password has to be more than 4 chars", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(P1.length()>12 || P2.length()>12) {
            Toast.makeText(context, "Password max length is 12 chars", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!P1.equals(P2)) {
            Toast.makeText(context, "Password and confirmed password are not the same.", Toast.LENGTH_SHORT).show();
            return false;
        }

        // P2 is not checked because it already equals P1 at this point.
        if(User.contains("'")||P1.contains("'")||Email.contains("'")) {
            Toast.makeText(context, " This sign (') can't be used!", Toast.LENGTH_SHORT).show();
            return false;
        }

        // validate returns true for a bad address, so true here means reject.
        if(validate(Email)) {
            Toast.makeText(context, "Invalid Email address. Please try again.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /* Returns true when the email address is NOT valid */
    public boolean validate(String EMAIL) {
        // invalid stays false if matching throws, but InputChecker's null check rules out a null
        // address here.
        boolean invalid = false;
        try {
            Boolean b = EMAIL.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
            Log.i("EmailValidation", Boolean.toString(b));
            if (!b) {
                invalid = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
        return invalid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("RegisterNewUser","OnResume Called");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("RegisterNewUser","onPause Called");
    }
}
