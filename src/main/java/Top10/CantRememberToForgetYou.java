/*
 * Supplies the Song base class with the five buttons of one song's screen: the constructor passes
 * its arguments on to Song, and DeclareButtons looks each button up by id and stores it in the
 * inherited MusicButtons array.
 */
package Top10;

import Games.Song;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;

import elmera.il.R;

public class CantRememberToForgetYou extends Song{
	
	public CantRememberToForgetYou(int songnumber, int ButtonsAmount,int firstid,int level,
			int layout, int RellayoutID, MediaPlayer mediaplayer, Context con) {
		super(songnumber, ButtonsAmount, firstid, level, layout, RellayoutID,
				con);
	}

	@Override
	public void DeclareButtons() {
		// The cast requires the Context given to the constructor to be an Activity; any other
		// Context throws ClassCastException.
		Activity activity = (Activity) context;
		
		this.MusicButtons[0] = (Button)activity.findViewById(R.id.CantRememberToForgetYou_Button1);
		this.MusicButtons[1] = (Button)activity.findViewById(R.id.CantRememberToForgetYou_Button2);
		this.MusicButtons[2] = (Button)activity.findViewById(R.id.CantRememberToForgetYou_Button3);
		this.MusicButtons[3] = (Button)activity.findViewById(R.id.CantRememberToForgetYou_Button4);
		this.MusicButtons[4] = (Button)activity.findViewById(R.id.CantRememberToForgetYou_Button5);
		
	}

}
