/*
 * Drives the app under Robolectric for the activity tests: start builds a fresh MainActivity
 * through create, start and resume, choose performs a drawer item and advances the main looper,
 * and page and subtitle read back what is on screen. Every start makes a new activity, so a second
 * call checks what the app restores.
 */
package processing.test.trigonometrycircleandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.robolectric.Robolectric;

import processing.test.trigonometrycircleandroid.ui.activities.MainActivity;

/**
 * Starts the app and taps its drawer entries, as a user does.
 */
public final class TestApp {
    private TestApp() {
    }

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps a drawer entry and waits out the delay before the page switch.
     */
    public static void choose(MainActivity activity, int itemId) {
        drawerMenu(activity).performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static Menu drawerMenu(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();
    }

    public static Fragment page(MainActivity activity) {
        // The shown page is looked up by the "fragment" tag, so this returns null when no fragment
        // was added under that tag.
        return activity.getSupportFragmentManager().findFragmentByTag("fragment");
    }

    public static String subtitle(MainActivity activity) {
        // toString drops the colour spans, so tests that check the colour read the Spanned
        // subtitle themselves.
        return activity.getSupportActionBar().getSubtitle().toString();
    }
}
