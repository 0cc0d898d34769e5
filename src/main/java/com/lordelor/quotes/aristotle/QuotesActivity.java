/*
 * Menu screen that opens the sequential quote screen, the random quote screen, or the favorites.
 * For favorites it chooses between the list screen and an empty-favorites screen by whether
 * favoritesList has any entries. The list is loaded in onCreate and rebuilt on every onResume, so
 * the choice follows stars changed on other screens. onStop takes part in the shared visibility
 * check that can stop MainActivity's media player.
 */
package com.lordelor.quotes.aristotle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class QuotesActivity extends AppCompatActivity {

    protected Button bQuote;
    protected Button bFavorites;
    protected Button bRandom;

    protected ArrayList<Quote> favoritesList = new ArrayList<>();

    /**
     * Static flag, true from onCreate and onResume and false after onStop.
     */
    protected static boolean isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quoteslayout);
        isVisible = true;

        bQuote = findViewById(R.id.bQuote);
        bFavorites = findViewById(R.id.bFavorites);
        bRandom = findViewById(R.id.bRandom);

        // The favorites list is read here and again in onResume. The Favorites button decides
        // from it. A failed load is ignored, leaving the list as far as it was filled.
        try {
            AppData.loadFavoriteQuotes(getApplicationContext(), favoritesList);
        } catch (Exception e) {
            e.getMessage();
        }

        bQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent quoteActivityIntent = new Intent(QuotesActivity.this, QuoteActivity.class);
                startActivity(quoteActivityIntent);
            }
        });

        bFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list, including one left empty by a failed load, opens the
                // empty-favorites screen instead of the list.
                if (favoritesList.size() == 0) {
                    Intent favoriteEmptyActivityIntent = new Intent(QuotesActivity.this, FavoriteEmptyActivity.class);
                    startActivity(favoriteEmptyActivityIntent);
                } else {
                    Intent favoritesListActivityIntent = new Intent(QuotesActivity.this, FavoritesListActivity.class);
                    startActivity(favoritesListActivityIntent);
                }
            }
        });

        bRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent randomActivityIntent = new Intent(QuotesActivity.this, RandomActivity.class);
                startActivity(randomActivityIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;

        // Stars set or cleared on the other screens count on return.
        favoritesList.clear();
        try {
            AppData.loadFavoriteQuotes(getApplicationContext(), favoritesList);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        isVisible = false;
        // The player is stopped only when MainActivity.isActivityVisible() returns false and the
        // player reports it is playing; the started flag is reset whenever that first check
        // passes.
        if (!MainActivity.isActivityVisible()) {
            MainActivity.isMediaPlayerStarted = false;
            if (MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
            }
        }
    }
}
