/*
 * Gives Song the three buttons of this layout, and Song then shuffles them and hooks up the
 * clicks, hints, pause control and timer in its constructor.
 */
package Level1;

import Games.Song;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;

import elmera.il.R;

public class KillingMeSoftly extends Song {
	public KillingMeSoftly(int songnumber, int ButtonsAmount, int first_btn_id,
			int Level, int layout, int RellayoutID, MediaPlayer mediaplayer,
			Context con) {
		super(songnumber, ButtonsAmount, first_btn_id, Level, layout, RellayoutID,
				con);
	}

	@Override
	public void DeclareButtons() {
		Activity activity = (Activity) this.context;
		// These slots are filled in layout order, and the random order is applied afterwards by
		// the shuffle. ButtonsAmount must be exactly 3, or the array overflows or keeps a null.
		MusicButtons[0] = (Button) activity
				.findViewById(R.id.killingmesoftly_button1);
		MusicButtons[1] = (Button) activity
				.findViewById(R.id.killingmesoftly_button2);
		MusicButtons[2] = (Button) activity
				.findViewById(R.id.killingmesoftly_button3);
	}
}
