/*
 * Offers the level 1 songs as a single-choice list and hands the pick to Level1Activity through
 * the "Level1" preferences file. Tapping a row saves its 1-based number under "SongChoosed", and
 * Ok starts the activity and finishes the host. Both the count and the names come from SongManager
 * for level 1. Ok does not check that a row was tapped, so the activity reads whatever number was
 * saved last.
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

import elmera.il.Level1Activity;

public class Level1Dialog extends DialogFragment {

    private final int LEVEL = 1;
    private SongManager Manager = new SongManager();
    /**
     * Depends on Manager being initialized first, which its earlier declaration guarantees.
     */
    private final int AmountOfSongs = Manager.GetSongsAmount(LEVEL);
    private String[] Level1Songs = new String[AmountOfSongs];

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The names are built here rather than in the field, so they are fetched each time the
        // dialog is created.
        Level1Songs = StringCreator(AmountOfSongs);
        AlertDialog.Builder Build = new AlertDialog.Builder(getActivity());
        Build.setTitle("Which song would you like?");
        Build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), Level1Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();

            }
        });
        Build.setSingleChoiceItems(Level1Songs, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("Level1 Dialog: ", "which is: " + which);
                SharedPreferences SharedPref = getActivity().getSharedPreferences("Level1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = SharedPref.edit();
                // Row index 0 becomes song 1, index 1 becomes song 2, and so on, matching
                // StringCreator's i + 1.
                editor.putInt("SongChoosed", (which + 1));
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

    private String[] StringCreator(int AmountOfSongs) {
        String[] Stringer = new String[AmountOfSongs];
        for (int i = 0; i < AmountOfSongs; i++) {
            Stringer[i] = Manager.GetSongNameByNumber(i + 1, LEVEL);
        }
        return Stringer;

    }
}
