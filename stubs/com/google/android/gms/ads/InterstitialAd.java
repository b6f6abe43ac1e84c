// Stand-in for the Google Mobile Ads SDK's InterstitialAd (a full-screen ad); it never fills, so it is never loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** The listener hears of shown ads only, and none is ever shown. */
    public void setAdListener(AdListener adListener) {
    }

    /** No ad fills the request: isLoaded stays false. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded nothing is shown. */
    public void show() {
    }
}
