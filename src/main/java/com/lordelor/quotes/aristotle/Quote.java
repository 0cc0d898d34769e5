/*
 * Holds a quote's text, index and favorite id. toString returns only the text.
 */
package com.lordelor.quotes.aristotle;

public class Quote {

    int mFavoriteId;
    int mIndex;
    String mQuote;


    public Quote(final int index, final String quote, final int favoriteId) {

        mIndex      = index;
        mQuote      = quote;
        mFavoriteId = favoriteId;

    }


    @Override
    public String toString()  {

        return mQuote;
    }


}
