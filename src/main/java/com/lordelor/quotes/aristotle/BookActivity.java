/*
 * Shows one book, named by the bookFile intent extra and loaded from assets through
 * AppData.loadBook, as a title and body text. The book title also becomes the screen title. The ad
 * banner is requested first, and the activity closes itself when no book can be built. Like the
 * other screens, it keeps a static isVisible flag and on stop may stop MainActivity's player.
 */
package com.lordelor.quotes.aristotle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class BookActivity extends AppCompatActivity {

    protected Book book;
    /**
     * Built per instance, unlike the static request in BioActivity.
     */
    private AdRequest adRequest = new AdRequest.Builder().build();
    Random randomGenerator = new Random();

    protected static boolean isVisible;


    @Override
    protected void onCreate( Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklayout);

        isVisible = true;

        Bundle extras = getIntent().getExtras();
        // Asset file name for AppData.loadBook; it must name an XML asset with at least one bundle
        // element.
        String bookFile = extras.getString("bookFile");

        // The ad is requested before the book is loaded, so it is requested even when the screen
        // then closes.
        AdView adView = this.findViewById(R.id.adView);
        adView.loadAd(adRequest);

        try {
            book = AppData.loadBook(getApplicationContext(), bookFile);

        } catch (Exception e) {
            e.getMessage();
        }

        // A missing or unreadable book closes the screen. onStop will not run, so the flag is
        // cleared here.
        if (book == null) {
            isVisible = false;
            finish();
            return;
        }

        TextView mTitle = findViewById(R.id.textTitle);
        mTitle.setGravity(Gravity.TOP);
        mTitle.setTextSize(24);
        mTitle.setTextColor(Color.LTGRAY);

        TextView mText = findViewById(R.id.textContainer);
        mText.setGravity(Gravity.TOP);
        mText.setTextSize(20);
        mText.setTextColor(Color.LTGRAY);

        mTitle.setText(book.mTitle);
        mText.setText(book.mText);

        // Also shows the book title as the activity title.
        setTitle(book.mTitle);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onStop() {

        super.onStop();
        isVisible = false;

        if(!MainActivity.isActivityVisible())
        {
            MainActivity.isMediaPlayerStarted = false;

            if (MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
            }
        }

    }
}
