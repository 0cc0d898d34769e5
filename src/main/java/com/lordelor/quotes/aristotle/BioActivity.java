/*
 * Shows the biography from bio.xml as a title and body text under an ad banner. A static isVisible
 * flag records whether this screen is between onCreate or onResume and onStop.
 */
package com.lordelor.quotes.aristotle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BioActivity extends AppCompatActivity {

    private TextView mText;
    private TextView mTitle;

    protected String bioText;
    protected String bioTitle;

    protected Bio     bio   = null;

    /**
     * Built once when the class loads and reused by every instance.
     */
    private static AdRequest adRequest = new AdRequest.Builder().build();
    protected static boolean isVisible;

    @Override
    protected void onCreate( Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.biolayout);

        isVisible = true;

        // If loading throws, or returns null so that reading bio.mTitle throws, the exception is
        // caught and both strings stay null. The screen still opens, and setText(null) shows empty
        // text.
        try {
            bio = AppData.loadBio(getApplicationContext());
            bioTitle = bio.mTitle;
            bioText  = bio.mText;

        } catch (Exception e) {
            e.getMessage();
        }

            AdView adView = this.findViewById(R.id.adView);
            adView.loadAd(adRequest);

            mTitle = findViewById(R.id.textTitle);
            mTitle.setGravity(Gravity.TOP);
            mTitle.setTextSize(26);
            mTitle.setTextColor(Color.LTGRAY);
            mTitle.setText(bioTitle);

            mText = findViewById(R.id.textContainer);
            mText.setGravity(Gravity.TOP);
            mText.setTextSize(20);
            mText.setTextColor(Color.LTGRAY);
            mText.setText(bioText);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    /**
     * Clears the flag and may stop MainActivity's player, the same block as in AppListActivity.
     */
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
