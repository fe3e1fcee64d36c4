/*
 * Song subclass whose own behaviour is binding five buttons, found by their dieinyourarmstonight
 * ids in the shown Activity, into slots 0 to 4 of MusicButtons.
 */
package BriveLor;

import Games.Song;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;

import elmera.il.R;

public class DieInYourArms extends Song{
	
	public DieInYourArms(int songnumber, int ButtonsAmount, int firstid, int level,
			int layout, int RellayoutID,MediaPlayer mediaplayer ,Context con) {
		super(songnumber,ButtonsAmount,firstid,level,layout,RellayoutID,con);
		
	}
	
	@Override
	public void DeclareButtons()
	{
		// The context passed to the constructor must be an Activity, or this cast throws
		// ClassCastException; a missing id leaves that slot null rather than failing here.
		Activity activity = (Activity)context; 

		MusicButtons [0] = (Button)activity.findViewById(R.id.dieinyourarmstonight_button1); 
		MusicButtons [1] = (Button)activity.findViewById(R.id.dieinyourarmstonight_button2); 
		
		MusicButtons [2] = (Button)activity.findViewById(R.id.dieinyourarmstonight_button3); 
		MusicButtons [3] = (Button)activity.findViewById(R.id.dieinyourarmstonight_button4); 
		MusicButtons [4] = (Button)activity.findViewById(R.id.dieinyourarmstonight_button5); 

	}

}
