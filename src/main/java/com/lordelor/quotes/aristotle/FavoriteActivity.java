/*
 * Shows one favorite quote at a time over a changing background image. Buttons move backward and
 * forward with wraparound, read the quote aloud, share it as plain text, and remove it from
 * favorites. The list comes from AppData.loadFavoriteQuotes and the start position from the
 * "itemPosition" extra set by FavoritesListActivity, so both must load favorites in the same
 * order. Every handler reads and updates currentIndex and textShown. Removal also clears the
 * database flag, and once nothing is left it opens FavoriteEmptyActivity.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class FavoriteActivity extends AppCompatActivity {

    // current quote index
    static int currentIndex;

    // is favorite activity active or not
    protected static boolean isVisible;

    // text container
    private TextView            mText;

    // quote background image
    protected ImageView  imgView;

    // the class for background image id's management
    protected ImgList    imgList;

    // current shown favorites string - image
    String textShown;

    // the share fab button
    protected FloatingActionButton fabShare;

    // the big play fab button
    protected FloatingActionButton fabPlay;

    // the delete fab button
    protected FloatingActionButton fabDelete;

    // Google Mobile Ads AdRequest
    private AdRequest adRequest = new AdRequest.Builder().build();

    // random number generator
    Random randomGenerator = new Random();

    // the speech device
    TextToSpeech tts;

    // list of favorites quotes
    protected ArrayList<Quote> favoritesList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.favoritelayout);
        isVisible = true;

        // initialize speech
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR){
                    tts.setLanguage(Locale.US);
                    tts.setSpeechRate(0.8f);
                }
            }
        });

        // retrieve current clicked favorite index
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras, or getExtras() returns null and this line throws; a
        // missing key yields 0.
        currentIndex = extras.getInt("itemPosition");

        // initialize background image
        imgView = findViewById(R.id.image);
        imgList = new ImgList();
        imgView.setImageResource(imgList.getNextImgId());

        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        // initialize quote text view
        mText = findViewById(R.id.textContainer);
        mText.setGravity(Gravity.TOP);
        mText.setTextSize(24);
        mText.setTextColor(Color.LTGRAY);

        try {
            // A load failure is caught and ignored, so with an empty list the get below throws
            // IndexOutOfBoundsException.
            AppData.loadFavoriteQuotes(getApplicationContext(), favoritesList);
        }
        catch (Exception e) {
            String s = e.getMessage();
        }


        textShown = favoritesList.get(currentIndex).mQuote + "\r\nAristotle";
        mText.setText(textShown);


        // SHARE SEND QUOTE BROWSER
        fabShare = findViewById(R.id.fab_share);

        fabShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the quote and author, a blank line, and then the app's store
                // page address.
                String shareText = textShown + "\r\n\r\nhttps://play.google.com/store/apps/details?id=com.lordelor.quotes.aristotle";
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Send to"));
            }
        });


        // TEXT TO SPEECH BIG PLAY BUTTON
        fabPlay = findViewById(R.id.fab_volume);

        fabPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // QUEUE_FLUSH drops anything still being spoken, so repeated taps restart the
                // quote instead of queueing copies.
                tts.speak(textShown, TextToSpeech.QUEUE_FLUSH, null);
            }
        });


        // DELETE QUOTE CLICK BUTTON
        fabDelete = findViewById(R.id.fab_delete);

        fabDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // clear favorite flag in database
                AppData.mDatabaseHelper.updateQuote(favoritesList.get(currentIndex).mIndex, 0);

                // remove from shown
                favoritesList.remove(currentIndex);
                // When nothing is left, the empty screen opens in place of this one.
                if (favoritesList.size()==0) {

                    Intent intent = new Intent(FavoriteActivity.this, FavoriteEmptyActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    // if delete last item backstep
                    if (favoritesList.size() == currentIndex) {
                        currentIndex--;
                    }

                    imgView.setImageResource(imgList.getNextImgId());
                    textShown = favoritesList.get(currentIndex).mQuote + "\r\nAristotle";
                    mText.setText(textShown);
                }
            }
        });


        // PREVIOUS BUTTON
        Button b = findViewById(R.id.bPrevious);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // About one click in 47 opens AdActivity instead of moving, which leaves
                // currentIndex and the shown quote unchanged.
                if (randomGenerator.nextInt(47) == 0) {
                    Intent intent = new Intent(FavoriteActivity.this, AdActivity.class);
                    startActivity(intent);
                } else {

                    currentIndex--;
                    // Stepping back from the first quote wraps to the last: with three quotes,
                    // index 0 becomes -1 and then 2.
                    if (currentIndex < 0 ) {
                        currentIndex = favoritesList.size() - 1;
                    }
                    if (currentIndex == favoritesList.size()) {
                        currentIndex = 0;
                    }
                    imgView.setImageResource(imgList.getNextImgId());
                    textShown = favoritesList.get(currentIndex).mQuote + "\r\nAristotle";
                    mText.setText(textShown);
                }
            }
        });


        // NEXT BUTTON
        Button nb = findViewById(R.id.bNext);

        nb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (randomGenerator.nextInt(47) == 0) {
                    Intent intent = new Intent(FavoriteActivity.this, AdActivity.class);
                    startActivity(intent);
                } else {

                    currentIndex++;
                    if (currentIndex < 0 ) {
                        currentIndex = favoritesList.size() - 1;
                    }

                    // Stepping past the last quote wraps to the first: with three quotes, index 2
                    // becomes 3 and then 0.
                    if (currentIndex == favoritesList.size()) {
                        currentIndex = 0;
                    }

                    imgView.setImageResource(imgList.getNextImgId());
                    textShown = favoritesList.get(currentIndex).mQuote + "\r\nAristotle";
                    mText.setText(textShown);
                }
            }

        });

    }

    @Override
    protected void onPause() {

        // Speech stops whenever this activity pauses. The engine is kept for the return.
        if(tts != null){
            tts.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(tts != null){
            // shutdown releases the speech engine, so tts cannot speak after this.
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
