/*
 * Displays a fixed text naming who the quotes and the music are by. Like the other screens, it
 * keeps a static visibility flag current, so the shared background music stops only when the last
 * visible app screen stops.
 */
package com.lordelor.quotes.aristotle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Opened by the menu's Credits button. It only displays who the quotes and the music are by.
 */
public class CreditsActivity extends AppCompatActivity {

    // is credits activity active or not
    protected static boolean isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.creditslayout);

        TextView tv = findViewById(R.id.frontText);
        tv.setGravity(Gravity.TOP);
        tv.setTextSize(20);
        tv.setTextColor(Color.LTGRAY);
        // CRLF pairs separate the lines, and the empty pair splits the quotes credit from the
        // music credit.
        tv.setText("Quotes\r\nAristotle\r\n\r\nMusic\r\nLudwig van Beethoven, Symphony No. 9");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike the ad screen, this screen first sets its flag in onResume and not in onCreate.
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared before the check below, so this screen is not counted as still
        // visible.
        isVisible = false;
        // The shared media player is stopped only if no other app screen is visible.
        if (! MainActivity.isActivityVisible()) {
            MainActivity.isMediaPlayerStarted = false;
            if (MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
            }
        }
    }
}
