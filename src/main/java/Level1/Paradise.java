/*
 * A three-button song screen that only names its buttons, while the Song constructor does the
 * layout, shuffling, click handling, hints and timing.
 */
package Level1;

import Games.Song;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;

import elmera.il.R;

public class Paradise extends Song {

	public Paradise(int songnumber, int ButtonsAmount, int firstid, int Level,
			int layout, int RellayoutID, MediaPlayer mediaplayer, Context con) {
		super(songnumber, ButtonsAmount, firstid, Level, layout, RellayoutID,
				con);
	}

	@Override
	public void DeclareButtons() {
		Activity activity = (Activity) this.context;
		// Called after the layout is set, and ButtonsAmount must be 3 so that every slot holds a
		// button before the shuffle reads their ids.
		MusicButtons[0] = (Button) activity.findViewById(R.id.Paradise_button1);
		MusicButtons[1] = (Button) activity.findViewById(R.id.Paradise_button2);
		MusicButtons[2] = (Button) activity.findViewById(R.id.Paradise_button3);
	}
}
