/*
 * Lists eight level 2 songs whose names are looked up in other levels' packs. StringCreator maps
 * each row through Level2Songs2Packs to a SongManager lookup. The value saved under "SongChoosed"
 * in the "Level2" preferences file is the tapped row's own 1-based position, not the pack number.
 * Ok then starts Level2Activity and finishes the host, whether or not a row was tapped.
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

import elmera.il.Level2Activity;

public class Level2Dialog extends DialogFragment {

    /**
     * This count is fixed here rather than asked of SongManager, and it must match the rows of
     * Level2Songs2Packs: a larger value overruns the table, and a smaller one hides its last rows.
     */
    private final int AmountOfSongs = 8;
    private String[] Level2Songs = new String[AmountOfSongs];
    private SongManager Manager = new SongManager();
    /**
     * Level 2 plays songs of the other packs, so each row is named by its {level, number} there,
     * in the order of Level2Activity's cases.
     */
    private final int[][] Level2Songs2Packs = {{3, 8}, {3, 7}, {10, 4}, {3, 9}, {2, 2}, {3, 6}, {3, 10}, {3, 11}};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Level2Songs = StringCreator(AmountOfSongs);
        AlertDialog.Builder Build = new AlertDialog.Builder(getActivity());
        Build.setTitle("Which song would you like?");
        Build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), Level2Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();

            }
        });
        Build.setSingleChoiceItems(Level2Songs, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("Level2 Dialog: ", "which is: " + which);
                SharedPreferences SharedPref = getActivity().getSharedPreferences("Level2", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = SharedPref.edit();
                // Tapping the first row stores 1, even though its name came from song 8 of level
                // 3.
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
            // Each entry is {level, number}, but GetSongNameByNumber takes the number first, so
            // row 2, {10, 4}, looks up song 4 of level 10.
            Stringer[i] = Manager.GetSongNameByNumber(Level2Songs2Packs[i][1], Level2Songs2Packs[i][0]);
        }
        return Stringer;

    }
}
