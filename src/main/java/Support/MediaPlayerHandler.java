/*
 * Holds one MediaPlayer in a static field, so every instance and the static killplayer act on the
 * same player; CreateNewMediaPlayer replaces it for all of them.
 */
package Support;

import android.media.MediaPlayer;

public class MediaPlayerHandler {

	private static MediaPlayer PlayOnActivities;
	
    public void CreateNewMediaPlayer(){
		PlayOnActivities = new MediaPlayer();
    }
    public void StopAllAndRelease(){
    	
		try{
				if((PlayOnActivities.isPlaying()))	PlayOnActivities.stop();
				PlayOnActivities.release();
		}catch(IllegalStateException e){e.printStackTrace();}
		
    }
    public MediaPlayer getMediaPlayer(){return PlayOnActivities;}
	
    public static void killplayer(){
    	try{
    		PlayOnActivities.release();
    	}catch(NullPointerException e){e.printStackTrace();}
    }
}
