// Stand-in for the Google Mobile Ads SDK's InterstitialAd (a full-screen ad); it never fills, so it is never loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad fills the request: the listener hears "no fill" at once. */
    public void loadAd(AdRequest request) {
        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded nothing is shown. */
    public void show() {
    }
}
