/*
 * Holds the title and text read from one bio element.
 */
package com.lordelor.quotes.aristotle;

public class Bio {

    String mTitle;
    String mText;

    public Bio( String title, String text) {

        this.mTitle     = title;
        this.mText      = text;
    }

}
