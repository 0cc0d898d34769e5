/*
 * A plain View here, unlike the real banner, which is a ViewGroup.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads AdView, which is not served here. Layouts inflate it like the
 * real banner, and loadAd serves no ad: no ad service is reached.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
