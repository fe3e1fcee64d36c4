/*
 * A song screen whose only job is to name its three buttons, which Song looks up in the layout it
 * has just set, then shuffles and wires.
 */
package Level1;

import Games.Song;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;

import elmera.il.R;

public class BigInJapan extends Song{
	
	public BigInJapan(int songnumber,int ButtonsAmount,int firstid,int Level,int layout,int RellayoutID,MediaPlayer mediaplayer,Context con)
	{ 
		super(songnumber,ButtonsAmount,firstid,Level,layout,RellayoutID,con); 
	}
	@Override
	public void DeclareButtons()
	{
		Activity activity = (Activity) this.context;
		// The array is filled in layout order here, and the random order comes later from the
		// shuffle. ButtonsAmount has to be 3.
		MusicButtons[0] = (Button) activity.findViewById(R.id.biginjapan_button1);
		MusicButtons[1] = (Button) activity.findViewById(R.id.biginjapan_button2);
		MusicButtons[2] = (Button) activity.findViewById(R.id.biginjapan_button3);
	}
}
