/*
 * Runs one missing-word puzzle screen. It takes a random quote, builds a Puzzle from it, and lays
 * out one button per hidden letter in shuffled order. Check compares the letters now held by the
 * layouts with the answer, position by position. Hint reveals one random letter, and Refresh opens
 * a fresh puzzle screen or, occasionally, the ad screen. Like the other screens, it sets its
 * static visibility flag and, in onStop, stops the shared music when no listed screen is visible.
 */
package com.lordelor.quotes.aristotle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class PuzzleActivity extends AppCompatActivity {

    /**
     * Static, so quotes loaded by the first puzzle screen are reused by later ones within the same
     * process.
     */
    protected static ArrayList<Quote> quotesList = new ArrayList<>();
    /**
     * Read by MainActivity.isActivityVisible to decide whether the music should keep playing.
     */
    protected static boolean isVisible;

    TextView sentenceText;
    Button bCheck, bHint, bRefresh;
    Puzzle puzzle;

    Random randomGenerator = new Random();

    /**
     * One layout per hidden letter, in the order they appear on screen. The button in layout i is
     * compared with answer letter i.
     */
    ArrayList<CharLayout> charLayoutsList = new ArrayList<>();

    private AdRequest adRequest = new AdRequest.Builder().build();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzlelayout);

        isVisible = true;


        // Loads only when the list is empty, so a refresh does not reload or duplicate the quotes.
        if(quotesList == null || quotesList.size() == 0) {

            try {

                AppData.loadQuotes(this.getApplicationContext(), quotesList);

            }
            catch(Exception ex) {

                ex.getMessage();
            }
        }



        bCheck = findViewById(R.id.bCheck);
        bHint = findViewById(R.id.bHint);
        bRefresh = findViewById(R.id.bRefresh);

        LinearLayout mainLayout = findViewById(R.id.layoutMain);

        //Load puzzle
        puzzle = new Puzzle(AppData.getRandomQuoteItem(quotesList));

        //Create header
        sentenceText = findViewById(R.id.textContainer);
        sentenceText.setGravity(Gravity.TOP);
        sentenceText.setTextSize(24);
        sentenceText.setTextColor(Color.LTGRAY);
        sentenceText.setText(puzzle.puzzleSentence);


        //Create char buttons
        for(int i=0; i < puzzle.puzzleChars.size(); ++i) {

            CharButton charButton = new CharButton(PuzzleActivity.this, puzzle.puzzleChars.get(i));


            CharLayout charLayout = new CharLayout(PuzzleActivity.this);
            charLayout.addCharButton(charButton);


            charLayoutsList.add(charLayout);
        }


        //Randomize char buttons
        Collections.shuffle(charLayoutsList);


        //Insert chars in layout
        for(int i=0; i < charLayoutsList.size(); ++i) {

            mainLayout.addView(charLayoutsList.get(i));
        }


        AdView ad = findViewById(R.id.adView);
        ad.loadAd(adRequest);

        //Set check button
        bCheck.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                if(isPuzzleSatisfied()) {

                    Toast.makeText(view.getContext(), "Correct!", Toast.LENGTH_SHORT).show();
                }
                else {

                    Toast.makeText(view.getContext(), "Incorrect!", Toast.LENGTH_SHORT).show();
                }


            }
        });

        //Set hint button
        bHint.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                String hint = "";
                Random random = new Random();
                // Picks one answer position to show. For answer w,o,r,d and randInt 2, the toast
                // reads "_ _ r _".
                int randInt = random.nextInt(puzzle.puzzleChars.size());

                for(int i=0; i < puzzle.puzzleChars.size(); ++i) {

                    if(i == randInt) {

                        hint += puzzle.puzzleChars.get(i);
                    }
                    else {

                        hint += "_";
                    }

                    if(i != puzzle.puzzleChars.size() - 1) {

                        hint += " ";
                    }

                }

                Toast.makeText(view.getContext(), hint, Toast.LENGTH_LONG).show();
            }
        });


        //Set refresh button
        bRefresh.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // nextInt(27) is 0 with probability 1 in 27, so about one refresh in 27 shows the
                // ad screen. Otherwise a new instance of this screen starts with a new random
                // puzzle.
                if(randomGenerator.nextInt(27) == 0) {

                    Intent intent = new Intent(PuzzleActivity.this, AdActivity.class);
                    startActivity(intent);
                }
                else {

                    Intent intent = new Intent(PuzzleActivity.this, PuzzleActivity.class);
                    startActivity(intent);
                }




            }
        });


        //Floating button for sharing
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setSize(FloatingActionButton.SIZE_MINI);
        fab.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the masked sentence, so the hidden word is not revealed.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Puzzle - missing word\r\n\r\n" + puzzle.puzzleSentence + "\r\nAristotle\r\n\r\nhttps://play.google.com/store/apps/details?id=com.lordelor.quotes.aristotle");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Send to"));
            }
        });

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

        // Same check as MainActivity.onStop. A screen opened from here resumes before this stop
        // runs, so the music stops only when no listed screen is showing.
        if(MainActivity.isActivityVisible() == false) {

            MainActivity.isMediaPlayerStarted = false;

            if(MainActivity.mediaPlayer.isPlaying()) {

                MainActivity.mediaPlayer.stop();
            }

        }

    }


    /**
     * Compares by string, so duplicate letters are interchangeable: for answer a,p,p,l,e, either p
     * button may sit in either p slot. It relies on charLayoutsList holding exactly one layout per
     * answer letter, as onCreate builds it.
     */
    protected boolean isPuzzleSatisfied() {

        for(int i=0; i < puzzle.puzzleChars.size(); ++i) {


            if(!charLayoutsList.get(i).mCharButton.mChar.equals(puzzle.puzzleChars.get(i))) {

                return false;
            }
        }

        return true;
    }

}
