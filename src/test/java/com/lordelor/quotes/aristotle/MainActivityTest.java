/*
 * Launches the app the way the launcher does and checks that the menu shows its title and the
 * starting labels of the music, quotes and credits buttons.
 */
package com.lordelor.quotes.aristotle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherStartsTheMenu() {
        MainActivity main = launch();

        assertEquals("Aristotle Quotes", text(main, R.id.frontTitle));
        assertEquals("Music on", text(main, R.id.bMusic));
        assertEquals("Quotes", text(main, R.id.bQuotes));
        assertEquals("Credits", text(main, R.id.bCredits));
    }
}
