// Stand-in for the Google Mobile Ads SDK's MobileAds (no ad network is linked into this build).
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
