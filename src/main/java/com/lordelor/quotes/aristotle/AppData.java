/*
 * Static helpers that read the app's bundled XML assets with the standard DOM parser and turn them
 * into model objects: a biography, book titles with their asset file names, a single book's text,
 * and quote lists. Quotes go through the database. Each quote's position in quotes.xml is its id,
 * a missing row is inserted from the XML text, and the list receives the row read back through
 * DatabaseHelper, so fields such as the favorite flag come from the database. The static fields
 * are shared by all callers, and mDatabaseHelper is replaced on each quote load.
 */
package com.lordelor.quotes.aristotle;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppData {

    /**
     * Assigned a new helper in each quote load, after quotes.xml has been parsed.
     */
    protected static DatabaseHelper mDatabaseHelper;

    protected static boolean mDragInProgress;

    protected static CharLayout mCharLayout  = null;

    /**
     * Returns a Bio built from the last bio element in bio.xml, or null if there is none. A
     * missing asset or malformed XML reaches the caller as an exception.
     */
    public static Bio loadBio( Context context )throws Exception
    {
        Bio resultBio = null;

         AssetManager assetManager = context.getAssets();
         InputStream inputstream = assetManager.open("bio.xml");
         DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
         DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
         Document document = documentBuilder.parse(inputstream);
         // Closing right after parse is fine because the DOM tree is already built in memory.
         inputstream.close();
         NodeList listBio = document.getElementsByTagName("bio");
         int totalBio = listBio.getLength();

        for( int i=0; i<totalBio; i++ )
         {
             Node nodeBio  = listBio.item(i);
             NodeList listBioParams = nodeBio.getChildNodes();

             // item(1) and item(3) are the second and fourth child nodes. When tags are separated
             // by whitespace, nodes 0 and 2 are text nodes, so these are the first and second
             // child elements: title, then text.
             Node nodeTitle   = listBioParams.item(1);
             String mTitle    = nodeTitle.getTextContent();
             Node nodeText    = listBioParams.item(3);
             String mText     = nodeText.getTextContent();

             // Each pass replaces resultBio, so with several bio elements only the last one is
             // returned.
             resultBio = new Bio(mTitle, mText);
         }

      return  resultBio;
   }

        /**
         * Appends one Quote per quote element, in document order, to the given list without
         * clearing it first. Calling it twice with the same list therefore doubles the contents.
         */
        public static void loadQuotes( Context context, ArrayList<Quote> quotes ) throws Exception
        {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream   = assetManager.open("quotes.xml");
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

        Document document = documentBuilder.parse(inputStream);
        inputStream.close();
        mDatabaseHelper = new DatabaseHelper(context);

        NodeList listQuotesNodes = document.getElementsByTagName("quote");
        int totalQuotes = listQuotesNodes.getLength();

        for(int i=0; i<totalQuotes; ++i )
        {
            Node nodeQuote              = listQuotesNodes.item(i);
            NodeList listQuoteInfo      = nodeQuote.getChildNodes();
            Node nodeQuote_quoteText    = listQuoteInfo.item(1);

            String strQuote_quoteText   = nodeQuote_quoteText.getTextContent();

            // The loop index doubles as the database id: the first quote is id 0, and so on. An
            // existing row is left as it is, so only ids with no row are filled from the XML.
            if(mDatabaseHelper.loadQuote(i) == null)
            {
                mDatabaseHelper.insertQuote( i, strQuote_quoteText);
            }

            // The Quote is read back from the database, not built from the XML, so it carries
            // whatever is stored for id i.
            quotes.add(mDatabaseHelper.loadQuote(i));
        }
   }

    /**
     * Same pass as loadQuotes, including inserting missing rows, but it appends only quotes whose
     * mFavoriteId is 1. For example, with ids 0 to 4 and favorites at 1 and 3, it adds two quotes
     * in id order.
     */
    public static void loadFavoriteQuotes( Context context, ArrayList<Quote> quotes ) throws Exception
    {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream   = assetManager.open("quotes.xml");
        DocumentBuilderFactory  documentBuilderFactory  = DocumentBuilderFactory.newInstance();
        DocumentBuilder         documentBuilder         = documentBuilderFactory.newDocumentBuilder();

        Document document = documentBuilder.parse(inputStream);
        inputStream.close();

        mDatabaseHelper = new DatabaseHelper(context);

        NodeList listQuotesNodes    = document.getElementsByTagName("quote");

        int totalQuotes = listQuotesNodes.getLength();

        for( int i=0; i < totalQuotes; ++i )
        {

            Node        nodeQuote           = listQuotesNodes.item(i);
            NodeList    listQuoteInfo       = nodeQuote.getChildNodes();
            Node        nodeQuote_quote     = listQuoteInfo.item(1);
            String      strQuote_quote      = nodeQuote_quote.getTextContent();

            if(mDatabaseHelper.loadQuote(i) == null )
            {
                mDatabaseHelper.insertQuote(i, strQuote_quote);
            }

            Quote quote = mDatabaseHelper.loadQuote(i);

            if (quote.mFavoriteId == 1)
            {
                quotes.add(quote);
            }
        }
    }

    /**
     * Appends a BookTitle per book element in books.xml. The first child element is the display
     * title and the second is the asset name that loadBook can open.
     */
    public static void loadBookTitles(Context context, ArrayList<BookTitle> bookTitles )throws Exception
    {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream   = assetManager.open("books.xml");
        DocumentBuilderFactory  documentBuilderFactory  = DocumentBuilderFactory.newInstance();
        DocumentBuilder         documentBuilder         = documentBuilderFactory.newDocumentBuilder();

        Document document = documentBuilder.parse(inputStream);
        inputStream.close();
        NodeList listBooksNodes     = document.getElementsByTagName("book");

        int totalBooks = listBooksNodes.getLength();

        for( int i=0; i < totalBooks; ++i ) {

            Node        nodeBook            = listBooksNodes.item(i);
            NodeList    listBookInfo        = nodeBook.getChildNodes();
            Node        nodeBook_title      = listBookInfo.item(1);
            String      strBook_title       = nodeBook_title.getTextContent();
            Node        nodeBook_bookFile   = listBookInfo.item(3);
            String      strBook_bookFile    = nodeBook_bookFile.getTextContent();
            bookTitles.add(new BookTitle(strBook_title, strBook_bookFile));
        }
    }

    /**
     * Opens the named asset, which must hold bundle elements, and returns a Book from the last
     * bundle, or null when there is none. BookActivity closes itself on null.
     */
    public static Book loadBook( Context context, String fileName )throws Exception
    {
        Book resultBook = null;

        AssetManager assetManager = context.getAssets();
        InputStream inputstream = assetManager.open(fileName);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document document = documentBuilder.parse(inputstream);
        inputstream.close();
        NodeList listBook = document.getElementsByTagName("bundle");

        int totalBundle = listBook.getLength();

        for( int i=0; i<totalBundle; i++ )
        {
            Node nodeBundle = listBook.item(i);
            NodeList listBundleParams = nodeBundle.getChildNodes();

            Node nodeTitle  = listBundleParams.item(1);
            String mTitle   = nodeTitle.getTextContent();
            Node nodeText   = listBundleParams.item(3);
            String mText    = nodeText.getTextContent();

            resultBook = new Book(mTitle, mText);
        }

       return resultBook;
     }


    /**
     * Returns the text of a quote at a uniform random index in [0, size); with 5 quotes,
     * nextInt(5) yields 0 to 4. An empty list makes nextInt throw IllegalArgumentException.
     */
    protected static String getRandomQuoteItem(ArrayList<Quote> quotes)
    {
        Random randomGenerator = new Random();
        int randPos = randomGenerator.nextInt(quotes.size());

        return quotes.get(randPos).mQuote;
    }
}
