/*
 * Supplies the three buttons of this song's layout to Song, which does all the shuffling, click
 * handling and timing once they are in place.
 */
package Level1;

import Games.Song;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;

import elmera.il.R;

public class CarelessWhisper extends Song{
	public CarelessWhisper(int songnumber,int ButtonsAmount,int first_btn_id,int Level,int layout,int RellayoutID,MediaPlayer mediaplayer,Context con)
	{ 
		super(songnumber,ButtonsAmount,first_btn_id,Level,layout,RellayoutID,con); 
	}
	@Override
	public void DeclareButtons()
	{
		Activity activity = (Activity) this.context;
		// These lookups need the layout Song set just before calling this method, and
		// ButtonsAmount must equal 3 for the array to fit with no null left.
		MusicButtons[0] = (Button) activity.findViewById(R.id.carelesswhisper_button1);
		MusicButtons[1] = (Button) activity.findViewById(R.id.carelesswhisper_button2);
		MusicButtons[2] = (Button) activity.findViewById(R.id.carelesswhisper_button3);
	}
}
