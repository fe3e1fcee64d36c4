/*
 * Shows a one-button notice telling the player that the shapes and colors of the buttons carry no
 * meaning; Ok simply closes it.
 */
package Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class TurorialTwo extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder Build = new AlertDialog.Builder(getActivity());
        Build.setTitle("Pay Attention!");
        Build.setMessage(MessageCreator());
        // The empty handler relies on AlertDialog dismissing itself when a button is pressed.
        Build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        return Build.create();
    }

    private String MessageCreator() {
        return "Shapes and colors of buttons  \nhave no meaning! \n" +
                "All you need is to recognize \nthe right sequence.\n";

    }
}
