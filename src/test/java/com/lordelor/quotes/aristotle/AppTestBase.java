/*
 * Shared base for the Robolectric tests. It resets the app's static state before each test and
 * offers helpers that start screens from real intents, remember their controllers for later
 * lifecycle steps, and read back texts, drawables and shared text. launch() uses the package's
 * launch intent. press() clicks a view and, through started(), builds whichever screen that click
 * asked for. built() records every controller in a static map that controller() looks up.
 */
package com.lordelor.quotes.aristotle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Reaches screens as a user does: MainActivity from the launcher, then by pressing buttons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** A generator that always draws 0: the presses that show an ad now and then show it now. */
    static final Random ALWAYS_ZERO = new Random() {
        // Every nextInt(bound) call returns 0 whatever the bound, while other Random methods keep
        // their inherited behaviour.
        @Override
        public int nextInt(int bound) {
            return 0;
        }
    };

    /** A generator that never draws 0. */
    static final Random NEVER_ZERO = new Random() {
        @Override
        public int nextInt(int bound) {
            // This returns the largest allowed value, so a bound of 10 draws 9, and the
            // random-screen test relies on it to reach the last quote; with a bound of 1 it
            // returns 0 after all.
            return bound - 1;
        }
    };

    /** The controller of each screen that launch() or started() built, to pause and resume it. */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void setUpHost() {
        // The map is static and keyed by activity, so it is emptied to drop the controllers of an
        // earlier test's screens.
        controllers.clear();
        // The host has no sound device: a media info lets MediaPlayer.create prepare the track.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Static state outlives a test in the same sandbox.
        MainActivity.mediaPlayer = null;
        MainActivity.isMediaPlayerStarted = false;
        // The index is reset so that the quote screen opens on the first quote, which the stepping
        // and wrapping tests expect as index 0.
        QuoteActivity.currentIndex = 0;
    }

    static MainActivity launch() {
        // The intent is resolved through the package manager, so the test checks the manifest's
        // launcher entry rather than naming the menu directly.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the returned menu is
        // resumed.
        return built(Robolectric.buildActivity(MainActivity.class, launch).setup());
    }

    static <T extends Activity> T press(Activity from, int viewId, Class<T> next) {
        // performClick runs the listener synchronously, so any startActivity call is already
        // recorded when started() reads it.
        from.findViewById(viewId).performClick();
        return started(from, next);
    }

    static <T extends Activity> T started(Activity from, Class<T> next) {
        // getNextStartedActivity consumes the oldest intent not yet read, so each click that
        // starts a screen is paired with exactly one read.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent the app sent, so its extras reach the new
        // screen as they would on a device.
        return built(Robolectric.buildActivity(next, intent).setup());
    }

    private static <T extends Activity> T built(ActivityController<T> controller) {
        // Keyed by the activity instance, so controller(screen) can later pause and resume that
        // same screen; for a screen built elsewhere, controller() returns null.
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    static ActivityController<?> controller(Activity screen) {
        return controllers.get(screen);
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    static int icon(Activity activity, int viewId) {
        // getCreatedFromResId gives the drawable resource the image was set from, so tests compare
        // it with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    /** The text that a press of viewId hands to the "Send to" chooser. */
    static String shared(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // The app's send intent arrives wrapped in a chooser, so the chooser is checked first and
        // the ACTION_SEND intent is unpacked from its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    static ArrayList<Quote> quotes() throws Exception {
        ArrayList<Quote> quotes = new ArrayList<>();
        // This goes through the app's own loader, and tests call it before they touch
        // AppData.mDatabaseHelper.
        AppData.loadQuotes(RuntimeEnvironment.getApplication(), quotes);
        return quotes;
    }
}
