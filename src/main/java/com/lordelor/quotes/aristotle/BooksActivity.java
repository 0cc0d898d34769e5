/*
 * Shows a heading and two buttons labelled with the first two book titles that AppData loads. Each
 * button opens BookActivity and passes that book's file name under the "bookFile" extra. A static
 * isVisible flag follows resume and stop, and onStop may stop MainActivity's shared media player.
 */
package com.lordelor.quotes.aristotle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class BooksActivity extends AppCompatActivity {

    // is books list activity active or not
    protected static boolean isVisible;

    // list of titles
    protected ArrayList <BookTitle> bookTitlesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookslayout);
        isVisible = true;

        TextView tv = findViewById(R.id.authorbooks);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.LTGRAY);
        tv.setTextSize(28);

        // The list starts empty with each new instance, so titles are loaded on every creation. A
        // load failure is caught and ignored, which leaves the list as it was.
        if (bookTitlesList == null || bookTitlesList.size() == 0) {
            try {
                AppData.loadBookTitles(getApplicationContext(), bookTitlesList);
            }
            catch (Exception e){
                String s = e.getMessage();
            }
        }

        // At least two titles must be loaded: with fewer, get(0) or get(1) throws
        // IndexOutOfBoundsException and creation fails.
        Button bb1 = findViewById(R.id.bBook1);
        bb1.setText(bookTitlesList.get(0).mTitle);

        bb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle postBundle = new Bundle();
                postBundle.putString("bookFile", bookTitlesList.get(0).mBookFile);

                Intent intent = new Intent(BooksActivity.this, BookActivity.class);
                intent.putExtras(postBundle);
                startActivity(intent);
            }
        });

        Button bb2 = findViewById(R.id.bBook2);
        bb2.setText(bookTitlesList.get(1).mTitle);

        bb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle postBundle = new Bundle();
                postBundle.putString("bookFile", bookTitlesList.get(1).mBookFile);

                Intent intent = new Intent(BooksActivity.this, BookActivity.class);
                intent.putExtras(postBundle);
                startActivity(intent);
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

        // The shared player is stopped, and its started flag cleared, only when
        // MainActivity.isActivityVisible() returns false; otherwise playback is left alone.
        if (! MainActivity.isActivityVisible()) {
            MainActivity.isMediaPlayerStarted = false;
            if (MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
            }
        }
    }
}
