/*
 * Builds a screen that lists titles, each paired with a package id, as a collapsible list on a
 * vertical RecyclerView. The data starts with five header rows only, because each header keeps its
 * children in invisibleChildren, which AppListAdapter reads as collapsed. Tapping a child opens a
 * market details link for its package id through the adapter. The static isVisible flag is true
 * from onCreate or onResume until onStop. onStop also stops MainActivity's shared media player
 * when MainActivity reports it is not visible.
 */
package com.lordelor.quotes.aristotle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AppListActivity extends AppCompatActivity {

    /**
     * Kept as a field but used only in onCreate, to set its layout manager and adapter.
     */
    private RecyclerView recyclerview;
    /**
     * Static, so one value is shared by every instance and can be read without a reference to the
     * activity.
     */
    protected static boolean isVisible;

    /**
     * Builds the whole data set in memory and restores nothing from savedInstanceState, so each
     * new instance starts with every section collapsed.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.applistlayout);

        isVisible = true;

        recyclerview = findViewById(R.id.recyclerview);
        // Vertical and not reversed, so index 0 of data is the top row.
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Only headers are added to data. Children stay in each header's invisibleChildren until
        // the adapter moves them into data on expand, so the list first shows five rows.
        List<AppListAdapter.Item> data = new ArrayList<>();

        // The two-argument constructor gives the header an empty url. Headers never open a link;
        // their toggle image only expands or collapses the section.
        AppListAdapter.Item headerQuotes = new AppListAdapter.Item(AppListAdapter.HEADER, "Quotes");
        // A non-null invisibleChildren marks the header as collapsed, and the adapter draws it
        // with the plus icon.
        headerQuotes.invisibleChildren = new ArrayList<>();
        // The third argument is a package id, which the adapter appends to a market details URI
        // when the row is tapped.
        headerQuotes.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD, "Buddha", "com.lordelor.quotes.buddha" ) );
        headerQuotes.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD, "Inspirational quotes", "com.lordelor.quotes.inspirational" ));
        headerQuotes.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD, "Plato", "com.lordelor.quotes.plato" ));
        headerQuotes.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD, "Carl Jung", "com.lordelor.quotes.jung" ));
        // Sections appear top to bottom in the order they are added to data.
        data.add(headerQuotes);

        // Second section: three children, built the same way.
        AppListAdapter.Item headerAnecdotes = new AppListAdapter.Item(AppListAdapter.HEADER, "Anecdotes");
        headerAnecdotes.invisibleChildren = new ArrayList<>();
        headerAnecdotes.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Anecdotes of Instinct", "com.lordelor.anecdotes.instinct"));
        headerAnecdotes.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Anecdotes of Justice", "com.lordelor.anecdotes.justice"));
        headerAnecdotes.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Greek Wit", "com.lordelor.anecdotes.greekwit"));
        data.add(headerAnecdotes);

        // Third section: three children.
        AppListAdapter.Item headerApps = new AppListAdapter.Item(AppListAdapter.HEADER, "Apps");
        headerApps.invisibleChildren = new ArrayList<>();
        headerApps.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Countries", "com.digitallya.countries"));
        headerApps.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Math Puzzle", "com.digitallya.mathpuzzle"));
        headerApps.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"US Cities", "com.digitallya.uscities"));
        data.add(headerApps);

        // Largest section: its 33 children are inserted as 33 rows directly below this header when
        // it is expanded.
        AppListAdapter.Item headerHistoryBooks = new AppListAdapter.Item(AppListAdapter.HEADER, "History Books");
        headerHistoryBooks.invisibleChildren = new ArrayList<>();
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"A Short History of England", "com.lordelor.books.ashorthistoryofengland"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"A Short History of Germany", "com.lordelor.books.ashorthistoryofgermany"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"A Short History of Russia", "com.lordelor.books.ashorthistoryofrussia"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"A Short History of Scotland", "com.lordelor.books.ashorthistoryofscotland"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"A Short History of Spain", "com.lordelor.books.ashorthistoryofspain"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"A Short History of the World", "com.lordelor.books.ashorthistoryoftheworld"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"A Smaller History of Greece", "com.lordelor.books.asmallerhistoryofgreece"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"A Smaller History of Rome", "com.lordelor.books.asmallerhistoryofrome"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Alexander the Great", "com.lordelor.books.alexanderthegreat"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Charles I", "com.lordelor.books.charlesi"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Cleopatra", "com.lordelor.books.cleopatra"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Cyrus the Great", "com.lordelor.books.cyrusthegreat"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Danes, Saxons and Normans", "com.lordelor.books.danessaxonsandnormans"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Darius the Great", "com.lordelor.books.dariusthegreat"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Genghis Khan", "com.lordelor.books.genghiskhan"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Hannibal", "com.lordelor.books.hannibal"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"History of France", "com.lordelor.books.ashorthistoryoffrance"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"History of Italy", "com.lordelor.books.ashorthistoryofitaly"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"History of Julius Caesar", "com.lordelor.books.historyofjuliuscaesar"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Maria Antoinette", "com.lordelor.books.mariaantoinette"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Joan of Arc", "com.lordelor.books.joanofarcauthorronaldgower"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Mary Queen of Scots", "com.lordelor.books.maryqueenofscots"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Nero", "com.lordelor.books.nero"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Peter the Great", "com.lordelor.books.peterthegreat"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Odd Bits of History", "com.lordelor.books.oddbitsofhistory"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Queen Elizabeth", "com.lordelor.books.queenelizabeth"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Stories of Colonial Days", "com.lordelor.books.strangestoriesofcolonialdays"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"The Empire of Austria", "com.lordelor.books.theempireofaustria"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"The Expansion Of Europe", "com.lordelor.books.theexpansionofeurope"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Spain - a history review", "com.lordelor.books.spainfrederickaober"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Theodoric the Goth", "com.lordelor.books.theodoricthegoth"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"The Spanish Pioneers", "com.lordelor.books.thespanishpioneers"));
        headerHistoryBooks.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"William the Conqueror", "com.lordelor.books.williamtheconqueror"));
        data.add(headerHistoryBooks);

        // Last section: seven children.
        AppListAdapter.Item headerLiterature = new AppListAdapter.Item(AppListAdapter.HEADER, "Literature");
        headerLiterature.invisibleChildren = new ArrayList<>();
        headerLiterature.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"The Picture of Dorian Gray", "com.lordelor.books.thepictureofdoriangray"));
        headerLiterature.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Wuthering Heights", "com.lordelor.books.wutheringheights"));
        headerLiterature.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"The Invisible Man", "com.lordelor.books.theinvisibleman"));
        headerLiterature.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Vanity Fair", "com.lordelor.books.vanityfair"));
        headerLiterature.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Dracula", "com.lordelor.books.dracula"));
        headerLiterature.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"Antonina", "com.lordelor.books.antonina"));
        headerLiterature.invisibleChildren.add(new AppListAdapter.Item(AppListAdapter.CHILD,"After Waterloo", "com.lordelor.books.afterwaterloo"));
        data.add(headerLiterature);

        // The adapter keeps this same list and changes it in place when sections are toggled.
        recyclerview.setAdapter(new AppListAdapter(data));
    }

    /**
     * Sets the flag again on return to this screen, because onStop cleared it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    /**
     * Clears this screen's flag. Then, if MainActivity.isActivityVisible() returns false, it
     * resets MainActivity's started flag and stops the player. BioActivity and BookActivity repeat
     * this block.
     */
    @Override
    protected void onStop() {

        super.onStop();
        isVisible = false;

        if(!MainActivity.isActivityVisible())
        {
            MainActivity.isMediaPlayerStarted = false;

            // The isPlaying check limits stop() to a player that is playing.
            if (MainActivity.mediaPlayer.isPlaying()) {
                MainActivity.mediaPlayer.stop();
            }
        }
    }
}
