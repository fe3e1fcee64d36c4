/*
 * Builds a level 3 song picker on top of a host activity. The field initializers ask SongManager
 * how many songs the level has, and onCreateDialog fills the rows with their names. The listeners
 * divide the work: tapping a row only saves the choice, and Ok only navigates. The chosen number
 * reaches BriveLorActivity through SharedPreferences, not through the Intent. Ok launches the
 * activity even when no row was tapped, so the number saved earlier stays in effect.
 */
package Dialogs;

import Support.SongManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import elmera.il.BriveLorActivity;

/**
 * Level 3 song picker. Rows come from SongManager, tapping saves the row's 1-based number under
 * "BriveLor", and Ok opens BriveLorActivity.
 */
public class BriveLorDialog extends DialogFragment {
    private final int LEVEL = 3;
    private SongManager Manager = new SongManager();
    /**
     * Initializers run in declaration order, so Manager must stay above this line or this call
     * would hit a null.
     */
    private final int AmountOfSongs = Manager.GetSongsAmount(LEVEL);
    private String[] SongsString = new String[AmountOfSongs];

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i("Which Place", "Inside BriveLorDialog");
        SongsString = StringCreator(AmountOfSongs);
        AlertDialog.Builder Build = new AlertDialog.Builder(getActivity());
        Build.setTitle("Which song would you like?");
        Build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), BriveLorActivity.class);
                // CLEAR_TOP drops any activities stacked above an existing BriveLorActivity, and
                // finishing the host afterwards keeps Back from returning to the picker screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();

            }
        });
        // Passing -1 leaves every row unchecked when the dialog opens.
        Build.setSingleChoiceItems(SongsString, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("BriveLor Dialog: ", "which is: " + which);
                SharedPreferences SharedPref = getActivity().getSharedPreferences("BriveLor", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = SharedPref.edit();
                // which is zero-based, so tapping the third row (which = 2) stores 3, matching the
                // 1-based numbers StringCreator passes to SongManager.
                editor.putInt("SongChoosed", (which + 1));
                // commit writes synchronously, so the value is stored before Ok can start the
                // activity.
                editor.commit();
            }
        });
        Build.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return Build.create();
    }

    /**
     * Row i holds song number i + 1 of LEVEL; with a count of 0 the array is empty and the list
     * shows no rows.
     */
    private String[] StringCreator(int AmountOfSongs) {
        String[] Stringer = new String[AmountOfSongs];
        for (int i = 0; i < AmountOfSongs; i++) {
            Stringer[i] = Manager.GetSongNameByNumber(i + 1, LEVEL);
        }
        return Stringer;
    }

}
