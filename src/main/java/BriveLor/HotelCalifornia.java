/*
 * Song subclass that forwards its constructor values to Song and binds the six level20 buttons of
 * the current Activity into MusicButtons.
 */
package BriveLor;

import Games.Song;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;

import elmera.il.R;

public class HotelCalifornia extends Song {

public HotelCalifornia(int songnumber, int ButtonsAmount, int firstid, int level,
			int layout, int RellayoutID,MediaPlayer mediaplayer ,Context con) {
		super(songnumber,ButtonsAmount,firstid,level,layout,RellayoutID,con);
		
	}
	
	@Override
	public void DeclareButtons()
	{
		// The cast assumes the Song context is an Activity; each of the six lookups returns null
		// when its id is not in the shown view, so slots 0 to 5 may hold null.
		Activity activity = (Activity)context; 

		MusicButtons [0] = (Button)activity.findViewById(R.id.level20_button1); 
		MusicButtons [1] = (Button)activity.findViewById(R.id.level20_button2); 
		
		MusicButtons [2] = (Button)activity.findViewById(R.id.level20_button3); 
		MusicButtons [3] = (Button)activity.findViewById(R.id.level20_button4); 
		MusicButtons [4] = (Button)activity.findViewById(R.id.level20_button5); 
		MusicButtons [5] = (Button)activity.findViewById(R.id.level20_button6); 
	}
}
