/*
 * Covers the menu's side screens and the background music: the music toggle, the rule that music
 * stops only when the last visible screen stops, the expandable app list with its store links, the
 * credits text and the ad screen. Before each test every screen's static visibility flag is
 * cleared, because earlier tests may leave some set. The list helpers idle the main looper first,
 * so pending layout work runs before rows are read.
 */
package com.lordelor.quotes.aristotle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuExtrasTest extends AppTestBase {

    @Before
    public void noScreenIsVisible() {
        // A chained assignment gives every flag the value of the rightmost one, false; a flag left
        // true would make a stopping screen think another screen is still visible.
        MainActivity.isVisible = QuotesActivity.isVisible = QuoteActivity.isVisible = FavoritesListActivity.isVisible
                = FavoriteActivity.isVisible = FavoriteEmptyActivity.isVisible = RandomActivity.isVisible
                = BioActivity.isVisible = PuzzleActivity.isVisible = AppListActivity.isVisible = BooksActivity.isVisible
                = BookActivity.isVisible = CreditsActivity.isVisible = AdActivity.isVisible = false;
    }

    @Test
    public void musicButtonPlaysAndStopsTheSymphony() {
        Button music = launch().findViewById(R.id.bMusic);

        // One click both starts playback and turns on looping, and the label flips to offer the
        // opposite action.
        music.performClick();
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertTrue(MainActivity.mediaPlayer.isLooping());
        assertEquals("Music off", music.getText().toString());

        music.performClick();
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertEquals("Music on", music.getText().toString());
    }

    @Test
    public void musicStopsOnlyWhenTheLastVisibleScreenStops() {
        // The menu is built directly rather than through launch(), so the test can drive each
        // lifecycle step by hand.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bMusic).performClick();

        // Android resumes the next screen before it stops the one it leaves.
        main.pause();
        // setup() resumes the quotes menu and sets its flag before main stops, so main's onStop
        // sees a visible screen and leaves the music playing.
        ActivityController<QuotesActivity> quotes = Robolectric.buildActivity(QuotesActivity.class).setup();
        main.stop();
        assertTrue(MainActivity.mediaPlayer.isPlaying());

        // Leaving the app from the quotes menu stops the music.
        quotes.pause().stop();
        assertFalse(MainActivity.mediaPlayer.isPlaying());
        assertFalse(MainActivity.isMediaPlayerStarted);

        // Restarting and resuming the menu makes it read the cleared started flag, so its label
        // offers to turn the music on.
        main.restart().resume();
        assertEquals("Music on", text(main.get(), R.id.bMusic));
    }

    @Test
    public void musicOffStopsTheSymphonyAfterTheMenuIsRebuilt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bMusic).performClick();
        // The player is kept here because the rebuilt menu reaches the same static player and must
        // stop this very one.
        MediaPlayer playing = MainActivity.mediaPlayer;

        // Android may destroy the menu under another screen and build it again on the way back.
        main.pause();
        Robolectric.buildActivity(QuotesActivity.class).setup();
        // destroy() ends this menu instance while the static player keeps playing.
        main.stop().destroy();
        Button music = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.bMusic);
        // The new menu instance never started the music itself, yet its label says off because it
        // reads the static started state.
        assertEquals("Music off", music.getText().toString());

        music.performClick();
        assertFalse(playing.isPlaying());
    }

    private static RecyclerView appList() {
        AppListActivity apps = press(launch(), R.id.bApps, AppListActivity.class);
        return apps.findViewById(R.id.recyclerview);
    }

    /** The rows the list shows now, each header as "+title" or "-title". */
    private static List<String> rows(RecyclerView list) {
        // Idling runs pending main-thread work, so the adapter's latest changes are laid out
        // before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> rows = new ArrayList<>();
        // Only attached children are read, so a long expanded list may show fewer rows than its
        // adapter holds.
        for (int i = 0; i < list.getChildCount(); ++i) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.header_title);
            // A row without a header title is a plain app row, and that row is itself a TextView.
            if (title == null) {
                rows.add(((TextView) row).getText().toString());
            } else {
                // The sign comes from the toggle's drawable: circle_plus gives "+" and any other
                // drawable gives "-".
                rows.add((shadowOf(((ImageView) row.findViewById(R.id.btn_expand_toggle)).getDrawable()).getCreatedFromResId() == R.drawable.circle_plus ? "+" : "-") + title.getText());
            }
        }
        return rows;
    }

    private static void toggle(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would end the test with a NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_expand_toggle).performClick();
    }

    @Test
    public void appsListExpandsAHeaderAndOpensTheStorePage() {
        RecyclerView list = appList();
        // All five headers start collapsed.
        assertEquals(Arrays.asList("+Quotes", "+Anecdotes", "+Apps", "+History Books", "+Literature"), rows(list));

        toggle(list, 0);
        assertEquals(Arrays.asList("-Quotes", "Buddha", "Inspirational quotes", "Plato", "Carl Jung", "+Anecdotes"),
                rows(list).subList(0, 6));

        // Child 3 is the third app under the expanded Quotes header, and its click opens a market:
        // URI for that app's store page.
        list.getChildAt(3).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lordelor.quotes.plato", store.getDataString());

        // Toggling the same header again removes its child rows and returns the list to its first
        // state.
        toggle(list, 0);
        assertEquals(Arrays.asList("+Quotes", "+Anecdotes", "+Apps", "+History Books", "+Literature"), rows(list));
    }

    @Test
    public void collapsingAHeaderBelowAnExpandedOneRestoresTheList() {
        RecyclerView list = appList();
        toggle(list, 0);
        List<String> before = rows(list);

        // Anecdotes follows the four Quotes apps.
        toggle(list, 5);
        assertEquals("-Anecdotes", rows(list).get(5));
        toggle(list, 5);

        // Equal lists show that collapsing Anecdotes removed only its own rows and left the Quotes
        // children above in place.
        assertEquals(before, rows(list));
    }

    @Test
    public void creditsShowWhoTheQuotesAndMusicAreBy() {
        CreditsActivity credits = press(launch(), R.id.bCredits, CreditsActivity.class);

        assertTrue(text(credits, R.id.frontText).contains("Aristotle"));
        assertTrue(text(credits, R.id.frontText).contains("Beethoven, Symphony No. 9"));
    }

    @Test
    public void adScreenShowsItsBannerAndBackReturns() {
        QuoteActivity quote = press(press(launch(), R.id.bQuotes, QuotesActivity.class), R.id.bQuote, QuoteActivity.class);
        // With the generator always drawing 0, the Next press opens the ad screen instead of the
        // next quote.
        quote.randomGenerator = ALWAYS_ZERO;
        quote.findViewById(R.id.bNext).performClick();
        AdActivity ad = started(quote, AdActivity.class);

        // instanceof also proves the view exists, since null is never an instance.
        assertTrue(ad.findViewById(R.id.adView) instanceof AdView);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.adView).getVisibility());
        ad.onBackPressed();
        assertTrue(ad.isFinishing());
    }
}
