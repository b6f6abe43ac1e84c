// Stand-in for the Google Mobile Ads SDK's AdListener (callbacks of an ad's life; each does nothing unless overridden).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
