/*
 * Defines the Billie Jean song: it hands its level and layout numbers and the context to Song,
 * then fills the first six MusicButtons slots from the mjbilliejean button ids.
 */
package PopLevel;

import Games.Song;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;

import elmera.il.R;

public class BillieJean extends Song{

	public BillieJean(int songnumber, int ButtonsAmount, int firstid,int level,
			int layout, int RellayoutID, MediaPlayer mediaplayer, Context con) {
		super(songnumber, ButtonsAmount, firstid, level, layout, RellayoutID,
				con);
	}

	/**
	 * Requires context to be an Activity whose layout holds these ids; otherwise the cast throws
	 * or the slots stay null. Slots 0 to 5 map to button1 to button6, so MusicButtons needs at
	 * least six entries.
	 */
	@Override
	public void DeclareButtons() {
		Activity activity = (Activity) context;
		this.MusicButtons[0] = (Button)activity.findViewById(R.id.mjbilliejean_button1);
		this.MusicButtons[1] = (Button)activity.findViewById(R.id.mjbilliejean_button2);
		this.MusicButtons[2] = (Button)activity.findViewById(R.id.mjbilliejean_button3);
		this.MusicButtons[3] = (Button)activity.findViewById(R.id.mjbilliejean_button4);
		this.MusicButtons[4] = (Button)activity.findViewById(R.id.mjbilliejean_button5);
		this.MusicButtons[5] = (Button)activity.findViewById(R.id.mjbilliejean_button6);
	}

}
