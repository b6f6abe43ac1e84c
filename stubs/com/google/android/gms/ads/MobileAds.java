// Stand-in for the Google Mobile Ads SDK's MobileAds (SDK start-up; the stand-in SDK never fills an ad).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    /** Initialization completes at once, with no mediation adapters. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(Collections::emptyMap);
    }
}
