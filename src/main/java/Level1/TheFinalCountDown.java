/*
 * A four-button song screen: it fills the array from its layout, and Song then shuffles it and
 * handles the clicks, hint, pause button and timer.
 */
package Level1;

import Games.Song;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;

import elmera.il.R;

public class TheFinalCountDown extends Song {
	public TheFinalCountDown(int songnumber, int ButtonsAmount, int first_btn_id,
			int Level, int layout, int RellayoutID, MediaPlayer mediaplayer,
			Context con) {
		super(songnumber, ButtonsAmount, first_btn_id, Level, layout, RellayoutID,
				con);
	}

	@Override
	public void DeclareButtons() {
		Activity activity = (Activity) this.context;
		// Four slots are written in layout order before the shuffle. ButtonsAmount must be 4, or
		// the array overflows, or a null slot makes the shuffle's getId call fail.
		MusicButtons[0] = (Button) activity
				.findViewById(R.id.thefinalcountdown_button1);
		MusicButtons[1] = (Button) activity
				.findViewById(R.id.thefinalcountdown_button2);
		MusicButtons[2] = (Button) activity
				.findViewById(R.id.thefinalcountdown_button3);
		MusicButtons[3] = (Button) activity
				.findViewById(R.id.thefinalcountdown_button4);

	}
}
