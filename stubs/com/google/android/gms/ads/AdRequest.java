/*
 * Builder yields empty requests holding no targeting options.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads AdRequest, which is not served here. It carries nothing: the
 * AdView stand-in reaches no ad service.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
