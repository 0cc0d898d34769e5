/*
 * Shows a fixed message that there are no favorites, and tracks its visibility in a static flag as
 * the other screens do.
 */
package com.lordelor.quotes.aristotle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

public class FavoriteEmptyActivity extends AppCompatActivity {

    // is favorite empty activity active or not
    protected static boolean isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.favoriteemptylayout);

        TextView tv = findViewById(R.id.frontText);
        tv.setGravity(Gravity.TOP);
        tv.setTextSize(20);
        tv.setTextColor(Color.LTGRAY);
        tv.setText("No favorites yet ...");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here rather than in onCreate, so the flag is true from every resume until stop,
        // including after a return from another screen.
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
        // When MainActivity.isActivityVisible() returns false, the shared media player is stopped
        // and its started flag cleared.
        if (! MainActivity.isActivityVisible()) {
            MainActivity.isMediaPlayerStarted = false;
            if (MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
            }
        }
    }
}
