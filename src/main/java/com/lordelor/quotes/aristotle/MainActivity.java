/*
 * Shows the start menu, opens each section screen from its button, and toggles looping background
 * music. The player and its started flag are static, so every screen shares one player. Each
 * screen's onStop calls isActivityVisible, which ORs the static visibility flags of the listed
 * screens, and stops the music once none of them is showing. The music button label is re-derived
 * from the shared flag on create and on resume, because another screen may have cleared the flag
 * in the meantime.
 */
package com.lordelor.quotes.aristotle;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {


    //---------------------------------------------------------------------------------------------------------
    protected Button bQuotes;
    protected Button bBiography;
    protected Button bBooks;
    protected Button bPuzzle;
    protected Button bMusic;
    protected Button bApps;
    protected Button bCredits;

    protected ProgressBar spinner;

    /**
     * Static, so it outlives this activity and other screens' onStop methods can stop it. The
     * music button replaces it with a new player.
     */
    protected static MediaPlayer mediaPlayer;
    /**
     * True only between a music-on tap and the next music-off tap or app-wide stop. The button
     * label is derived from it.
     */
    protected static boolean isMediaPlayerStarted = false;
    /**
     * Set true in onCreate and onResume and false in onStop. It is one of the flags read by
     * isActivityVisible.
     */
    protected static boolean isVisible = false;


    //---------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlayout);

        isVisible = true;

        spinner = findViewById(R.id.progressBar);


        TextView frontTitle = findViewById(R.id.frontTitle);
        frontTitle.setGravity(Gravity.CENTER);
        frontTitle.setTextSize(28);
        frontTitle.setTextColor(Color.LTGRAY);
        frontTitle.setText("Aristotle Quotes");


        TextView frontText = findViewById(R.id.frontText);
        frontText.setGravity(Gravity.TOP);
        frontText.setTextSize(20);
        frontText.setTextColor(Color.LTGRAY);
        frontText.setText("");
        frontText.setVisibility(View.GONE);


        bQuotes    = findViewById(R.id.bQuotes);
        bBooks     = findViewById(R.id.bBooks);
        bPuzzle    = findViewById(R.id.bPuzzle);
        bApps      = findViewById(R.id.bApps);
        bCredits   = findViewById(R.id.bCredits);
        bBiography = findViewById(R.id.bBiography);
        bMusic     = findViewById(R.id.bMusic);

        // The first menu only prepares this player, never starting it. Playback comes from the
        // music button, which creates its own player. A rebuilt menu keeps the one there, as it
        // may be playing.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.symphony9th);
        }

        if(isMediaPlayerStarted) {

            bMusic.setText("Music off");
        }
        else {

            bMusic.setText("Music on");
        }



        bQuotes.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, QuotesActivity.class);
                startActivity(intent);
            }
        });


        bBiography.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, BioActivity.class);
                startActivity(intent);
            }
        });


        bBooks.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, BooksActivity.class);
                startActivity(intent);
            }
        });


        bPuzzle.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, PuzzleActivity.class);
                startActivity(intent);
            }
        });


        bMusic.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Toggles on the shared flag rather than on isPlaying, so the label and the action
                // stay in step with what other screens set.
                if(isMediaPlayerStarted) {

                    // A stopped MediaPlayer cannot start again without being prepared. That is why
                    // turning music on builds a fresh player instead of calling start on this one.
                    mediaPlayer.stop();

                    isMediaPlayerStarted = false;

                    ((Button)view).setText("Music on");
                }
                else {

                    // The old player is released before the static reference is replaced, so its
                    // native resources are freed rather than left unreferenced.
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(view.getContext(), R.raw.symphony9th);
                    // Loops until it is stopped by the music button or by an onStop that finds no
                    // listed screen visible.
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();

                    isMediaPlayerStarted = true;

                    ((Button)view).setText("Music off");
                }

            }
        });


        bApps.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, AppListActivity.class);
                startActivity(intent);
            }
        });


        bCredits.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, CreditsActivity.class);
                startActivity(intent);
            }
        });

    }
    //---------------------------------------------------------------------------------------------------------



    @Override
    protected void onResume() {
        super.onResume();

        isVisible = true;

        // When returning from a sub-screen, that screen's onStop may have stopped playback and
        // cleared the flag, so the label is refreshed here.
        if(isMediaPlayerStarted) {

            bMusic.setText("Music off");
        }
        else {

            bMusic.setText("Music on");
        }

    }



    @Override
    protected void onStop() {
        super.onStop();

        isVisible = false;

        // When this menu opens another screen, Android resumes the new screen before stopping this
        // one. The new screen's flag is therefore already true and the music keeps playing. Only
        // leaving the app, or going to a screen not in the list, leaves every flag false.
        if(isActivityVisible() == false) {

            // Cleared so that the label reads Music on when any screen next resumes.
            isMediaPlayerStarted = false;

            if(mediaPlayer.isPlaying()) {

                mediaPlayer.stop();
            }

        }
    }



    /**
     * True if this menu or any listed screen is between its onCreate or onResume and its onStop.
     */
    protected static boolean isActivityVisible() {

        return (
                    isVisible            ||
                    QuotesActivity.isVisible ||
                    QuoteActivity.isVisible  ||
                    FavoritesListActivity.isVisible ||
                    FavoriteActivity.isVisible      ||
                    FavoriteEmptyActivity.isVisible ||
                    RandomActivity.isVisible        ||
                    BioActivity.isVisible        ||
                    PuzzleActivity.isVisible     ||
                    AppListActivity.isVisible    ||
                    BooksActivity.isVisible ||
                    BookActivity.isVisible ||
                    CreditsActivity.isVisible    ||
                    AdActivity.isVisible         ||
                    ShopActivity.isVisible       ||
                    PolicyActivity.isVisible

               );
    }


}
