/*
 * Pairs a book's display title with the name of its asset file.
 */
package com.lordelor.quotes.aristotle;

public class BookTitle {

    String mTitle;
    String mBookFile;

    public BookTitle(String title, String bookFile) {

        this.mTitle = title;
        this.mBookFile = bookFile;
    }
}
