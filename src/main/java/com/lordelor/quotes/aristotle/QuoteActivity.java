/*
 * Shows one quote at a time from the full list, with a picture, a banner ad and buttons to step
 * backward or forward, share, speak and star the quote. onCreate loads the quotes through AppData
 * into quotesList, shows the entry at the static currentIndex, and wires every button. The step
 * handlers move currentIndex with wraparound, then swap the picture and refresh the text and star
 * icon together. textShown holds the quote plus an attribution line and is the one string the
 * share and speech buttons use, so they match the screen. The lifecycle methods stop and release
 * speech, and keep isVisible current for the check that can stop MainActivity's media player.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class QuoteActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate; the star toggles edit its entries in place, so the icon is right
     * when stepping back to a quote already starred.
     */
    protected ArrayList<Quote> quotesList = new ArrayList<>();
    private TextView mText;

    protected ImageView imgView;
    protected ImgList imgList;

    protected FloatingActionButton fabStar;
    protected FloatingActionButton fabShare;
    protected FloatingActionButton fabPlay;
    String textShown;
    /**
     * Static, so the position outlives this activity instance, and reopening the screen in the
     * same process starts from the last quote shown. It is both the index into quotesList and the
     * value passed to updateQuote.
     */
    static int currentIndex;
    private AdRequest adRequest = new AdRequest.Builder().build();
    Random randomGenerator = new Random();


    TextToSpeech tts;

    /**
     * Static flag, true from onCreate and onResume and false after onStop.
     */
    protected static boolean isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotelayout);
        isVisible = true;

        // The engine starts asynchronously, so language and a 0.8 speech rate (slower than the
        // normal 1.0) are applied in the callback, and only when onInit reports a status other
        // than ERROR.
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
        // The first picture comes from the ImgList; every step through the quotes asks it for the
        // next one.
        imgView.setImageResource(imgList.getNextImgId());

        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
        mText = findViewById(R.id.textContainer);
        mText.setGravity(Gravity.TOP);
        mText.setTextSize(24);
        mText.setTextColor(Color.LTGRAY);

        // A load failure shows its message as a toast, and the code goes on with whatever
        // quotesList holds.
        try {
            AppData.loadQuotes(getApplicationContext(), quotesList);
        } catch (Exception e) {
            Toast.makeText(QuoteActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // The attribution line follows a CRLF; this same string goes to the screen, the share text
        // and the speech engine.
        textShown = quotesList.get(currentIndex).mQuote + "\r\nAristotle";
        mText.setText(textShown);

        fabShare = findViewById(R.id.fab_share);
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sentIntent=new Intent();
                sentIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the displayed quote, a blank line and a fixed store link.
                sentIntent.putExtra(Intent.EXTRA_TEXT, textShown + "\r\n\r\nhttps://play.google.com/store/apps/details?id=com.lordelor.quotes.aristotle");
                sentIntent.setType("text/plain");
                QuoteActivity.this.startActivity(Intent.createChooser(sentIntent,"Send to"));
            }
        });

        fabPlay = findViewById(R.id.fab_volume);
        fabPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QUEUE_FLUSH drops any speech still playing, so a second tap restarts the quote
                // instead of queuing another copy.
                tts.speak(textShown, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        fabStar = findViewById(R.id.fab_star);
        // Favorite state is an int: 1 draws the filled star, any other value the outline.
        if (quotesList.get(currentIndex).mFavoriteId == 1) {
            fabStar.setImageResource(R.drawable.star);
        } else {
            fabStar.setImageResource(R.drawable.star_outline);
        }
        fabStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FloatingActionButton b = (FloatingActionButton)view;
                // Flips the flag in memory and in the database together, so the icon, the list and
                // stored data agree; the database row is addressed by currentIndex.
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

        final Button bPrevious = findViewById(R.id.bPrevious);
        bPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Now and then an ad screen is shown instead of the previous quote
                if (randomGenerator.nextInt(47) == 0) {
                    // nextInt(47) returns 0 to 46, so the ad screen opens on about one tap in 47,
                    // and currentIndex, text and picture are left unchanged.
                    Intent adActivityIntent = new Intent(QuoteActivity.this, AdActivity.class);
                    startActivity(adActivityIntent);
                } else {
                    // Wraps around both ends: from 0 the index becomes size-1 (9 for ten quotes),
                    // and a static index left from a longer list, such as 12 with ten quotes,
                    // drops to 11 and the second check resets it to 0.
                    currentIndex--;
                    if (currentIndex < 0) {
                        currentIndex = quotesList.size() - 1;
                    }
                    if (currentIndex >= quotesList.size()) {
                        currentIndex = 0;
                    }
                    if (quotesList.get(currentIndex).mFavoriteId == 1) {
                        fabStar.setImageResource(R.drawable.star);
                    } else {
                        fabStar.setImageResource(R.drawable.star_outline);
                    }

                    // Each step takes a new picture as well as a new quote.
                    imgView.setImageResource(imgList.getNextImgId());

                    textShown = quotesList.get(currentIndex).mQuote + "\r\nAristotle";
                    mText.setText(textShown);
                }
            }
        });

        final Button bNext = findViewById(R.id.bNext);
        bNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception raised while stepping forward is caught and shown as a toast
                // instead of ending the activity.
                try {
                    // Now and then an ad screen is shown instead of the next quote
                    if (randomGenerator.nextInt(47) == 0) {
                        Intent adActivityIntent = new Intent(QuoteActivity.this, AdActivity.class);
                        startActivity(adActivityIntent);
                    } else {
                        // Moving forward from the last quote, index 9 of ten, gives 10, which the
                        // second check turns back to 0.
                        currentIndex++;
                        if (currentIndex < 0) {
                            currentIndex = quotesList.size() - 1;
                        }
                        if (currentIndex >= quotesList.size()) {
                            currentIndex = 0;
                        }
                        if (quotesList.get(currentIndex).mFavoriteId == 1) {
                            fabStar.setImageResource(R.drawable.star);
                        } else {
                            fabStar.setImageResource(R.drawable.star_outline);
                        }

                        imgView.setImageResource(imgList.getNextImgId());

                        textShown = quotesList.get(currentIndex).mQuote + "\r\nAristotle";
                        mText.setText(textShown);
                    }
                }catch (Exception e) {
                    Toast.makeText(QuoteActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onPause(){
        // Speech is cut off when the screen leaves the foreground; the engine itself is kept and
        // can speak again after resuming.
        if(tts != null){
            tts.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(tts != null){
            // shutdown releases the engine; a new one is created only by a later onCreate.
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

        // The flag is cleared first; when MainActivity.isActivityVisible() returns false, the
        // started flag is reset and the player is stopped if it is playing.
        isVisible = false;
        if (!MainActivity.isActivityVisible()) {
            MainActivity.isMediaPlayerStarted = false;
            if (MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
            }
        }
    }
}
