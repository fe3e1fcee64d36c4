/*
 * Drives the start-up screens under Robolectric against the in-memory game server and the device
 * that SuzzleTest sets up, so each test starts with the invitation check passed. Each test builds
 * a fresh activity, clicks views or dialog buttons, runs the main looper so posted work finishes,
 * then checks the started intent, the latest toast or dialog, or what the server recorded.
 */
package elmera.il;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 4: the start, the invitation code, the main menu and help. */
public class StartTest extends SuzzleTest {

    @Test
    public void splashCountsAnEntranceSendsItWithTheCoinsAndOpensTheMainMenu() throws Exception {
        // The device holds 30 coins while the server copy is 0, so the server reaching 30 shows
        // the splash uploaded the device's coins.
        registeredUser("dana", 30).Coins = 0;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Holds only once one entrance reached the server, the coins match and the entrance
        // counter is gone from SuzzleEnteranceUpdater.
        waitFor(() -> server.Users.get("dana").Entrances == 1 && server.Users.get("dana").Coins == 30
                && !app.getSharedPreferences("SuzzleEnteranceUpdater", 0).contains("Enterances"));
        // Advancing the clock three seconds runs work the splash posted with a delay, after which
        // MainActivity must have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(".MainActivity", startedClass(splash));
        // SluzzerGetUserData.php stores the posted Scores under the user name, so "30" means the
        // coins were also sent as scores.
        waitFor(() -> "30".equals(server.UserData.get("dana")));
    }

    @Test
    public void aWrongInvitationCodeOpensThePageAndFinishes() {
        // Undoes the passed flag that setup writes, so the main menu asks for the code.
        prefs().edit().putBoolean("CodePassed", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.userInput)).setText("1234");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the OK click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Incorrect invitation"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aGuestFindsThePacksLockedAndAUserIsWelcomed() {
        // No user is stored, so the menu opens as a guest.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.MainActivity_RockButton).performClick();
        assertEquals("This Pack is only for registered users", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.MainActivity_TextViewUserName).getVisibility());
        main.findViewById(R.id.MainActivity_Connect).performClick();
        assertEquals(".ConnectMenu", startedClass(main));
        main.onBackPressed();
        assertEquals("Are you sure you want to quit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The stored user only shows on a menu built after it is saved.
        registeredUser("dana", 30);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Welcome dana", ((TextView) main.findViewById(R.id.MainActivity_TextViewUserName)).getText().toString());
        assertEquals("SuzCoins: 30", ((TextView) main.findViewById(R.id.MainActivity_TextViewScores)).getText().toString());
    }

    @Test
    public void theQuestionMarkLeadsToTheTutorial() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.MainActivity_QuestionMark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        // In the help dialog the negative button is the one that opens the tutorial.
        help.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".TutorialActivity", startedClass(main));
    }
}
