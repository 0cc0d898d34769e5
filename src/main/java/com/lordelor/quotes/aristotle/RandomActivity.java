/*
 * Shows a randomly chosen quote with a picture and banner ad, and draws a fresh one each time the
 * check button is tapped. The share, speak and star buttons act on whatever is on screen. onCreate
 * loads every quote through AppData and picks currentIndex uniformly from the list; each pick
 * keeps textShown, the picture and the star icon in step with that index. This currentIndex is a
 * static field of its own, separate from QuoteActivity's. The lifecycle methods stop and release
 * speech and maintain the isVisible flag used when deciding whether MainActivity's player stops.
 */
package com.lordelor.quotes.aristotle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class RandomActivity extends AppCompatActivity {

    protected ArrayList<Quote> quotesList = new ArrayList<>();
    private TextView mText;
    protected ImageView imgView;

    protected ImgList imgList;

    protected FloatingActionButton fabStar;
    protected FloatingActionButton fabShare;
    protected FloatingActionButton fabPlay;
    protected FloatingActionButton fabCheck;
    String textShown;
    /**
     * Static, but overwritten with a random pick in every onCreate, so no position carries over
     * between visits.
     */
    static int currentIndex;

    private AdRequest adRequest = new AdRequest.Builder().build();
    Random randomGenerator = new Random();


    TextToSpeech tts;
    protected static boolean isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.randomlayout);
        isVisible = true;

        // Language and the 0.8 rate are set in the callback because the engine is ready only once
        // onInit reports a status other than ERROR.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.US);
                    tts.setSpeechRate(0.8f);
                }
            }
        });

        imgView = findViewById(R.id.image);
        imgList = new ImgList();
        imgView.setImageResource(imgList.getNextImgId());

        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        mText = findViewById(R.id.textContainer);
        mText.setGravity(Gravity.TOP);
        mText.setTextSize(24);
        mText.setTextColor(Color.LTGRAY);

        // A failed load is passed over without any message, unlike QuoteActivity, which shows a
        // toast.
        try {
            AppData.loadQuotes(getApplicationContext(), quotesList);
        } catch (Exception e) {
            e.getMessage();
        }

        // nextInt(size) yields 0 to size-1, for example 0 to 9 for ten quotes; it needs a size
        // above zero and throws IllegalArgumentException on an empty list.
        currentIndex = randomGenerator.nextInt(quotesList.size());

        textShown = quotesList.get(currentIndex).mQuote + "\r\nAristotle";
        mText.setText(textShown);

        // The check handler redraws this star for every new pick, so its icon tracks the quote on
        // screen.
        fabStar = findViewById(R.id.fab_star);
        fabCheck = findViewById(R.id.fab_check);
        fabCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Now and then an ad screen is shown instead of a new random quote
                if (randomGenerator.nextInt(47) == 0) {
                    // nextInt(47) returns 0 to 46, so about one tap in 47 opens the ad screen and
                    // keeps the current quote.
                    Intent adActivityIntent = new Intent(RandomActivity.this, AdActivity.class);
                    startActivity(adActivityIntent);
                } else {
                    // Each pick is independent, so the same quote can come up twice in a row.
                    currentIndex = randomGenerator.nextInt(quotesList.size());

                    textShown = quotesList.get(currentIndex).mQuote + "\r\nAristotle";
                    imgView.setImageResource(imgList.getNextImgId());
                    mText.setText(textShown);

                    if (quotesList.get(currentIndex).mFavoriteId == 1) {
                        fabStar.setImageResource(R.drawable.star);
                    } else {
                        fabStar.setImageResource(R.drawable.star_outline);
                    }
                }
            }
        });

        fabShare = findViewById(R.id.fab_share);
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sentIntent=new Intent();
                sentIntent.setAction(Intent.ACTION_SEND);

                // The shared text is the quote with its attribution, a blank line and a fixed
                // store link.
                sentIntent.putExtra(Intent.EXTRA_TEXT, textShown + "\r\n\r\nhttps://play.google.com/store/apps/details?id=com.lordelor.quotes.aristotle");
                sentIntent.setType("text/plain");
                RandomActivity.this.startActivity(Intent.createChooser(sentIntent,"Send to"));
            }
        });

        fabPlay = findViewById(R.id.fab_volume);
        fabPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QUEUE_FLUSH replaces anything still being spoken.
                tts.speak(textShown, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        if (quotesList.get(currentIndex).mFavoriteId == 1) {
            fabStar.setImageResource(R.drawable.star);
        } else {
            fabStar.setImageResource(R.drawable.star_outline);
        }
        fabStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FloatingActionButton b = (FloatingActionButton)view;
                // Changes the in-memory entry and the stored row at currentIndex together, so a
                // later pick of the same index shows the new star.
                if (quotesList.get(currentIndex).mFavoriteId == 1) {
                    quotesList.get(currentIndex).mFavoriteId = 0;
                    AppData.mDatabaseHelper.updateQuote(currentIndex, 0);
                    b.setImageResource(R.drawable.star_outline);
                } else {
                    quotesList.get(currentIndex).mFavoriteId = 1;
                    AppData.mDatabaseHelper.updateQuote(currentIndex, 1);
                    b.setImageResource(R.drawable.star);
                }
            }
        });
    }

    @Override
    protected void onPause(){
        // Speech stops when the screen is paused; releasing the engine is left to onDestroy.
        if(tts != null){
            tts.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(tts != null){
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cleared before asking MainActivity; the player is stopped only if MainActivity reports
        // it is not visible.
        isVisible = false;
        if (!MainActivity.isActivityVisible()) {
            MainActivity.isMediaPlayerStarted = false;
            if (MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
            }
        }
    }
}
