/*
 * Stores a player's profile, coin balance and per-song records in one private SharedPreferences
 * file and reads them back. Each instance keeps cached copies of the stored values, and most
 * getters call Refresh first, so writes made through any other instance are seen; setters write
 * the preference and commit at once. Coins come from a button count and a packed time through
 * GetSongBasicScores and TimeTointCalculator. UpdateSongBestTime keeps the lowest time and click
 * count per level and song, and also stores a star count for getAmountOfStars. RemoveUser and
 * ClearSongsPreferences clear the stored values on logout.
 */
package Support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UserManager{
    /**
     * Default best time used when a song has no stored time; in the packed form read by
     * CreateNormalTime, 30000 shows as "5:00:00".
     */
    public static final int MAXTIME_VALUE = 30000;
    /**
     * Default best click count for a song with no stored record, so any real count below it is an
     * improvement.
     */
    public static final int MAXCLICKS_VALUE = 10000000;
    private Context context;
    /**
     * Name of the preferences file that every method of the class opens in private mode.
     */
    private String DefaultPreferences = "UserManager";
    private final String USER_NAME_KEY = "UserName";
    private final String FACEBOOK_USER_NAME_KEY = "FacebookUserName";
	private final String SUZCOINS_KEY = "SuzCoins";
    private final String IDFACEBOOK_KEY = "IDFacebook";
    private final String FACEBOOKSTATUS_KEY = "FacebookStatus";
    private final String LOGIN_KEY = "signed";
    private final String SERVER_ID_KEY = "ServerID";
    /**
     * Cached coin balance from SUZCOINS_KEY; every Refresh overwrites it, so it is only current
     * right after one.
     */
    private int Scores;
	private String UserName;
    private int ServerID;
	/**
	 * Cached login flag; Refresh loads it from LOGIN_KEY, while the constructors and setters also
	 * set it directly.
	 */
	boolean Registered;
    private String FacebookUserName;
    private String EmailAddress;
    private String FacebookUserID;
    private boolean FacebookAccount;

    /**
     * Loads only the coin balance and user name, with the name "Guest" when none is stored;
     * Registered stays false until a Refresh reads the stored login flag.
     */
    public UserManager(Context cont){
    	context = cont;
    	SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
    	Scores = sharedpref.getInt(SUZCOINS_KEY, 0);
    	UserName = sharedpref.getString(USER_NAME_KEY, "Guest");
    	Registered = false;
    }
    /**
     * Persists NewUserName through setUserName, which also stores the login flag as true.
     */
    public UserManager(Context cont,String NewUserName,String Email) {
        context = cont;
        SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        Scores = sharedpref.getInt(SUZCOINS_KEY, 0);
        UserName = NewUserName;
        setUserName(NewUserName);
        Registered = true;
    }

    public String getUserName() {
        Refresh();
        return UserName;
    }
    /**
     * Stores the name and marks the user as logged in by writing LOGIN_KEY as true in the same
     * commit.
     */
    public void setUserName(String NewuserName) {
    	UserName = NewuserName;
    	SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = SharedPref.edit();
    	editor.putString(USER_NAME_KEY, UserName);
        editor.putBoolean(LOGIN_KEY, true);
    	editor.commit();
    	Registered = true;
    }
    public void setFacebookUserName(String NewuserName) {
        FacebookUserName = NewuserName;
        SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPref.edit();
        editor.putString(FACEBOOK_USER_NAME_KEY, NewuserName);
        editor.commit();
    }
    /**
     * Writes both the Facebook status and the general login flag with the same value.
     */
    public void SetFacebookStatus (boolean Login) {
        SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPref.edit();
        editor.putBoolean(FACEBOOKSTATUS_KEY, Login);
        editor.putBoolean(LOGIN_KEY, Login);
        editor.commit();
    }
    /**
     * Overwrites the stored balance directly; the cached Scores is not changed here, but the next
     * Refresh reads the new value.
     */
    public void SetSuzCoins (int SuzCoins){
        SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPref.edit();
        editor.putInt(SUZCOINS_KEY, SuzCoins);
        editor.commit();
    }
    public void SetServerID (int ID){
        ServerID = ID;
        SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPref.edit();
        editor.putInt(SERVER_ID_KEY, ServerID);
        editor.commit();
    }
    /**
     * Reads the ID from storage through Refresh; the result is 0 when no ID was ever stored.
     */
    public int GetServerID (int ID){
        Refresh();
        return ServerID;
    }
    public void setFacebookID(String FacebookID) {
        FacebookUserID = FacebookID;
        SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPref.edit();
        editor.putString(IDFACEBOOK_KEY,FacebookUserID);
        editor.commit();
        Registered = true;

    }

    /**
     * Returns the stored ID only while the Facebook status flag is true, otherwise the fixed text
     * "No Facebook ID".
     */
    public String GetFacebookID() {
        Refresh();
        return (FacebookIsRegistered())? FacebookUserID : "No Facebook ID";
    }
    public int getScores() {
    	Refresh();
    	return Scores;
    }
    /**
     * Reloads the balance first so coins added through another instance are kept, then adds
     * ButtonsAmount - 1 and commits; for example, 4 buttons add 3 coins.
     */
    public void AddScores(int level, int ButtonsAmount) {
        Refresh();
        int scores2add = GetSongBasicScores(ButtonsAmount);
        Scores += scores2add; // TODO: Change To More Complex Algorithm By Clicks and Time
        SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPref.edit();
        editor.putInt(SUZCOINS_KEY, Scores);
        editor.commit();
    }

    /**
     *
     * @param Time TimeStamp in ints like: 11728 if the actual time is 1:57:28. so it means min 1 sec 57 hundredths 28
     * @param ButtonsAmount
     */
    public void AddScores(int level, int Time,int Clicks, int ButtonsAmount) {
        // Adds the basic score times the time multiplier and also stores that amount under "Last
        // Added Scores" for getEarnedScores; 4 buttons and Time 2500 give 3 * 10 = 30 coins.
        Refresh();
        int multiplyinTime = TimeTointCalculator(Time);
        int scores2add = GetSongBasicScores(ButtonsAmount) * multiplyinTime;
        Scores += scores2add;
        SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPref.edit();
        editor.putInt(SUZCOINS_KEY, Scores);
        editor.putInt("Last Added Scores", scores2add);
        editor.commit();
    }

    /**
     * One coin per button beyond the first; 1 button gives 0, and a count of 0 gives -1.
     */
    public int GetSongBasicScores(int BUTTONSAMOUNT) {
        return BUTTONSAMOUNT - 1;
    }

    public static int ClicksTointCalculator(int Clicks) {
        return 0; // TODO: Develope algorithm to calculate how much clicks is good
    }
    /**
     * Turns a packed time into a score multiplier. Below one minute it gives 20, 10, 6 or 5 for
     * each quarter minute. From the first minute on it gives 2 or 1.
     */
    public static int TimeTointCalculator(int Time) {
        // The nested integer division equals Time / 6000, the whole minutes. For Time 11728, Min
        // is 1 and Sec is 5728 / 100 = 57, so the multiplier is (4 / 1) / 2 = 2.
        int Min = ( Time / 60 ) / 100;
        int Sec = ( Time % 6000 ) / 100;
        int multi = 20;
        int S = 1;
        if (Min != 0)
            S = ((4/Min)/2); // From one minute on: 4 / Min, halved
        else
            S = multi / ((Sec / 15) + 1); // In case under 1 min div by the sec / 15 + 1 equal to 1 - 4

        // From three minutes on the division yields 0, so the minimum multiplier of 1 is returned
        // instead.
        if (S == 0)
            return 1;
        else
            return S;
    }
    /**
     * Reloads the balance and subtracts only when the result stays at zero or above; with 5 coins,
     * subtracting 7 returns false and writes nothing.
     */
    public boolean SubtractScores(int ScorestoSubtract) {
    	boolean done = false;
    	Refresh();
    	if (Scores - ScorestoSubtract >= 0) {
            Scores -= ScorestoSubtract;
            SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = SharedPref.edit();
            editor.putInt(SUZCOINS_KEY, Scores);
            editor.commit();
            done = true;
    	}
    	return done;
    }
    /**
     * A missing Facebook ID or Facebook name reads back as "Guest".
     */
    private void Refresh() {
    	// Reloads every cached field from storage, using 0 or false when a numeric or boolean key
    	// is missing.
    	SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
    	Scores = sharedpref.getInt(SUZCOINS_KEY, 0);
    	UserName = sharedpref.getString(USER_NAME_KEY, "Guest");
    	Registered = sharedpref.getBoolean(LOGIN_KEY, false);
        FacebookUserID = sharedpref.getString(IDFACEBOOK_KEY,"Guest");
        ServerID = sharedpref.getInt(SERVER_ID_KEY,0);
        FacebookUserName = sharedpref.getString(FACEBOOK_USER_NAME_KEY, "Guest");
        FacebookAccount = sharedpref.getBoolean(FACEBOOKSTATUS_KEY, false);
    }
    /**
     * Both this and LoginStatus report the stored LOGIN_KEY flag, which setUserName and
     * SetFacebookStatus write.
     */
    public boolean Registered() {
        Refresh();
        return Registered;
    }
    public boolean LoginStatus() {
        Refresh();
        return Registered;
    }
    public boolean SawTutorial() {
    	SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
    	return sharedpref.getBoolean("SawTutorial", false);
    }
    public void setSawTutorial() {
        SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPref.edit();
        editor.putBoolean("SawTutorial", true);
        editor.commit();
    }
    /**
     * Sets the stored "CodePassed" flag only when CodeValidation accepts the string; a rejected
     * string leaves any earlier pass in place.
     */
    public void setEntrancePassword(String S) {
    	if (CodeValidation(S)) {
    		SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor = SharedPref.edit();
    		editor.putBoolean("CodePassed", true);
    		editor.commit();
    	}
    	
    }
    public boolean GetEntranceStatus() {
    	SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
    	return sharedpref.getBoolean("CodePassed", false);
    }
    /**
     * Accepts a string of one to eight characters whose digit characters add up to 19; other
     * characters add nothing, and an empty string is rejected.
     */
    private static boolean CodeValidation(String stringtocheck) { // AC = adding char
    	boolean result = false;
    	if (!(stringtocheck.length() > 8) && !stringtocheck.isEmpty()) {
    		int AC = 0;
    		for (int i = 0; i < stringtocheck.length(); i++) {
    			char Temp = stringtocheck.charAt(i);
    			if (Character.isDigit(Temp))
    				AC += Character.getNumericValue(Temp);
    		}
    		if (AC == 19)
    			result = true;
    	}
 
    	return result;
    }
    /**
     * Order matters here. setUserName runs after SetFacebookStatus and stores the login flag as
     * true, so the user counts as logged in even when Status is false. The Email argument is only
     * written to the log.
     */
    public void RegisterFacebookAccountOnDevice(boolean Status, String FACEBOOKUSERID, String FacebookName, String Email) {
        Log.i("UserManager->RegisterFacebookAccountInServer","Email Address is: "+Email);
        SetFacebookStatus(Status);
        setUserName(" ");
        setFacebookUserName(FacebookName);
        setFacebookID(FACEBOOKUSERID);
    }
    public boolean FacebookIsRegistered () {
        Refresh();
        return FacebookAccount;
    }
    /**
     * Removes the coin balance, user name and login flag, then every per-song record; the Facebook
     * name, ID and status keys stay stored.
     */
    public void FacebookLogoutExitLocaly()
    {
        RemoveUser();
        ClearSongsPreferences();
    }
    /**
     *
     * @param level
     * @param SongNumber
     * @param Time
     * @param Clicks
     * @return true if the time or the clicks improved, else false
     */
    public boolean UpdateSongBestTime(int level, int SongNumber,int Time, int Clicks) {
        // Records use keys of the form "<level>xxx<song>xxxTime" and "<level>xxx<song>xxxClicks",
        // shared with the GetBest methods and ClearSongsPreferences.
        boolean Status = false;
        Log.i("UserManager -> UpdateSongBestTime","sharedpref");
        SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        // A song with no record reads as MAXTIME_VALUE and MAXCLICKS_VALUE, so a first finish
        // below those defaults is stored and counts as an improvement.
        int LastTime = sharedpref.getInt(Integer.toString(level) + "xxx" + Integer.toString(SongNumber) + "xxxTime", MAXTIME_VALUE);
        int LastClicks = sharedpref.getInt(Integer.toString(level) + "xxx" + Integer.toString(SongNumber) + "xxxClicks", MAXCLICKS_VALUE);
        SharedPreferences.Editor editor = sharedpref.edit();
        Log.i("UserManager -> UpdateSongBestTime","TimeToInt: "+Integer.toString(TimeTointCalculator(Time)));
        // The star count is stored under "NOS" on every call, improved or not, for
        // getAmountOfStars; Time 2500 gives multiplier 10 and so 3 stars.
        int NOS = TimeStarsCalculator(TimeTointCalculator(Time));
        editor.putInt("NOS",NOS);
        // Time and clicks are compared separately, so a faster run with more clicks still saves
        // the new time and returns true; equal values save nothing.
        if (LastTime > Time) {
            editor.putInt(Integer.toString(level)+"xxx"+Integer.toString(SongNumber)+"xxxTime",Time);
            Status = true;
        }
        if (LastClicks > Clicks) {
            editor.putInt(Integer.toString(level)+"xxx"+Integer.toString(SongNumber)+"xxxClicks",Clicks);
            Status = true;
        }
        editor.commit();
        return Status;
    }

    private static int ClicksStarsCalculator(int Clicks) {
        return 1; // TODO: Need to develop algorithm to calculate amount of stars depend on Clicks
    }
    /**
     * Maps the time multiplier to stars: 20 or 10 gives 3, 6 gives 2, and 5, 2 or 1 gives 1.
     */
    private static int TimeStarsCalculator(int multi) {
        int S = 3;
        if (multi >= 10)
            S=3;
        else
        if (multi > 5)
            S=2;
        else
        if (multi <= 5)
            S=1;

        Log.i("UserManager -> StarsCalculator", "S: " + Integer.toString(S));
        return S;
    }
    /**
     * getLastLevelAndSongNumber reads these back and returns 0 for each when nothing is stored.
     */
    public void setLastLevelAndSongNumber(int level , int SongNumber) {
        SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpref.edit();
        editor.putInt("Last Level",level);
        editor.putInt("Last Song",SongNumber);
        editor.commit();
    }
    public String GetFacebookUserName() {
        Refresh();
        return FacebookUserName;
    }

    /**
     * Index 0 holds the level and index 1 the song number.
     */
    public int[] getLastLevelAndSongNumber() {
        int[] Last = new int[2];
        SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        Last[0] = sharedpref.getInt("Last Level",0);
        Last[1] = sharedpref.getInt("Last Song", 0);
        return Last;
    }
    /**
     * Returns the amount stored by the timed AddScores, or 0 after setEarnedScoresToZero or when
     * nothing is stored.
     */
    public int getEarnedScores() {
        int Scores;
        SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        Scores = sharedpref.getInt("Last Added Scores",0);
        return Scores;
    }
    public int getAmountOfStars() {
        int NOS;
        SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        NOS = sharedpref.getInt("NOS", 0);
        Log.i("UserManager", "AmountOfStars: " + Integer.toString(NOS));
        return NOS;
    }
    /**
     * The Refresh after the commit resets the cached balance to 0, the name to "Guest" and
     * Registered to false, since those keys are now missing.
     */
    public void RemoveUser() {
        SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpref.edit();
        editor.remove(SUZCOINS_KEY);
        editor.remove(USER_NAME_KEY);
        editor.remove(LOGIN_KEY);
        editor.commit();
        Refresh();
    }

    public void setEarnedScoresToZero() {
        SharedPreferences SharedPref = this.context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SharedPref.edit();
        editor.putInt("Last Added Scores",0);
        editor.commit();
    }

    /**
     * Formats the stored best time with CreateNormalTime; a song with no record gives "5:00:00".
     */
    public String GetBestTimeBySongLevelAndNumber (int level, int SongNumber) {
        SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        int LastTime = sharedpref.getInt(Integer.toString(level)+"xxx"+Integer.toString(SongNumber)+"xxxTime",MAXTIME_VALUE);
        Log.i("UserManager -> GetBestTimeBySongLevelAndNumber","Time: "+Integer.toString(LastTime));
        return CreateNormalTime(LastTime);
    }
    /**
     * Same lookup as above, but returns the raw packed value, MAXTIME_VALUE when there is no
     * record.
     */
    public int GetBestTimeBySongLevelAndNumberInInt (int level, int SongNumber) {
        SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        int LastTime = sharedpref.getInt(Integer.toString(level)+"xxx"+Integer.toString(SongNumber)+"xxxTime",MAXTIME_VALUE);
        Log.i("UserManager -> GetBestTimeBySongLevelAndNumber","Time: "+Integer.toString(LastTime));
        return LastTime;
    }

    /**
     * Returns the stored best click count as text; a song with no record gives "10000000".
     */
    public String GetBestClicksBySongLevelAndNumber (int level , int SongNumber) {
        SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        int Clicks = sharedpref.getInt(Integer.toString(level)+"xxx"+Integer.toString(SongNumber)+"xxxClicks", MAXCLICKS_VALUE);
        Log.i("UserManager -> GetBestTimeBySongLevelAndNumber","Time: "+Integer.toString(Clicks));
        return Integer.toString(Clicks);
    }

    /**
     * Unpacks a time stored as minutes * 6000 + seconds * 100 + hundredths into "m:ss:hh", padding
     * seconds and hundredths to two digits. For example, 11728 gives "1:57:28" and 905 gives
     * "0:09:05".
     */
    public static String CreateNormalTime(int TimeStamp) {
        int Seconds = TimeStamp % 6000;
        Seconds /= 100;
        int Hundredths = TimeStamp % 100;
        String SecondsString;
        if (Seconds < 10)
            SecondsString = new String("0" + Long.toString(Seconds));
        else
            SecondsString = new String(Long.toString(Seconds));
        String HundredthsString;
        if (Hundredths < 10)
            HundredthsString = new String("0" + Long.toString(Hundredths));
        else
            HundredthsString = new String(Long.toString(Hundredths));
        String result = Integer.toString(TimeStamp / 6000) + ":" + SecondsString + ":" + HundredthsString;
        return result;

    }

    /**
     * Lists the level numbers 1, 2, 3 and 10. For each of the first GetNumberOfLevels entries, it
     * removes the time and click records of songs 1 through GetSongsAmount of that level, all in
     * one commit.
     */
    public void ClearSongsPreferences() {
        SongManager SManager = new SongManager();
        int[] Levels = new int[SManager.GetNumberOfLevels()];
        int index = 0;
        // The level numbers are not consecutive, so they are listed here rather than derived from
        // the loop index.
        Levels[index++] = 1;
        Levels[index++] = 2;
        Levels[index++] = 3;
        Levels[index++] = 10;
        SharedPreferences sharedpref = context.getSharedPreferences(DefaultPreferences,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpref.edit();
        for (int j = 0; j < SManager.GetNumberOfLevels(); j++) {
            for (int k = 0; k < SManager.GetSongsAmount(Levels[j]); k++) {
                editor.remove(Integer.toString(Levels[j]) +
                        "xxx" + Integer.toString(k + 1) +
                        "xxxTime");
                editor.remove(Integer.toString(Levels[j]) +
                        "xxx" + Integer.toString(k + 1) +
                        "xxxClicks");
            }
        }
        editor.commit();

    }
}
