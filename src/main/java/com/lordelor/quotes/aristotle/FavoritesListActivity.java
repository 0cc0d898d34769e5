/*
 * Lists the favorite quotes and opens FavoriteActivity on the tapped quote, passing its list
 * position as "itemPosition". The adapter wraps this favoritesList object itself. onResume refills
 * that same list in place and notifies the adapter, which keeps rows and positions matching the
 * database after deletions made in FavoriteActivity.
 */
package com.lordelor.quotes.aristotle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavoritesListActivity extends AppCompatActivity {

    /**
     * Static and readable from other classes; it is true from onResume until onStop.
     */
    protected static boolean isVisible;

    // list of favorites quotes
    protected ArrayList<Quote> favoritesList = new ArrayList<>();

    // Google Mobile Ads AdRequest
    private AdRequest adRequest = new AdRequest.Builder().build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.favoriteslistlayout);

        ListView lv = findViewById(R.id.listview);

        try {
            // Failures are caught and ignored, which can leave an empty or partial list; onResume
            // loads the list again after creation in any case.
            AppData.loadFavoriteQuotes(getApplicationContext(), favoritesList);
        }
        catch (Exception e) {
            String s = e.getMessage();
        }

        // Each row shows the quote's toString() in the first text line of the two-line platform
        // layout, recoloured white on every bind. The second line is left unset.
        ArrayAdapter<Quote> arrayAdapter = new ArrayAdapter<Quote>(
                this,
                android.R.layout.simple_list_item_2,
                android.R.id.text1,
                favoritesList
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text1 = view.findViewById(android.R.id.text1);
                text1.setTextColor(Color.WHITE);
                return view;
            }
        };

        lv.setAdapter(arrayAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle postBundle = new Bundle();
                // The position indexes this list, and FavoriteActivity reloads its own list and
                // indexes it the same way, so both loads must return favorites in the same order.
                postBundle.putInt("itemPosition", position);

                Intent intent = new Intent(FavoritesListActivity.this, FavoriteActivity.class);
                intent.putExtras(postBundle);
                startActivity(intent);
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;

        // Reloaded on return, so deletions made in FavoriteActivity show and positions match.
        favoritesList.clear();
        try {
            AppData.loadFavoriteQuotes(getApplicationContext(), favoritesList);
        }
        catch (Exception e) {
            String s = e.getMessage();
        }
        ((ArrayAdapter<?>) ((ListView) findViewById(R.id.listview)).getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;

        // Stops the shared player and clears its started flag only when
        // MainActivity.isActivityVisible() returns false.
        if (! MainActivity.isActivityVisible()) {
            MainActivity.isMediaPlayerStarted = false;
            if (MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
            }
        }
    }
}
