/*
 * Unlike the five-button songs beside it, this Song subclass binds eight buttons: DeclareButtons
 * looks each one up in the Activity's content view and stores it in MusicButtons slots 0 to 7,
 * while the constructor only forwards its arguments to Song.
 */
package Top10;

import Games.Song;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;

import elmera.il.R;

public class MoveLikeJager extends Song {

	public MoveLikeJager(int songnumber, int ButtonsAmount,
			int firstid, int level, int layout, int RellayoutID, MediaPlayer mediaplayer, Context con) {
		super(songnumber, ButtonsAmount, firstid, level, layout, RellayoutID,
				con);
	}

	@Override
	public void DeclareButtons() {
		// The cast throws ClassCastException if the constructor was given a Context that is not an
		// Activity.
		Activity activity = (Activity) context;
		this.MusicButtons[0] = (Button)activity.findViewById(R.id.moovelikejager_button1);
		this.MusicButtons[1] = (Button)activity.findViewById(R.id.moovelikejager_button2);
		this.MusicButtons[2] = (Button)activity.findViewById(R.id.moovelikejager_button3);
		this.MusicButtons[3] = (Button)activity.findViewById(R.id.moovelikejager_button4);
		this.MusicButtons[4] = (Button)activity.findViewById(R.id.moovelikejager_button5);
		// Slots 5 to 7 mean MusicButtons must hold at least eight entries here.
		this.MusicButtons[5] = (Button)activity.findViewById(R.id.moovelikejager_button6);
		this.MusicButtons[6] = (Button)activity.findViewById(R.id.moovelikejager_button7);
		this.MusicButtons[7] = (Button)activity.findViewById(R.id.moovelikejager_button8);
	}

}
