// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd (a loaded native ad; the stand-in SDK never loads one).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
