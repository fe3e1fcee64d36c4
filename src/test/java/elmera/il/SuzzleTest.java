package elmera.il;

import static org.robolectric.Shadows.shadowOf;

import GameServer.GameServerStandIn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * Does the device's part for every test: a signing certificate, a connected Wi-Fi network, media
 * info for every sound, and the game-server stand-in on a loopback port. Tests begin behind the
 * invitation check, with the flag that a passed check leaves.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SuzzleTest {

    protected GameServerStandIn server;
    protected Application app;

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GameServerStandIn(0);
        System.setProperty("suzzle.server", server.Address());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("elmera.il").signatures =
                new Signature[] {new Signature("0a0b0c")};
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        prefs().edit().putBoolean("CodePassed", true).commit();
    }

    @After
    public void stopServer() {
        server.Stop();
        System.clearProperty("facebook.id");
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("UserManager", Context.MODE_PRIVATE);
    }

    /** A user known to the server stand-in and signed in on the device. */
    protected GameServerStandIn.User registeredUser(String name, int coins) {
        GameServerStandIn.User user = new GameServerStandIn.User();
        user.Password = "secret1";
        user.ID = 7;
        user.Coins = coins;
        server.Users.put(name, user);
        prefs().edit().putString("UserName", name).putBoolean("signed", true).putInt("SuzCoins", coins).commit();
        return user;
    }

    /** Runs the main looper until the condition holds, while AsyncTasks talk to the server. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    protected static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getShortClassName();
    }
}
