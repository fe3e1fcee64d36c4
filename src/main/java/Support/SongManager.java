/*
 * Maps song numbers to titles for four levels, each with its own map keyed by the number written
 * as a string. The constructor fills every map and counts one level per builder. Lookups choose
 * the map through the level constants 1, 2, 3 and 10.
 */
package Support;

import java.util.HashMap;
import java.util.Map;

public class SongManager {
Map<String, String>MapLevel1 = new HashMap<String, String>(); 														//1
Map<String, String>MapPop = new HashMap<String, String>(); 															//2
Map<String, String>MapRock = new HashMap<String, String>(); 														//3
Map<String, String>MapTop10 = new HashMap<String, String>();
/**
 * The top-10 level uses 10, so level ids are not consecutive; HintHandler's cost switch also uses
 * these constants.
 */
public static final int LEVELNUMBER_LEVEL1 = 1, LEVELNUMBER_POP = 2, LEVELNUMBER_ROCK = 3, LEVELNUMBER_TOP10 = 10;
/**
 * Each map builder adds one, so the count is 4 after construction.
 */
private int NumberOfLevels = 0;
	public SongManager(){
		CreateMapForLevel1();
		CreateMapForPopLevel();
		CreateMapForBriveLor();
		CreateMapForTop10();
	}
	
	private void CreateMapForLevel1(){
		NumberOfLevels++;
		MapLevel1.put("1", "Am I Wrong");
		MapLevel1.put("2", "Big In Japan");
		MapLevel1.put("3", "Careless Whisper");
		MapLevel1.put("4", "Circle Of Life");
		MapLevel1.put("5", "Killing Me Softly");
		MapLevel1.put("6","Let It Be ");
		MapLevel1.put("7","Losing My Religion");
		MapLevel1.put("8","Paradise");
		MapLevel1.put("9", "Stand By Me");
	}

	private void CreateMapForBriveLor(){
		NumberOfLevels++;
		MapRock.put("1", "Blue Suede Shoes");
		MapRock.put("2", "Forever Young");
		MapRock.put("3", "Long Train Running");
		MapRock.put("4", "Love Of My Life");
		MapRock.put("5", "The Final Countdown");
		MapRock.put("6","Die In Your Arms ");
		MapRock.put("7","Every Breathe You Take");
		MapRock.put("8","Hotel California");
		MapRock.put("9", "Sweet Child O' Mine");
		MapRock.put("10","Sultans Of Swing");
		MapRock.put("11", "Hallelujah");
	}
	
	private void CreateMapForPopLevel(){
		NumberOfLevels++;
		MapPop.put("1","50 Ways To Say Goodbye");
		MapPop.put("2","Billie Jean ");
	}

	private void CreateMapForTop10(){
		NumberOfLevels++;
		MapTop10.put("1","Can't Remember To Forget You");
		MapTop10.put("2","Counting Stars");
		MapTop10.put("3","Diamonds");
		MapTop10.put("4","Ole Ola");
		MapTop10.put("5","Move Like Jagger");
		
	}
	
	/**
	 * Turns SongNumber into its string key, so GetSongNameByNumber(10, 3) reads key "10" from the
	 * rock map and returns "Sultans Of Swing". Level 0 always returns one fixed title, and an
	 * unknown level or number gives null.
	 */
	public String GetSongNameByNumber(int SongNumber, int level){
		String s = null;
		switch (level) {
			case  0:  					
				s= "We Are The Champions";
				break;
			case  LEVELNUMBER_LEVEL1:  	//level1
				s = MapLevel1.get(Integer.toString(SongNumber));
				break;
			case  LEVELNUMBER_POP:  		//pop
				s= MapPop.get(Integer.toString(SongNumber));
				break;
			case  LEVELNUMBER_ROCK: 	 	//rock
				s= MapRock.get(Integer.toString(SongNumber));
				break;			
			case  LEVELNUMBER_TOP10:  		//top10
				s= MapTop10.get(Integer.toString(SongNumber));
				break;
	}		return s;

	}
	
	/**
	 * Returns the size of the chosen map: 9, 2, 11 and 5 for levels 1, 2, 3 and 10. Level 0 or any
	 * unknown level gives 0.
	 */
	public int GetSongsAmount(int level){
		int size = 0;
		switch (level) {
			case  LEVELNUMBER_LEVEL1:  //level1
				size = MapLevel1.size();
				break;
			case  LEVELNUMBER_POP:  //pop
				size = MapPop.size();
				break;
			case  LEVELNUMBER_ROCK: //rock
				size = MapRock.size();
				break;			
			case  LEVELNUMBER_TOP10:  //top10
				size = MapTop10.size();
				break;
		}	return size;
	}
	public int GetNumberOfLevels(){
		return NumberOfLevels;
	}

}
