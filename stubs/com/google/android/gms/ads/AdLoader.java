// Stand-in for the Google Mobile Ads SDK's AdLoader (loads native ads); it never fills, so no native ad is delivered.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    /** No ad fills the request, so the native ad listener is never called. */
    public void loadAd(AdRequest request) {
    }

    public static class Builder {

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
