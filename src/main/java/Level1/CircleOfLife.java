/*
 * A three-button song screen: it names its buttons, and the Song constructor shuffles them and
 * wires the clicks, hint, pause control and timer.
 */
package Level1;

import Games.Song;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;

import elmera.il.R;

public class CircleOfLife extends Song{
	public CircleOfLife(int songnumber,int ButtonsAmount,int first_btn_id,int Level,int layout,int RellayoutID,MediaPlayer mediaplayer,Context con)
	{ 
		super(songnumber,ButtonsAmount,first_btn_id,Level,layout,RellayoutID,con); 
	}
	@Override
	public void DeclareButtons()
	{
		Activity activity = (Activity) this.context;
		// Runs inside the Song constructor after the layout is shown, and ButtonsAmount must be 3
		// so that every slot is filled and none overflows.
		MusicButtons[0] = (Button) activity.findViewById(R.id.CircleOfLife_button1);
		MusicButtons[1] = (Button) activity.findViewById(R.id.CircleOfLife_button2);
		MusicButtons[2] = (Button) activity.findViewById(R.id.CircleOfLife_button3);
	}
}
