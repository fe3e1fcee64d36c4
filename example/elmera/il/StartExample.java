/*
 * Boots the app under Robolectric as a first launch on a device would, then prints what the main
 * screen shows. The test starts a GameServerStandIn and publishes its address in the suzzle.server
 * system property, gives the package a signature and a connected Wi-Fi network, and then launches
 * whatever activity the package's launch intent names. After three seconds of main-looper time it
 * follows the activity that the first screen started and builds it. It prints that screen's
 * visible texts and buttons, then any prompt dialog still showing, and stops the server.
 */
package elmera.il;

import static org.robolectric.Shadows.shadowOf;

import GameServer.GameServerStandIn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts Suzzle under Robolectric as a first start on a device would, and prints the main screen.
 * Robolectric is the host: this class only does the device's part (a signing certificate and a
 * connected Wi-Fi network) and starts the game-server stand-in on this machine.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameServerStandIn server = new GameServerStandIn(0);
        // Set before any activity is built, so app code that runs during the launch below can
        // already see the address.
        System.setProperty("suzzle.server", server.Address());
        // The package info is given a one-entry signature array, so code that reads the package's
        // signatures finds one instead of none.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("elmera.il").signatures =
                new Signature[] {new Signature("0a0b0c")};
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports Wi-Fi as both available and connected, so a connectivity check made at startup
        // sees a working network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // Taking the entry activity from the launch intent follows the manifest instead of
        // hard-coding a class; Class.forName turns the component name into the class to build.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("elmera.il");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + splash.getLocalClassName());
        // Advances the main looper's clock by three seconds so delayed work posted by the first
        // screen runs; if nothing was started in that time, next is null and the following line
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        System.out.println("Main screen (" + main.getLocalClassName() + "):");
        print(main.findViewById(android.R.id.content));
        // Only the newest alert dialog is examined, and only while it is still showing; its
        // userInput field hint and positive button text are printed.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        if (prompt != null && prompt.isShowing()) {
            System.out.println("Prompt: " + shadowOf(prompt).getTitle() + " " + shadowOf(prompt).getMessage());
            EditText code = prompt.findViewById(R.id.userInput);
            System.out.println("  field: " + code.getHint());
            System.out.println("  button: " + prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        }
        server.Stop();
    }

    /**
     * Depth-first walk in child order: groups only recurse, and leaves print only if they are
     * TextViews that are themselves VISIBLE. Visibility is not checked on groups, so a visible
     * leaf inside a hidden group is still printed. Buttons are tagged as buttons, since Button
     * extends TextView.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + (view instanceof Button ? "button: " : "text: ") + ((TextView) view).getText());
        }
    }
}
