/*
 * Holds a book's title and full text read from one bundle element.
 */
package com.lordelor.quotes.aristotle;

public class Book {

    String mTitle;
    String mText;
    int currentIndex;


    public Book( String title, String text) {

        this.mTitle = title;
        this.mText      = text;
    }

}
