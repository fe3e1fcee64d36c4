/*
 * Shows the songs SongManager holds for level 2 as a single-choice list for PopLevelActivity. A
 * tap saves the row's 1-based number under "SongChoosed" in the "PopLevel" preferences file, and
 * Ok starts the activity and finishes the host. The pick travels only through preferences, so the
 * activity sees the last saved number even if Ok is pressed without a tap.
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

import elmera.il.PopLevelActivity;

public class PopLevelDialog extends DialogFragment {

    /**
     * The pack number passed to SongManager is 2, while the preferences file and the activity use
     * the PopLevel name.
     */
    private final int LEVEL = 2;
    private SongManager Manager = new SongManager();
    private final int AmountOfSongs = Manager.GetSongsAmount(LEVEL);
    private String[] PopSongs = new String[AmountOfSongs];

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PopSongs = StringCreator(AmountOfSongs);
        AlertDialog.Builder Build = new AlertDialog.Builder(getActivity());
        Build.setTitle("Which song would you like?");
        Build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), PopLevelActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();

            }
        });
        Build.setSingleChoiceItems(PopSongs, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("PopLevel Dialog: ", "which is: " + which);
                SharedPreferences SharedPref = getActivity().getSharedPreferences("PopLevel", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = SharedPref.edit();
                // which is zero-based, so one is added; with five rows the stored values run from
                // 1 to 5.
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

    /**
     * Loops from 1 to AmountOfSongs so the names line up with the numbers saved on tap.
     */
    private String[] StringCreator(int AmountOfSongs)
    {
        String[] Stringer = new String[AmountOfSongs];
        for (int i = 0; i < AmountOfSongs; i++) {
            Stringer[i] = Manager.GetSongNameByNumber(i + 1, LEVEL);
        }
        return Stringer;

    }
}
