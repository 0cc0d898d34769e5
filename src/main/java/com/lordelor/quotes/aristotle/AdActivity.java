/*
 * Shows a banner ad and keeps a static visibility flag that the app's screens share to decide when
 * the background music may stop. onCreate builds the layout, marks the screen visible and loads
 * one ad request into its AdView. onResume and onStop keep the flag current. onStop then clears
 * the shared started flag and stops the shared MediaPlayer when no screen reports itself visible.
 */
package com.lordelor.quotes.aristotle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Ad screen that the quote, random, favorite and puzzle screens now and then open instead of
 * moving on. Back returns to the screen that opened it.
 */
public class AdActivity extends AppCompatActivity {

    // is ad activity active or not
    protected static boolean isVisible;

    // Google Mobile Ads AdRequest
    private AdRequest adRequest = new AdRequest.Builder().build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.adlayout);
        // The flag is set here as well as in onResume, so it is already true by the end of
        // creation.
        isVisible = true;

        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared before the visibility check below, so this screen no longer counts
        // itself as a visible screen that needs the music.
        isVisible = false;
        // The shared media player is stopped only if no other app screen is visible.
        if (! MainActivity.isActivityVisible()) {
            // Clearing the started flag makes the menu's music button read "Music on" again when
            // the menu returns.
            MainActivity.isMediaPlayerStarted = false;
            if (MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
            }
        }
    }
}
