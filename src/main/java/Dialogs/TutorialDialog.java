/*
 * Shows the tutorial's introductory message in a dialog with a single Ok button; it has no state
 * or navigation of its own.
 */
package Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class TutorialDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder Build = new AlertDialog.Builder(getActivity());
        Build.setTitle("Tutorial");
        Build.setMessage(MessageCreator());
        // Nothing is needed on Ok, because pressing the button dismisses the dialog by itself and
        // returns to the host activity unchanged.
        Build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        return Build.create();
    }

    private String MessageCreator() {
        return "In this game we need to find \nthe right sequence of samples.\n" +
                "It is a combination of puzzle game \nKeep following the orders on this\n tutorial, its an easy game..\n";

    }
}
