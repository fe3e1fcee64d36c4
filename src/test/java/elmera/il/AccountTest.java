/*
 * Robolectric tests of sign-in, registration, the profile page and the score uploads, run against
 * the game server held by SuzzleTest. Each test builds real activities, types into their fields
 * and clicks their buttons. It then waits with waitFor on the server's records, the shared
 * preferences or the screen finishing, because the server calls complete after the click returns.
 * The helpers prefs, registeredUser, waitFor and startedClass come from SuzzleTest.
 */
package elmera.il;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GameServer.GameServerStandIn;

import Support.UserManager;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 to 16 against the game-server stand-in, and the uploads of jobs 1 and 12. */
public class AccountTest extends SuzzleTest {

    /**
     * Casts the found view, so an id that is not an EditText throws ClassCastException, and a
     * missing id throws NullPointerException.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void logInStoresTheServersAccountAndSongRecords() throws Exception {
        // The key joins level and song number, here level 3 song 2, and the int pair is best time
        // then clicks, as the reads of 1234 and 9 at the end show.
        GameServerStandIn.User user = registeredUser("dana", 55);
        user.Songs.put("3:2", new int[] {1234, 9});
        // Starts from empty preferences apart from CodePassed, so no earlier account is signed in
        // on the device.
        prefs().edit().clear().putBoolean("CodePassed", true).commit();
        ConnectMenu connect = Robolectric.buildActivity(ConnectMenu.class).setup().get();
        type(connect, R.id.connect_UserName, "dana");
        type(connect, R.id.connect_Password, "secret1");
        connect.findViewById(R.id.connect_LoginWithoutFacebook).performClick();
        // The login runs against the server after the click, so the test waits until the screen
        // finishes before reading what was stored.
        waitFor(connect::isFinishing);
        UserManager manager = new UserManager(app);
        assertTrue(manager.LoginStatus());
        assertEquals(55, manager.getScores());
        assertEquals(7, prefs().getInt("ServerID", 0));
        assertEquals(".MainActivity", startedClass(connect));
        // The song records are stored after the screen has already finished, so they get a
        // separate wait.
        waitFor(() -> manager.GetBestTimeBySongLevelAndNumberInInt(3, 2) == 1234);
        assertEquals("9", manager.GetBestClicksBySongLevelAndNumber(3, 2));
    }

    @Test
    public void aWrongPasswordSignsNobodyIn() throws Exception {
        registeredUser("dana", 55);
        prefs().edit().clear().putBoolean("CodePassed", true).commit();
        ConnectMenu connect = Robolectric.buildActivity(ConnectMenu.class).setup().get();
        type(connect, R.id.connect_UserName, "dana");
        type(connect, R.id.connect_Password, "wrong");
        connect.findViewById(R.id.connect_LoginWithoutFacebook).performClick();
        // The wrong password produces this toast text, while the screen stays open and no account
        // is stored.
        waitFor(() -> "User Doesn't Exist".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new UserManager(app).LoginStatus());
        assertFalse(connect.isFinishing());
    }

    /**
     * Fills all four registration fields and presses send; valid input only opens a confirmation
     * dialog, and invalid input only shows a toast.
     */
    private RegisterNewUserActivity register(String name, String email, String password, String confirm) {
        RegisterNewUserActivity screen = Robolectric.buildActivity(RegisterNewUserActivity.class).setup().get();
        type(screen, R.id.RegisterNewUser_UserName, name);
        type(screen, R.id.RegisterNewUser_Email, email);
        type(screen, R.id.RegisterNewUser_Password1, password);
        type(screen, R.id.RegisterNewUser_Password2, confirm);
        screen.findViewById(R.id.RegisterNewUser_SendButton).performClick();
        return screen;
    }

    @Test
    public void registeringANewNameCreatesItAndSignsIn() throws Exception {
        // The device's 12 SuzCoins must reach the new server account, as the assertion on Coins
        // checks.
        prefs().edit().putInt("SuzCoins", 12).commit();
        RegisterNewUserActivity screen = register("newbie", "newbie@mail.com", "pass12", "pass12");
        // Confirming the details dialog is what sends the registration.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals(12, server.Users.get("newbie").Coins);
        assertEquals("Welcome to Suzzle!", ShadowToast.getTextOfLatestToast());
        assertEquals("newbie", new UserManager(app).getUserName());
        assertTrue(new UserManager(app).LoginStatus());
        assertEquals(".MainActivity", startedClass(screen));
    }

    @Test
    public void aTakenNameReturnsToConnectMenu() throws Exception {
        registeredUser("dana", 5);
        prefs().edit().clear().putBoolean("CodePassed", true).commit();
        // A taken name finishes the screen, sends the user back to ConnectMenu and stores no
        // login.
        RegisterNewUserActivity screen = register("dana", "dana@mail.com", "pass12", "pass12");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals("User Already Existed", ShadowToast.getTextOfLatestToast());
        assertEquals(".ConnectMenu", startedClass(screen));
        assertFalse(new UserManager(app).LoginStatus());
    }

    @Test
    public void theRegistrationFieldsAreChecked() {
        // Each row holds name, email, password, confirmation and the expected toast. Together they
        // show a 3-character name is refused, 3- and 13-character passwords are refused, a
        // mismatched confirmation, an apostrophe and an email without a dotted domain are refused.
        // The 12-character password afterwards is accepted, so 12 is the upper bound.
        String[][] cases = {
            {"", "a@b.com", "pass12", "pass12", "Some fields are empty"},
            {"abc", "a@b.com", "pass12", "pass12", "UserName has to be at least 4 characters"},
            {"abcd", "a@b.com", "abc", "abc", "Password has to be more than 4 chars"},
            {"abcd", "a@b.com", "abcdefghijklm", "abcdefghijklm", "Password max length is 12 chars"},
            {"abcd", "a@b.com", "pass12", "pass13", "Password and confirmed password are not the same."},
            {"ab'cd", "a@b.com", "pass12", "pass12", " This sign (') can't be used!"},
            {"abcd", "a@b", "pass12", "pass12", "Invalid Email address. Please try again."},
        };
        for (String[] c : cases) {
            register(c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // Clears the recorded toasts so that shownToastCount counts only the valid attempt below.
        ShadowToast.reset();
        register("abcd", "a@b.com", "abcdefghijkl", "abcdefghijkl");
        assertEquals("Confirm your details:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, ShadowToast.shownToastCount());
        RegisterNewUserActivity screen = Robolectric.buildActivity(RegisterNewUserActivity.class).setup().get();
        screen.findViewById(R.id.RegisterNewUser_BackButton).performClick();
        assertEquals(".ConnectMenu", startedClass(screen));
    }

    @Test
    public void theProfileShowsTheAccountAndLogoutUploadsTheCoinsAndRemovesTheUser() throws Exception {
        GameServerStandIn.User user = registeredUser("dana", 40);
        // Zeroing the server's coins makes the logout upload visible when the value becomes 70.
        user.Coins = 0;
        UserManager manager = new UserManager(app);
        // One record at level 3 song 2 in 1500 with 8 clicks: the page shows 70 coins, the 40
        // registered plus 30 earned, and names that song Forever Young.
        manager.UpdateSongBestTime(3, 2, 1500, 8);
        manager.AddScores(3, 1500, 8, 4);
        manager.setLastLevelAndSongNumber(3, 2);
        SuzzleProfilepage profile = Robolectric.buildActivity(SuzzleProfilepage.class).setup().get();
        assertEquals("Hello dana", text(profile, R.id.SuzzleProfile_TextView_UserName));
        assertEquals("SuzCoins: 70\nIn your last game, you earned: 30S.C", text(profile, R.id.SuzzleProfile_TextView_SuzCoins));
        assertEquals("Last song was Forever Young", text(profile, R.id.SuzzleProfile_TextView_LastSong));

        profile.findViewById(R.id.SuzzleProfilePage_LogoutButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logout uploads the coins and then resets the local best time to MAXTIME_VALUE.
        waitFor(() -> user.Coins == 70);
        assertFalse(manager.LoginStatus());
        assertEquals(UserManager.MAXTIME_VALUE, manager.GetBestTimeBySongLevelAndNumberInInt(3, 2));
        assertEquals(".MainActivity", startedClass(profile));

        profile = Robolectric.buildActivity(SuzzleProfilepage.class).setup().get();
        profile.findViewById(R.id.SuzzleProfilePage_HomeButton).performClick();
        assertEquals(".MainActivity", startedClass(profile));
    }

    @Test
    public void facebookSignsInRegistersLogsInAndLogsOutLocally() throws Exception {
        // The Facebook sign-in takes its ID and name from these properties, as the assertions on
        // the ID and the greeting show.
        System.setProperty("facebook.id", "fb42");
        System.setProperty("facebook.name", "Fay Book");
        prefs().edit().putInt("SuzCoins", 9).commit();
        ConnectMenu connect = Robolectric.buildActivity(ConnectMenu.class).setup().get();
        connect.findViewById(R.id.connect_LoginWithFacebook).performClick();
        assertEquals(".FBProfile", startedClass(connect));

        FBProfile profile = Robolectric.buildActivity(FBProfile.class).setup().get();
        // The SuzCoins line is filled by the registration task, so the test waits for it to begin
        // with the device's 9 coins.
        waitFor(() -> text(profile, R.id.fbprofile_SuzCoins).startsWith("SuzCoins: 9\n"));
        assertEquals("Hello Fay Book", text(profile, R.id.greeting));
        assertEquals("Fay Book", server.Users.get("fb42").FacebookName);
        UserManager manager = new UserManager(app);
        assertTrue(manager.FacebookIsRegistered());
        assertEquals("fb42", manager.GetFacebookID());
        assertEquals("Fay Book", manager.getUserName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Welcome Fay Book", text(main, R.id.MainActivity_TextViewUserName));
        // Once a Facebook account is registered, MainActivity's Connect button leads to FBProfile
        // instead of the plain login.
        main.findViewById(R.id.MainActivity_Connect).performClick();
        assertEquals(".FBProfile", startedClass(main));

        // With a live session the same button logs out, clears the login and returns to
        // MainActivity.
        profile.findViewById(R.id.login_button).performClick();
        assertFalse(manager.LoginStatus());
        assertEquals(".MainActivity", startedClass(profile));
    }

    @Test
    public void withoutAFacebookAccountNobodyIsSignedIn() {
        // No Facebook account is available here, so the click takes the failed branch, shows the
        // toast and stores no login.
        FBProfile profile = Robolectric.buildActivity(FBProfile.class).setup().get();
        profile.findViewById(R.id.login_button).performClick();
        assertEquals("Facebook sign-in failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new UserManager(app).LoginStatus());
    }

    @Test
    public void theEntranceCounterIsKeptUntilTheServerConfirms() throws Exception {
        // The device claims a signed-in account that the server does not have yet, so the first
        // upload must end in ERROR.
        prefs().edit().putString("UserName", "ghost").putBoolean("signed", true).commit();
        Server.SuzzleEnteranceUpdater updater = new Server.SuzzleEnteranceUpdater(app);
        updater.IncreaseEnteranceCounter();
        updater.execute();
        waitFor(() -> updater.GetSendingStatusValue() == Server.GenericServer.ERROR);
        // After the failure the counter of 1 is still stored for a later retry.
        assertEquals(1, app.getSharedPreferences("SuzzleEnteranceUpdater", 0).getInt("Enterances", 0));

        GameServerStandIn.User ghost = registeredUser("ghost", 0);
        // This updater does not increase the counter, so it sends the stored 1; after the server
        // confirms it, the key is removed.
        new Server.SuzzleEnteranceUpdater(app).execute();
        waitFor(() -> !app.getSharedPreferences("SuzzleEnteranceUpdater", 0).contains("Enterances"));
        assertEquals(1, ghost.Entrances);
    }

    @Test
    public void theWinnerPageUploadsTheSongEntryAndCoinsOfARegisteredUser() throws Exception {
        GameServerStandIn.User user = registeredUser("dana", 10);
        // A win at level 1 song 8 in 1200 with 5 clicks; opening WinnerActivity uploads the entry,
        // and the coins go from 10 to 50, matching the 40 a first record pays in GameTest.
        new Support.WinnerManager(Robolectric.buildActivity(Level1Activity.class).get(), "Paradise", 3)
                .IntentAfterWin(1, 8, 1200, 5);
        Robolectric.buildActivity(WinnerActivity.class).setup();
        waitFor(() -> user.Songs.containsKey("1:8") && user.Coins == 50);
        assertEquals(1200, user.Songs.get("1:8")[0]);
        assertEquals(5, user.Songs.get("1:8")[1]);
    }
}
