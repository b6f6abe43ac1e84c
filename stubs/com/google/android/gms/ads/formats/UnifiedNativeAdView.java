// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAdView, the root view that shows a native ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers the ad for click and impression tracking, which the stand-in does not do. */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
