/*
 * Hands out drawable resource ids one at a time in a fixed cycle. The constructor fills a list of
 * ids. Each getNextImgId call advances a shared position and wraps it to zero at the end of the
 * list, so repeated calls walk the list forever in add order.
 */
package com.lordelor.quotes.aristotle;

import java.util.ArrayList;
import java.util.Random;

public class ImgList {

    //-------------------------------------------------------------------------------
    int nCount = 0;

    /**
     * Ids in cycle order. getNextImgId indexes into this list directly, so its size alone sets
     * where the cycle wraps.
     */
    ArrayList<Integer> imagesIdList;

    Random randomGenerator;


    //-------------------------------------------------------------------------------
    public ImgList() {

        imagesIdList = new ArrayList<>();

        randomGenerator = new Random();


        // The order of these adds is the order getNextImgId returns them in. The list must not
        // be empty, or get() throws.
        imagesIdList.add(R.drawable.a1);
        imagesIdList.add(R.drawable.a2);
        imagesIdList.add(R.drawable.a3);
        imagesIdList.add(R.drawable.a4);
        imagesIdList.add(R.drawable.a5);
        imagesIdList.add(R.drawable.a6);
        imagesIdList.add(R.drawable.a7);
        imagesIdList.add(R.drawable.a8);
        imagesIdList.add(R.drawable.a9);
        imagesIdList.add(R.drawable.a10);

        imagesIdList.add(R.drawable.a11);
        imagesIdList.add(R.drawable.a12);
        imagesIdList.add(R.drawable.a13);
        imagesIdList.add(R.drawable.a14);
        imagesIdList.add(R.drawable.a15);
        imagesIdList.add(R.drawable.a16);
        imagesIdList.add(R.drawable.a17);
        imagesIdList.add(R.drawable.a18);
        imagesIdList.add(R.drawable.a19);
        imagesIdList.add(R.drawable.a20);

        imagesIdList.add(R.drawable.a21);
        imagesIdList.add(R.drawable.a22);
        imagesIdList.add(R.drawable.a23);
        imagesIdList.add(R.drawable.a24);

        imagesIdList.add(R.drawable.a26);
        imagesIdList.add(R.drawable.a27);
        imagesIdList.add(R.drawable.a28);
        imagesIdList.add(R.drawable.a29);
        imagesIdList.add(R.drawable.a30);

        imagesIdList.add(R.drawable.a31);
        imagesIdList.add(R.drawable.a32);
        imagesIdList.add(R.drawable.a33);
        imagesIdList.add(R.drawable.a34);
        imagesIdList.add(R.drawable.a35);
        imagesIdList.add(R.drawable.a36);
        imagesIdList.add(R.drawable.a37);
        imagesIdList.add(R.drawable.a38);
        imagesIdList.add(R.drawable.a39);

        imagesIdList.add(R.drawable.a41);
        imagesIdList.add(R.drawable.a42);
        imagesIdList.add(R.drawable.a43);
        imagesIdList.add(R.drawable.a44);
        imagesIdList.add(R.drawable.a45);
        imagesIdList.add(R.drawable.a46);
        imagesIdList.add(R.drawable.a47);
        imagesIdList.add(R.drawable.a48);
        imagesIdList.add(R.drawable.a49);
        imagesIdList.add(R.drawable.a50);

        imagesIdList.add(R.drawable.a51);
        imagesIdList.add(R.drawable.a52);
        imagesIdList.add(R.drawable.a53);

        imagesIdList.add(R.drawable.a55);
        imagesIdList.add(R.drawable.a56);
        imagesIdList.add(R.drawable.a57);
        imagesIdList.add(R.drawable.a58);
        imagesIdList.add(R.drawable.a59);
        imagesIdList.add(R.drawable.a60);



        nCount = 0;
    }


    //-------------------------------------------------------------------------------
    public int getNextImgId() {

        // Advancing before reading means the stored value is always the index just returned.
        ++nCount;

        // Wrap check, traced with the 57 ids added here: index 56 returns a60, the next call
        // reaches 57, resets to 0 and returns a1.
        if (nCount >= imagesIdList.size()) {

            nCount = 0;
        }


        return imagesIdList.get(nCount);

    }


}
