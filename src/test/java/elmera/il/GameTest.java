/*
 * Robolectric tests that drive the game screens: the tutorial, the level and pack pickers, playing
 * a song to its end, hints, the clock and the winner page. Private state of Song and its
 * activities (the song field, MusicButtons, Succeeded, gamesupport, Lastmediaplayer) is read by
 * reflection, so renaming those fields breaks these tests at run time rather than at compile time.
 * win presses the MusicButtons in array order, which the tests rely on as the winning order, then
 * builds the WinnerActivity that the finished screen started.
 */
package elmera.il;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BriveLor.HotelCalifornia;

import Dialogs.Level2Dialog;

import Games.Song;

import Support.UserManager;
import Support.WinnerManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 12: the tutorial, the song pickers, playing, hints and the winner page. */
public class GameTest extends SuzzleTest {

    /**
     * getDeclaredField sees only fields declared on owner itself, not inherited ones. That is why
     * Song's own fields are looked up with Song.class, while song() uses the screen's runtime
     * class.
     */
    private static Object field(Class<?> owner, Object target, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static Song song(Activity screen) throws Exception {
        return (Song) field(screen.getClass(), screen, "song");
    }

    /** The song's buttons in the order that wins, as the shuffle left them. */
    private static Button[] order(Activity screen) throws Exception {
        // Returns the live array, so clicking its elements presses the buttons on the screen.
        return (Button[]) field(Song.class, song(screen), "MusicButtons");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks a row of the shown picker and presses Ok; returns the started song screen's name. */
    private String pick(Activity main, int row) {
        // Idling first lets the picker dialog posted to the main looper appear; idling after Ok
        // lets the started activity be recorded before startedClass reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = picker.getListView();
        // Rows count from 0, so in level1IsPickedPlayedWonAndTriedAgain row 7 is stored as
        // SongChoosed 8.
        shadowOf(list).performItemClick(row);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return startedClass(main);
    }

    private static String[] rows(AlertDialog picker) {
        String[] names = new String[picker.getListView().getAdapter().getCount()];
        // String.valueOf means a null adapter item shows as the text null instead of throwing.
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(picker.getListView().getAdapter().getItem(i));
        return names;
    }

    /** Touches the song's buttons in order, then opens the winner page that the win asked for. */
    private WinnerActivity win(Activity screen) throws Exception {
        for (Button b : order(screen)) b.performClick();
        // After the last correct button the screen must already be finishing and must have asked
        // for WinnerActivity.
        assertTrue(screen.isFinishing());
        assertEquals(".WinnerActivity", startedClass(screen));
        return Robolectric.buildActivity(WinnerActivity.class).setup().get();
    }

    private void assertWinnerPage(WinnerActivity page, String song, int coins) {
        assertEquals(song, text(page, R.id.winpage_SongName));
        // Only the prefixes are checked, since the exact time depends on how fast the clicks ran.
        assertTrue(text(page, R.id.WinPage_BestRecord).startsWith("Best Time Record: 0:00:"));
        assertTrue(text(page, R.id.WinPage_BestClicks).startsWith("Best Clicks Record: "));
        assertEquals("You Earned: " + coins + " SuzCoins", text(page, R.id.WinPage_Points));
        ImageView stars = page.findViewById(R.id.WinPage_Stars);
        // Three stars are expected because these wins run fast; timeBonusBandsAndStars shows times
        // under 3000 give three.
        assertEquals(R.drawable.starbar3, shadowOf(stars.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theTutorialIsWonInItsFixedOrder() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        tutorial.findViewById(R.id.tutorial_buttonbach1).performClick();
        tutorial.findViewById(R.id.tutorial_buttonbach2).performClick();
        tutorial.findViewById(R.id.tutorial_buttonbach3).performClick();
        assertEquals("You are a Winner! This song was We Are The Champions", ShadowToast.getTextOfLatestToast());
        assertTrue(new UserManager(app).SawTutorial());
        assertEquals(".WinnerActivity", startedClass(tutorial));
        WinnerActivity page = Robolectric.buildActivity(WinnerActivity.class).setup().get();
        assertWinnerPage(page, "We Are The Champions", 40);
    }

    @Test
    public void level1IsPickedPlayedWonAndTriedAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.MainActivity_Level1).performClick();
        main.findViewById(R.id.MainActivity_Level1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Level 1 picker lists nine songs.
        assertEquals(9, rows(ShadowAlertDialog.getLatestAlertDialog()).length);
        assertEquals(".Level1Activity", pick(main, 7));
        assertEquals(8, app.getSharedPreferences("Level1", 0).getInt("SongChoosed", 0));
        Level1Activity screen = Robolectric.buildActivity(Level1Activity.class).setup().get();
        // Song 8, Paradise, has three buttons to press.
        assertEquals(3, order(screen).length);
        WinnerActivity page = win(screen);
        assertEquals("You are a Winner! This song was Paradise", ShadowToast.getTextOfLatestToast());
        assertWinnerPage(page, "Paradise", 40);
        // Try again reopens Level1Activity with the stored choice still 8.
        page.findViewById(R.id.WinPage_TryAgain).performClick();
        assertEquals(".Level1Activity", startedClass(page));
        assertEquals(8, app.getSharedPreferences("Level1", 0).getInt("SongChoosed", 0));

        page = Robolectric.buildActivity(WinnerActivity.class).setup().get();
        page.findViewById(R.id.WinPage_BackHome).performClick();
        assertEquals(".MainActivity", startedClass(page));
    }

    @Test
    public void thePopRockAndTop10PacksArePickedAndWon() throws Exception {
        registeredUser("dana", 0);
        // Each row holds the menu button id, the screen it starts, the picked row, the song name
        // on the winner page, the picker's row count and the coins paid. The Billie Jean title
        // keeps its trailing space as the page shows it, and Top10 pays 140 where the other two
        // packs pay 100.
        String[][] packs = {
            {"" + R.id.MainActivity_PopButton, ".PopLevelActivity", "1", "Billie Jean ", "2", "100"},
            {"" + R.id.MainActivity_RockButton, ".BriveLorActivity", "9", "Sultans Of Swing", "11", "100"},
            {"" + R.id.MainActivity_Top10Button, ".Top10Activity", "4", "Move Like Jagger", "5", "140"},
        };
        List<Class<? extends Activity>> screens = List.of(PopLevelActivity.class, BriveLorActivity.class, Top10Activity.class);
        for (int i = 0; i < packs.length; i++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(Integer.parseInt(packs[i][0])).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Integer.parseInt(packs[i][4]), rows(ShadowAlertDialog.getLatestAlertDialog()).length);
            assertEquals(packs[i][1], pick(main, Integer.parseInt(packs[i][2])));
            Activity screen = Robolectric.buildActivity(screens.get(i)).setup().get();
            assertWinnerPage(win(screen), packs[i][3], Integer.parseInt(packs[i][5]));
        }
    }

    @Test
    public void level2CanBePickedAndWonWhenShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Level 2 is reached by showing its picker directly rather than through a menu button.
        new Level2Dialog().show(main.getFragmentManager(), "level2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hotel California", rows(ShadowAlertDialog.getLatestAlertDialog())[0]);
        assertEquals(".Level2Activity", pick(main, 0));
        ActivityController<Level2Activity> controller = Robolectric.buildActivity(Level2Activity.class).setup();
        Support.GameSupport game = (Support.GameSupport) field(Song.class, song(controller.get()), "gamesupport");
        // While paused, a second of looper time must leave the song's timestamp unchanged.
        controller.pause();
        int paused = game.GetTimeStamp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(paused, game.GetTimeStamp());
        Level2Activity screen = controller.resume().get();
        assertEquals(6, order(screen).length);
        WinnerActivity page = win(screen);
        assertEquals("You are a Winner! This song was Hotel California", ShadowToast.getTextOfLatestToast());
        // After the win, the last level and song are stored as 3 and 8.
        assertArrayEquals(new int[] {3, 8}, new UserManager(app).getLastLevelAndSongNumber());
        assertEquals("Hotel California", text(page, R.id.winpage_SongName));
        page.findViewById(R.id.WinPage_TryAgain).performClick();
        // Try again after Hotel California leads to BriveLorActivity, which then plays
        // HotelCalifornia.
        assertEquals(".BriveLorActivity", startedClass(page));
        assertTrue(song(Robolectric.buildActivity(BriveLorActivity.class).setup().get()) instanceof HotelCalifornia);
    }

    @Test
    public void aTouchOutOfOrderRestartsTheSequence() throws Exception {
        // Song 1 of BriveLor has four buttons and uses the RLbluesudeshoes layout.
        app.getSharedPreferences("BriveLor", 0).edit().putInt("SongChoosed", 1).commit();
        BriveLorActivity screen = Robolectric.buildActivity(BriveLorActivity.class).setup().get();
        Button[] order = order(screen);
        // Succeeded marks each position reached so far. Traced: 0 and 1 give 1,1,0,0. A wrong 3
        // clears all. A wrong 1 then 0 gives 1,0,0,0. A correct 1 then 0 again restarts at
        // 1,0,0,0, because a touch on the first button after a break begins a new run.
        int[] done = (int[]) field(Song.class, song(screen), "Succeeded");
        order[0].performClick();
        order[1].performClick();
        assertArrayEquals(new int[] {1, 1, 0, 0}, done);
        order[3].performClick();
        assertArrayEquals(new int[] {0, 0, 0, 0}, done);
        order[1].performClick();
        order[0].performClick();
        assertArrayEquals(new int[] {1, 0, 0, 0}, done);
        order[1].performClick();
        order[0].performClick();
        assertArrayEquals(new int[] {1, 0, 0, 0}, done);
        // All seven touches count as clicks, right or wrong; the counter is found by its position
        // after the buttons, so changing the layout's child order breaks this lookup.
        assertEquals("Clicks: 7", ((TextView) ((ViewGroup) screen.findViewById(R.id.RLbluesudeshoes))
                .getChildAt(order.length + 2)).getText().toString());
    }

    @Test
    public void timeBonusBandsAndStars() {
        // Each pair of times straddles a boundary. Under 1500 the bonus is 20, up to 2999 it is
        // 10, up to 4499 it is 6, up to 5999 it is 5, up to 11999 it is 2, and from 12000 on it is
        // 1. There are three stars under 3000, two up to 4499, and one above that.
        int[] times = {1499, 1500, 2999, 3000, 4499, 4500, 5999, 6000, 11999, 12000, 25000};
        int[] bonus = {20, 10, 10, 6, 6, 5, 5, 2, 2, 1, 1};
        int[] stars = {3, 3, 3, 2, 2, 1, 1, 1, 1, 1, 1};
        UserManager manager = new UserManager(app);
        for (int i = 0; i < times.length; i++) {
            assertEquals("bonus at " + times[i], bonus[i], UserManager.TimeTointCalculator(times[i]));
            manager.UpdateSongBestTime(1, 1, times[i], 5);
            assertEquals("stars at " + times[i], stars[i], manager.getAmountOfStars());
        }
    }

    @Test
    public void aRecordPaysCoinsAndASlowerRepeatPaysNone() {
        Activity screen = Robolectric.buildActivity(Level1Activity.class).get();
        // A first record in 1000 with 4 clicks pays 40; the slower repeat in 2000 pays nothing, so
        // the total stays 40 and the stored best stays the first time.
        new WinnerManager(screen, "Paradise", 3).IntentAfterWin(1, 8, 1000, 4);
        UserManager manager = new UserManager(app);
        assertEquals(40, manager.getScores());
        assertEquals(40, manager.getEarnedScores());
        new WinnerManager(screen, "Paradise", 3).IntentAfterWin(1, 8, 2000, 6);
        assertEquals(40, manager.getScores());
        assertEquals(0, manager.getEarnedScores());
        assertEquals("0:10:00", manager.GetBestTimeBySongLevelAndNumber(1, 8));
    }

    /**
     * Finds the hint by the drawable its background was created from, not by id, and fails the
     * test if no child has it.
     */
    private static Button hint(Activity screen, int root) {
        ViewGroup layout = screen.findViewById(root);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getBackground() != null
                    && shadowOf(child.getBackground()).getCreatedFromResId() == R.drawable.hintbutton) return (Button) child;
        }
        throw new AssertionError("no hint button");
    }

    /**
     * The hint and stop views are driven through a down and an up touch event here rather than
     * performClick.
     */
    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void theHintCostsByLevelMarksTheFirstButtonOnceAndNeedsCoins() throws Exception {
        // 49 coins are one short of the 50 that the Top10 hint costs, so confirming is refused and
        // nothing is taken; with 99 coins the same hint takes 50 and leaves 49.
        prefs().edit().putInt("SuzCoins", 49).commit();
        app.getSharedPreferences("Top10", 0).edit().putInt("SongChoosed", 3).commit();
        Top10Activity top10 = Robolectric.buildActivity(Top10Activity.class).setup().get();
        touch(hint(top10, R.id.RLDiamonds));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This action will cost you \n50 SuzCoins", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You don't have enough SuzCoins", ShadowToast.getTextOfLatestToast());
        assertEquals(49, new UserManager(app).getScores());
        new UserManager(app).SetSuzCoins(99);
        touch(hint(top10, R.id.RLDiamonds));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(49, new UserManager(app).getScores());

        app.getSharedPreferences("PopLevel", 0).edit().putInt("SongChoosed", 1).commit();
        PopLevelActivity pop = Robolectric.buildActivity(PopLevelActivity.class).setup().get();
        Button hint = hint(pop, R.id.RLwaystosaygoodbye);
        touch(hint);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        // The Pop hint costs 20, so 49 becomes 29, and the first button in the winning order gets
        // the marked background.
        assertEquals("This action will cost you \n20 SuzCoins", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(29, new UserManager(app).getScores());
        assertEquals(R.drawable.affectbuttonfirstone, shadowOf(order(pop)[0].getBackground()).getCreatedFromResId());
        // A second touch only shows a toast: no new dialog opens, and the hint keeps its used
        // background.
        touch(hint);
        assertEquals("Hint was used once", ShadowToast.getTextOfLatestToast());
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(R.drawable.hintusedbutton, shadowOf(hint.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theClockStopsWhileTheScreenIsPausedAndTheStopButtonStopsTheMusic() throws Exception {
        // Song 2 of Level 1 uses the RLbigjapan layout.
        app.getSharedPreferences("Level1", 0).edit().putInt("SongChoosed", 2).commit();
        ActivityController<Level1Activity> controller = Robolectric.buildActivity(Level1Activity.class).setup();
        Support.GameSupport game = (Support.GameSupport) field(Song.class, song(controller.get()), "gamesupport");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int running = game.GetTimeStamp();
        // The bounds allow for timer drift: at least 190 after two seconds, and between 90 and 199
        // more after one resumed second.
        assertTrue(running >= 190);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(running, game.GetTimeStamp());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(game.GetTimeStamp() >= running + 90 && game.GetTimeStamp() < running + 200);

        List<MediaPlayer> made = new ArrayList<>();
        // Records every MediaPlayer made from here on, so the end of the test can check that each
        // was ended.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        order(controller.get())[0].performClick();
        MediaPlayer playing = (MediaPlayer) field(Support.GameSupport.class, game, "Lastmediaplayer");
        assertTrue(playing.isPlaying());
        ViewGroup layout = controller.get().findViewById(R.id.RLbigjapan);
        // The stop view is found by position, third from the end of the layout's children.
        View stop = layout.getChildAt(layout.getChildCount() - 3);
        touch(stop);
        assertEquals(R.drawable.stopbutton, shadowOf(stop.getBackground()).getCreatedFromResId());
        assertTrue(!playing.isPlaying());

        // After the song is finished, every recorded player must be in END state, except the one
        // that MediaPlayerHandler still holds.
        for (int i = 1; i < order(controller.get()).length; i++) order(controller.get())[i].performClick();
        MediaPlayer tune = new Support.MediaPlayerHandler().getMediaPlayer();
        for (MediaPlayer player : made) assertTrue(player == tune || shadowOf(player).getState() == ShadowMediaPlayer.State.END);
    }

    @Test
    public void backInASongAsksAndReturnsToTheMainMenu() {
        app.getSharedPreferences("Level1", 0).edit().putInt("SongChoosed", 1).commit();
        Level1Activity screen = Robolectric.buildActivity(Level1Activity.class).setup().get();
        // Back shows a Go Back? dialog; confirming it returns to MainActivity and finishes the
        // song screen.
        screen.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Go Back?", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".MainActivity", startedClass(screen));
        assertTrue(screen.isFinishing());
    }
}
