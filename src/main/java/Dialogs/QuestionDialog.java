/*
 * Shows a help message with two buttons. Ok only closes the dialog, while Tutorial starts
 * TutorialActivity with CLEAR_TOP and finishes the host activity. MessageCreator builds the fixed
 * text and takes no input.
 */
package Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import elmera.il.TutorialActivity;

public class QuestionDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder Build = new AlertDialog.Builder(getActivity());
        Build.setTitle("Help and Information");
        Build.setMessage(MessageCreator());
        Build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            // Left empty because AlertDialog buttons dismiss the dialog on their own.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Sits in the negative slot to give the dialog a second button, but it navigates rather
        // than cancels.
        Build.setNegativeButton("Tutorial", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), TutorialActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing the host means Back from the tutorial does not return to this screen.
                getActivity().finish();

            }
        });

        return Build.create();
    }

    private String MessageCreator() {
        return "1. Suzzle is a combination between \n  Samples of songs and puzzle game\n" +
                "2. The game's aim is to recognize\n  the correct sequence and play it. \n" +
                "3. - Level 1 worth 2 points. \n" +
                "    - Level 2 worth 5 points.\n" +
                "    - Level 3 worth 10 points.\n" +
                "4. We recommend to recognize the\n   first sample in the sequence. \n" +
                "5. Any question would be answer in\n   our group page on facebook. \n" +
                "6. If you like this app please \n   give us 5 stars on Google Play \n\n" +
                "   Enjoy! \n   Example Studio Team";

    }
}
