/*
 * Lists the level 10 songs from SongManager for Top10Activity. A tapped row's 1-based number is
 * saved under "SongChoosed" in the "Top10" preferences file, and Ok then starts the activity and
 * finishes the host. The names are fetched when the dialog is built and the count when the
 * fragment is constructed, so both must use the same LEVEL.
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

import elmera.il.Top10Activity;

public class Top10Dialog extends DialogFragment {

    /**
     * Level 10 is also the pack that Level2Dialog borrows one of its songs from.
     */
    private final int LEVEL = 10;
    private SongManager Manager = new SongManager();
    private final int AmountOfSongs = Manager.GetSongsAmount(LEVEL);
    private String[] Top10Songs = new String[AmountOfSongs];

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Top10Songs = StringCreator(AmountOfSongs);
        AlertDialog.Builder Build = new AlertDialog.Builder(getActivity());
        Build.setTitle("Which song would you like?");
        Build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), Top10Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();

            }
        });
        Build.setSingleChoiceItems(Top10Songs, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("Top 10 Dialog: ", "which is: " + which);
                SharedPreferences SharedPref = getActivity().getSharedPreferences("Top10", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = SharedPref.edit();
                // For example, which = 0 stores 1, so the numbers stay aligned with
                // StringCreator's i + 1.
                editor.putInt("SongChoosed", (which + 1));
                editor.commit();
            }
        });
        Build.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel saves nothing itself, but any row tapped before it has already been
                // committed.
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
