/*
 * Checks the biography and book screens reached from the menu, and the AppData loaders for bio,
 * book and book-title XML. The loader tests swap in a context whose AssetManager reads a freshly
 * written zip. Each test therefore controls exactly which XML documents the loaders see, built
 * from small element() snippets.
 */
package com.lordelor.quotes.aristotle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BioAndBooksTest extends AppTestBase {

    /**
     * The folder is deleted after each test, so every test's assets() starts empty; a second
     * assets() call in one test would fail, because newFile refuses an existing name.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void biographyShowsTheBio() {
        BioActivity bio = press(launch(), R.id.bBiography, BioActivity.class);

        assertEquals("Aristotle (384 - 322 BC)", text(bio, R.id.textTitle));
        assertTrue(text(bio, R.id.textContainer).startsWith("Aristotle was born in 384 BC"));
    }

    @Test
    public void booksListTitlesItsButtons() {
        BooksActivity books = press(launch(), R.id.bBooks, BooksActivity.class);

        assertEquals("Nicomachean Ethics", text(books, R.id.bBook1));
        assertEquals("Politics", text(books, R.id.bBook2));
    }

    @Test
    public void bookScreenShowsTheChosenBook() {
        BooksActivity books = press(launch(), R.id.bBooks, BooksActivity.class);
        BookActivity book = press(books, R.id.bBook2, BookActivity.class);

        assertEquals("Politics", text(book, R.id.textTitle));
        assertTrue(text(book, R.id.textContainer).startsWith("The Politics studies the city-state"));
        // The action bar title must match the chosen book too, not only the text view.
        assertEquals("Politics", book.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aBookThatWillNotLoadClosesItsScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class)
                .putExtra("bookFile", "missing.xml");
        // Only create() runs: the screen must finish during creation when its asset is absent,
        // before it would ever resume.
        BookActivity book = Robolectric.buildActivity(BookActivity.class, intent).create().get();

        assertTrue(book.isFinishing());
        // The flag stays false, so a screen that closes at once never counts as visible for the
        // music check.
        assertFalse(BookActivity.isVisible);
    }

    /** A context whose assets are the given files, each an XML document. */
    private Context assets(String... namesAndTexts) throws Exception {
        // A plain file in the temporary folder stands in as an APK-style archive for the asset
        // manager to open.
        File apk = folder.newFile("assets.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Arguments come in pairs: index i is a file name and i + 1 its body, so ("bio.xml",
            // body) gives one entry; an odd count throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                // The assets/ prefix is where an APK keeps its assets, so the loaders can open
                // each entry by its bare file name.
                zip.putNextEntry(new ZipEntry("assets/" + namesAndTexts[i]));
                // Each body is wrapped in an XML declaration and a root element, so element()
                // snippets need no wrapper of their own.
                zip.write(("<?xml version=\"1.0\"?>\n<root>" + namesAndTexts[i + 1] + "\n</root>").getBytes("UTF-8"));
            }
        }
        // A new AssetManager with only this zip added sees none of the app's real assets.
        AssetManager assetManager = new AssetManager();
        assetManager.addAssetPath(apk.getPath());
        // Only getAssets is overridden, so everything else still comes from the test application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assetManager;
            }
        };
    }

    private static String element(String tag, String first, String second) {
        // Builds one child with an a and a b element; in element("book", "Poetics", "poetics.xml")
        // the a holds the title and the b holds the file name, as the titles test reads them.
        return "\n    <" + tag + ">\n        <a>" + first + "</a>\n        <b>" + second + "</b>\n    </" + tag + ">";
    }

    @Test
    public void bioAndBookKeepTheLastElement() throws Exception {
        // Each file repeats its element, so the expected values show which one the loader keeps:
        // the second, "Last" and "Part 2".
        Context context = assets(
                "bio.xml", element("bio", "First", "one") + element("bio", "Last", "two"),
                "book.xml", element("bundle", "Part 1", "one") + element("bundle", "Part 2", "two"));

        Bio bio = AppData.loadBio(context);
        assertEquals("Last", bio.mTitle);
        assertEquals("two", bio.mText);
        Book book = AppData.loadBook(context, "book.xml");
        assertEquals("Part 2", book.mTitle);
        assertEquals("two", book.mText);
    }

    @Test
    public void bookTitlesKeepTheDocumentOrder() throws Exception {
        Context context = assets("books.xml",
                element("book", "Rhetoric", "rhetoric.xml") + element("book", "Poetics", "poetics.xml")
                        + element("book", "Metaphysics", "metaphysics.xml"));

        ArrayList<BookTitle> titles = new ArrayList<>();
        AppData.loadBookTitles(context, titles);

        // Three elements in give three titles out, in document order, so the loader appends each
        // one as it is read.
        assertEquals(3, titles.size());
        assertEquals("Rhetoric", titles.get(0).mTitle);
        assertEquals("poetics.xml", titles.get(1).mBookFile);
        assertEquals("Metaphysics", titles.get(2).mTitle);
    }
}
