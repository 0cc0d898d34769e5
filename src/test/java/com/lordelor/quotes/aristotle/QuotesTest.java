/*
 * Walks the quote screens as a user would: the quotes menu, the ordered quote viewer, the random
 * viewer, the favourites list and viewer, and the empty-favourites screen. Tests set each screen's
 * randomGenerator to NEVER_ZERO or ALWAYS_ZERO to decide whether a press moves on or opens the ad
 * screen. Favourite flags live in the database behind AppData.mDatabaseHelper. Tests seed them
 * with updateQuote(index, 1), read them with loadQuote, and pause and resume a saved screen to
 * replay a return to it.
 */
package com.lordelor.quotes.aristotle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.Supplier;

public class QuotesTest extends AppTestBase {

    private static QuotesActivity quotesMenu() {
        return press(launch(), R.id.bQuotes, QuotesActivity.class);
    }

    @Test
    public void quotesMenuOpensEachScreen() {
        QuotesActivity menu = quotesMenu();

        // Each press reads the newest started intent, so the same menu can be pressed again
        // without being rebuilt.
        press(menu, R.id.bQuote, QuoteActivity.class);
        press(menu, R.id.bRandom, RandomActivity.class);
        // With no favourites stored, the Favorites button opens the empty screen rather than the
        // list.
        FavoriteEmptyActivity empty = press(menu, R.id.bFavorites, FavoriteEmptyActivity.class);
        assertEquals("No favorites yet ...", text(empty, R.id.frontText));
    }

    @Test
    public void quoteScreenStepsThroughQuotesInOrder() throws Exception {
        ArrayList<Quote> quotes = quotes();
        QuoteActivity screen = press(quotesMenu(), R.id.bQuote, QuoteActivity.class);
        // NEVER_ZERO keeps every press on the quotes; with ALWAYS_ZERO the same presses would open
        // the ad screen.
        screen.randomGenerator = NEVER_ZERO;

        // The shown text is the quote, then CRLF, then the author name.
        assertEquals(quotes.get(0).mQuote + "\r\nAristotle", text(screen, R.id.textContainer));
        int background = icon(screen, R.id.image);
        screen.findViewById(R.id.bNext).performClick();
        assertEquals(quotes.get(1).mQuote + "\r\nAristotle", text(screen, R.id.textContainer));
        // Each step changes the background image as well as the text.
        assertNotEquals(background, icon(screen, R.id.image));
        screen.findViewById(R.id.bPrevious).performClick();
        assertEquals(quotes.get(0).mQuote + "\r\nAristotle", text(screen, R.id.textContainer));

        // Now and then the ad screen opens instead, and the quote stays.
        screen.randomGenerator = ALWAYS_ZERO;
        screen.findViewById(R.id.bNext).performClick();
        started(screen, AdActivity.class);
        // The index stays 0: the press that opened the ad neither advanced nor wrapped.
        assertEquals(0, QuoteActivity.currentIndex);
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() throws Exception {
        int last = quotes().size() - 1;
        QuoteActivity screen = press(quotesMenu(), R.id.bQuote, QuoteActivity.class);
        screen.randomGenerator = NEVER_ZERO;

        // Previous from index 0 wraps to the last quote, so with 40 quotes it lands on 39, and
        // Next from there returns to 0.
        screen.findViewById(R.id.bPrevious).performClick();
        assertEquals(last, QuoteActivity.currentIndex);
        screen.findViewById(R.id.bNext).performClick();
        assertEquals(0, QuoteActivity.currentIndex);
    }

    @Test
    public void starKeepsTheFavouriteAcrossLaunches() {
        QuotesActivity menu = quotesMenu();
        QuoteActivity screen = press(menu, R.id.bQuote, QuoteActivity.class);
        // A fresh database has no favourites, so the first quote starts with the outline star.
        assertEquals(R.drawable.star_outline, icon(screen, R.id.fab_star));

        screen.findViewById(R.id.fab_star).performClick();
        assertEquals(R.drawable.star, icon(screen, R.id.fab_star));

        // Back on the menu, Favorites lists the new favourite.
        controller(menu).pause().resume();
        // The menu's pause and resume replay a return to it, after which Favorites must open the
        // list instead of the empty screen.
        FavoritesListActivity list = press(menu, R.id.bFavorites, FavoritesListActivity.class);
        assertEquals(1, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());

        // A new launch reads the flag back from the database.
        assertEquals(R.drawable.star, icon(press(quotesMenu(), R.id.bQuote, QuoteActivity.class), R.id.fab_star));

        // Pressed again, the star clears the flag.
        screen.findViewById(R.id.fab_star).performClick();
        // The older screen still works after newer screens were built over it, and its press
        // writes 0 back.
        assertEquals(R.drawable.star_outline, icon(screen, R.id.fab_star));
        // With the only favourite cleared, the menu opens the empty screen again.
        press(quotesMenu(), R.id.bFavorites, FavoriteEmptyActivity.class);
    }

    @Test
    public void shareSendsTheShownQuote() {
        QuoteActivity screen = press(quotesMenu(), R.id.bQuote, QuoteActivity.class);

        // The share text is the shown text followed by a blank line and the store link.
        assertEquals(text(screen, R.id.textContainer)
                        + "\r\n\r\nhttps://play.google.com/store/apps/details?id=com.lordelor.quotes.aristotle",
                shared(screen, R.id.fab_share));
    }

    @Test
    public void volumeSpeaksTheShownQuote() {
        QuoteActivity screen = press(quotesMenu(), R.id.bQuote, QuoteActivity.class);

        screen.findViewById(R.id.fab_volume).performClick();

        assertEquals(text(screen, R.id.textContainer), shadowOf(screen.tts).getLastSpokenText());
        // QUEUE_FLUSH replaces anything still being spoken rather than queueing behind it.
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(screen.tts).getQueueMode());
    }

    /** Back from the share chooser or the ad screen, the play button still speaks. */
    private static void speaksAfterAPause(Activity screen, Supplier<TextToSpeech> tts) {
        // Pausing and resuming replays a return from the chooser or the ad screen, and the engine
        // must survive it.
        ActivityController<?> controller = controller(screen).pause().resume();
        screen.findViewById(R.id.fab_volume).performClick();
        // The supplier reads the field on each call, so a screen that replaces its engine on
        // resume is checked against the current one.
        assertFalse(shadowOf(tts.get()).isShutdown());
        assertEquals(text(screen, R.id.textContainer), shadowOf(tts.get()).getLastSpokenText());

        // After the full teardown the engine must be shut down.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(tts.get()).isShutdown());
    }

    @Test
    public void speechOutlivesAPauseOnEachQuoteScreen() throws Exception {
        // Loaded first so that AppData.mDatabaseHelper is ready before a favourite is seeded.
        quotes();
        // Index 4 is flagged so that the favourites list has one row to open.
        AppData.mDatabaseHelper.updateQuote(4, 1);
        QuotesActivity menu = quotesMenu();

        QuoteActivity quote = press(menu, R.id.bQuote, QuoteActivity.class);
        speaksAfterAPause(quote, () -> quote.tts);
        RandomActivity random = press(menu, R.id.bRandom, RandomActivity.class);
        speaksAfterAPause(random, () -> random.tts);
        FavoritesListActivity list = press(menu, R.id.bFavorites, FavoritesListActivity.class);
        // Clicking row 0 opens the viewer on that single favourite.
        shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(0);
        FavoriteActivity favorite = started(list, FavoriteActivity.class);
        speaksAfterAPause(favorite, () -> favorite.tts);
    }

    @Test
    public void randomScreenPicksAnotherQuoteAndItsStar() throws Exception {
        ArrayList<Quote> quotes = quotes();
        // The last quote is flagged so the star can be checked on the draw that NEVER_ZERO gives.
        AppData.mDatabaseHelper.updateQuote(quotes.size() - 1, 1);
        RandomActivity screen = press(quotesMenu(), R.id.bRandom, RandomActivity.class);
        // The first quote comes from the real generator, and currentIndex tells which one it was.
        assertEquals(quotes.get(RandomActivity.currentIndex).mQuote + "\r\nAristotle", text(screen, R.id.textContainer));

        // NEVER_ZERO draws the last quote, which is a favourite.
        screen.randomGenerator = NEVER_ZERO;
        screen.findViewById(R.id.fab_check).performClick();
        assertEquals(quotes.get(quotes.size() - 1).mQuote + "\r\nAristotle", text(screen, R.id.textContainer));
        assertEquals(R.drawable.star, icon(screen, R.id.fab_star));

        screen.findViewById(R.id.fab_star).performClick();
        assertEquals(R.drawable.star_outline, icon(screen, R.id.fab_star));
        // Unstarring writes 0 back to that database row.
        assertEquals(0, AppData.mDatabaseHelper.loadQuote(quotes.size() - 1).mFavoriteId);

        screen.randomGenerator = ALWAYS_ZERO;
        screen.findViewById(R.id.fab_check).performClick();
        started(screen, AdActivity.class);
    }

    @Test
    public void favouritesListOpensTheTappedFavourite() throws Exception {
        ArrayList<Quote> quotes = quotes();
        // Indexes 2 and 5 are flagged, and the list orders them by index, so row 1 is quote 5.
        AppData.mDatabaseHelper.updateQuote(2, 1);
        AppData.mDatabaseHelper.updateQuote(5, 1);
        FavoritesListActivity list = press(quotesMenu(), R.id.bFavorites, FavoritesListActivity.class);

        ListView listView = list.findViewById(R.id.listview);
        // The adapter's items print as their quote text.
        assertEquals(quotes.get(5).mQuote, listView.getAdapter().getItem(1).toString());
        shadowOf(listView).performItemClick(1);

        FavoriteActivity favorite = started(list, FavoriteActivity.class);
        assertEquals(quotes.get(5).mQuote + "\r\nAristotle", text(favorite, R.id.textContainer));
    }

    @Test
    public void favouriteViewerStepsAndDeletesDownToTheEmptyScreen() throws Exception {
        ArrayList<Quote> quotes = quotes();
        AppData.mDatabaseHelper.updateQuote(2, 1);
        AppData.mDatabaseHelper.updateQuote(5, 1);
        FavoritesListActivity list = press(quotesMenu(), R.id.bFavorites, FavoritesListActivity.class);
        // Row 0 is quote 2, the first favourite.
        shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(0);
        FavoriteActivity screen = started(list, FavoriteActivity.class);
        screen.randomGenerator = NEVER_ZERO;

        // Previous from the first favourite wraps to the last, quote 5, and Next then wraps back
        // to quote 2.
        screen.findViewById(R.id.bPrevious).performClick();
        assertEquals(quotes.get(5).mQuote + "\r\nAristotle", text(screen, R.id.textContainer));
        screen.findViewById(R.id.bNext).performClick();
        assertEquals(quotes.get(2).mQuote + "\r\nAristotle", text(screen, R.id.textContainer));

        // Deleting quote 2 clears its flag, and the viewer moves on to the remaining favourite,
        // quote 5.
        screen.findViewById(R.id.fab_delete).performClick();
        assertEquals(quotes.get(5).mQuote + "\r\nAristotle", text(screen, R.id.textContainer));
        assertEquals(0, AppData.mDatabaseHelper.loadQuote(2).mFavoriteId);
        // Back on the list, the deleted favourite is gone.
        controller(list).pause().resume();
        // After its pause and resume the list holds one row, quote 5.
        ListView listView = list.findViewById(R.id.listview);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(quotes.get(5).mQuote, listView.getAdapter().getItem(0).toString());

        // The last delete leaves the empty screen, not this one, to come back to.
        screen.findViewById(R.id.fab_delete).performClick();
        // With no favourites left, the viewer opens the empty screen and finishes itself.
        started(screen, FavoriteEmptyActivity.class);
        assertTrue(screen.isFinishing());
        // A freshly launched menu also sees no favourites.
        press(quotesMenu(), R.id.bFavorites, FavoriteEmptyActivity.class);
    }

    @Test
    public void databaseRowsAreKeptAndChangedOneAtATime() throws Exception {
        ArrayList<Quote> quotes = quotes();
        DatabaseHelper db = AppData.mDatabaseHelper;

        // Rows are indexed from 0, so an index equal to the quote count lies past the end and
        // loads null.
        assertNull(db.loadQuote(quotes.size()));
        // updateQuote returns the number of rows it changed, exactly one.
        assertEquals(1, db.updateQuote(3, 1));
        // Neighbours 2 and 4 keep 0, so the update touched only row 3.
        assertEquals(0, db.loadQuote(2).mFavoriteId);
        assertEquals(0, db.loadQuote(4).mFavoriteId);

        // A second load keeps the stored flag rather than seeding the row again.
        assertEquals(1, quotes().get(3).mFavoriteId);
    }

    @Test
    public void favouriteQuotesAreOnlyTheFlaggedInOrder() throws Exception {
        ArrayList<Quote> quotes = quotes();
        // Flagged out of order, 7 then 1, to show that the result follows quote order rather than
        // the order of flagging.
        AppData.mDatabaseHelper.updateQuote(7, 1);
        AppData.mDatabaseHelper.updateQuote(1, 1);

        ArrayList<Quote> favorites = new ArrayList<>();
        AppData.loadFavoriteQuotes(RuntimeEnvironment.getApplication(), favorites);

        assertEquals(2, favorites.size());
        assertEquals(quotes.get(1).mQuote, favorites.get(0).mQuote);
        assertEquals(quotes.get(7).mQuote, favorites.get(1).mQuote);
    }
}
