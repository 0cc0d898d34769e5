/*
 * Builds a missing-word puzzle from a sentence. It picks one random word that passes length,
 * apostrophe and stop-word checks, blanks out that word's letters, and keeps those letters in
 * order as the answer. The results are left in puzzleSentence and puzzleChars for the calling
 * screen to read.
 */
package com.lordelor.quotes.aristotle;

import java.util.ArrayList;
import java.util.Random;

public class Puzzle {


    static final int minPuzzleWordSize = 4;
    static final int maxPuzzleWordSize = 10;
    /**
     * Candidates are lower-cased before they are compared with these, so entries must stay lower
     * case.
     */
    static final String[] forbiddenWords = {"does", "this", "that", "what", "there", "here", "most", "more", "those", "these"};


    String puzzleSentence = "";
    /**
     * Hidden letters in word order, one string per char. This order is the answer.
     */
    ArrayList<String> puzzleChars = new ArrayList<>();


    public Puzzle(final String baseSentence) {

        setPuzzle(baseSentence);
    }


    protected boolean isForbiddenWord(final String someWord) {

        for(int i=0; i < forbiddenWords.length; ++i) {

            if(someWord.toLowerCase().equals(forbiddenWords[i])) {

                return true;
            }

        }

        return false;
    }


    protected void setPuzzle(final String baseSentence) {

        // Splits on single spaces only. Runs of spaces give empty chunks, which the length check
        // below rejects.
        final String[] chunks = baseSentence.split(" ");
        ArrayList<String> words = new ArrayList<>();

        for(int i=0; i < chunks.length; ++i) {

            words.add(chunks[i]);
        }


        int randInt;
        Random random = new Random();
        String theWord;

        //remove special chars, punctuation, etc
        String cleanWord;

        // Keeps drawing random indexes, repeats allowed, until a word passes all checks. randInt
        // is left pointing at the chosen word.
        while(true) {

            randInt = random.nextInt(words.size());
            theWord = words.get(randInt);

            // Punctuation is stripped only for testing. For example, "virtue," becomes "virtue"
            // with length 6, which is within 4 to 10.
            cleanWord = theWord.replaceAll("[:;!?.,()]", "");

            if(cleanWord.length() < minPuzzleWordSize || cleanWord.length() > maxPuzzleWordSize) {

                continue;
            }

            if(cleanWord.contains("'")) {

                continue;
            }

            if(isForbiddenWord(cleanWord)) {

                continue;
            }

            break;
        }


        // Masks the original word, so its punctuation stays visible: "virtue," gives "______," and
        // answer chars v,i,r,t,u,e.
        char[] oneChar = theWord.toCharArray();
        String maskedWord = "";

        //set char buttons
        for(int i=0; i < oneChar.length; ++i) {

            if(isForbiddenChar(oneChar[i])) {

                maskedWord += oneChar[i];
            }
            else {

                puzzleChars.add(Character.toString(oneChar[i]));
                maskedWord += "_";
            }

        }


        //set puzzle sentence
        for(int i=0; i < words.size(); ++i) {

            // Rejoins the words with single spaces, swapping in the masked word at randInt.
            // Because this appends with +=, the field must start empty, as it does for a new
            // Puzzle.
            if(i != 0) {

                puzzleSentence += " ";
            }

            if(i != randInt) {

                puzzleSentence += words.get(i);
            }
            else {

                puzzleSentence += maskedWord;
            }


        }


    }


    /**
     * Matches the same eight characters as the regex above, so a char is blanked exactly when
     * cleaning would have kept it.
     */
    protected boolean isForbiddenChar(final char oneletter) {

        if(oneletter == ':') return true;
        if(oneletter == ';') return true;
        if(oneletter == '!') return true;
        if(oneletter == '?') return true;
        if(oneletter == '.') return true;
        if(oneletter == ',') return true;
        if(oneletter == '(') return true;
        if(oneletter == ')') return true;

        return false;
    }




}
