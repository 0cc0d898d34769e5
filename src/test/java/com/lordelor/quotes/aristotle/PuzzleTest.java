/*
 * Exercises the missing-word puzzle. The screen shows the hidden word's letters as draggable tiles
 * in slots, and the tests drag tiles between slots, check answers, ask for hints, refresh, share,
 * and test the masking done by the Puzzle constructor. Each test first clears AppData's static
 * drag flag, because it outlives the screen that set it. drag() replays the touch, the
 * drag-entered highlight and the drop that a real gesture sends to the target slot.
 */
package com.lordelor.quotes.aristotle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.DragEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class PuzzleTest extends AppTestBase {

    private static PuzzleActivity puzzle() {
        // The flag is static and may be left set by an earlier test, so it is cleared before the
        // screen is built.
        AppData.mDragInProgress = false;
        return press(launch(), R.id.bPuzzle, PuzzleActivity.class);
    }

    private static ArrayList<String> slots(PuzzleActivity screen) {
        LinearLayout main = screen.findViewById(R.id.layoutMain);
        ArrayList<String> letters = new ArrayList<>();
        for (int i = 0; i < main.getChildCount(); ++i) {
            // Each slot is a CharLayout holding one CharButton, whose mChar is the letter shown
            // there.
            letters.add(((CharLayout) main.getChildAt(i)).mCharButton.mChar);
        }
        return letters;
    }

    /** Presses the tile in from, drags it over to and drops it there. */
    private static void drag(CharLayout from, CharLayout to) {
        CharButton tile = from.mCharButton;
        // An ACTION_DOWN at time 0 and position 0,0 is the touch the tile takes as the start of a
        // drag.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The tile travels as the local state, as a real drag carries it, so the target knows
        // which button is arriving.
        to.onDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENTERED).setLocalState(tile).build());
        // While a tile hovers over it, the target slot's button shows the overShape background.
        assertSame(to.overShape, to.mCharButton.getBackground());
        to.onDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(tile).build());
    }

    private static String check(PuzzleActivity screen) {
        screen.findViewById(R.id.bCheck).performClick();
        // The check result is reported only as a toast, so the latest toast text is the answer.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tilesDraggedIntoOrderSolveThePuzzle() {
        PuzzleActivity screen = puzzle();
        ArrayList<String> answer = screen.puzzle.puzzleChars;
        assertTrue(screen.puzzle.puzzleSentence.contains("_"));
        ArrayList<String> sorted = slots(screen);
        // Both lists are sorted so the comparison ignores order: the tiles hold exactly the hidden
        // word's letters, shuffled.
        sorted.sort(null);
        ArrayList<String> expected = new ArrayList<>(answer);
        expected.sort(null);
        assertEquals(expected, sorted);

        // A wrong letter in the first slot leaves the tiles out of order.
        int wrong = 0;
        // Finds the first slot whose letter differs from the answer's first letter, so dragging it
        // into slot 0 puts a wrong letter there.
        while (slots(screen).get(wrong).equals(answer.get(0))) {
            ++wrong;
        }
        drag(screen.charLayoutsList.get(wrong), screen.charLayoutsList.get(0));
        assertEquals("Incorrect!", check(screen));

        // For each slot i the inner loop scans later slots j for answer letter i and drags a match
        // into i. With answer [a,b] and slots [b,a], i=0 finds a at j=1 and drags it into slot 0.
        for (int i = 0; i < answer.size(); ++i) {
            // Slots before i are already right, so j starts at i + 1, and the loop ends as soon as
            // slot i holds its letter, however the drop rearranges the others.
            for (int j = i + 1; !slots(screen).get(i).equals(answer.get(i)); ++j) {
                if (slots(screen).get(j).equals(answer.get(i))) {
                    drag(screen.charLayoutsList.get(j), screen.charLayoutsList.get(i));
                }
            }
        }
        assertEquals(answer, slots(screen));
        assertEquals("Correct!", check(screen));
        // After the last drop the slot's background is normalShape again, so the hover highlight
        // does not linger.
        assertSame(screen.charLayoutsList.get(0).normalShape, screen.charLayoutsList.get(0).mCharButton.getBackground());
    }

    @Test
    public void dropOnTheTilesOwnSlotChangesNothing() {
        PuzzleActivity screen = puzzle();
        ArrayList<String> before = slots(screen);

        // A drop onto the tile's own slot keeps the order and must still end the drag, leaving the
        // static flag false.
        drag(screen.charLayoutsList.get(0), screen.charLayoutsList.get(0));

        assertEquals(before, slots(screen));
        assertEquals(false, AppData.mDragInProgress);
    }

    @Test
    public void hintShowsExactlyOneLetterInPlace() {
        PuzzleActivity screen = puzzle();
        screen.findViewById(R.id.bHint).performClick();

        // The hint toast is the word with spaces between letters and "_" for each hidden one; for
        // "hope" with p revealed it reads "_ _ p _".
        String[] hint = ShadowToast.getTextOfLatestToast().split(" ");
        assertEquals(screen.puzzle.puzzleChars.size(), hint.length);
        int shown = 0;
        for (int i = 0; i < hint.length; ++i) {
            if (!hint[i].equals("_")) {
                assertEquals(screen.puzzle.puzzleChars.get(i), hint[i]);
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void refreshOpensANewPuzzleOrTheAdScreen() {
        PuzzleActivity screen = puzzle();

        // NEVER_ZERO takes the path that opens a fresh puzzle screen, and ALWAYS_ZERO below takes
        // the ad path.
        screen.randomGenerator = NEVER_ZERO;
        screen.findViewById(R.id.bRefresh).performClick();
        started(screen, PuzzleActivity.class);
        screen.randomGenerator = ALWAYS_ZERO;
        screen.findViewById(R.id.bRefresh).performClick();
        started(screen, AdActivity.class);
    }

    @Test
    public void shareSendsTheMaskedSentence() {
        PuzzleActivity screen = puzzle();

        // The shared text is a header line, the masked sentence, the author and the store link,
        // joined by CRLF pairs.
        assertEquals("Puzzle - missing word\r\n\r\n" + screen.puzzle.puzzleSentence
                        + "\r\nAristotle\r\n\r\nhttps://play.google.com/store/apps/details?id=com.lordelor.quotes.aristotle",
                shared(screen, R.id.fab));
    }

    @Test
    public void maskingKeepsPunctuationAndListsTheOtherCharacters() {
        // Only "hope" is long enough to hide here, and the punctuation after it stays outside the
        // mask, so "hope;!" becomes "____;!"; puzzleChars lists the hidden letters in word order.
        Puzzle puzzle = new Puzzle("No, it is: hope;!");

        assertEquals("No, it is: ____;!", puzzle.puzzleSentence);
        assertEquals(Arrays.asList("h", "o", "p", "e"), puzzle.puzzleChars);
    }

    @Test
    public void onlyAnEligibleWordIsChosen() {
        // Too short, an apostrophe, forbidden, too long: only "wisdom" is left.
        for (int i = 0; i < 20; ++i) {
            // The word is chosen at random, so repeated runs must each land on the only eligible
            // word.
            Puzzle puzzle = new Puzzle("abc It's these extraordinary wisdom.");
            assertEquals("abc It's these extraordinary ______.", puzzle.puzzleSentence);
        }
    }
}
