// Stand-in for the Google Mobile Ads SDK's AdView (a banner view); it never fills, so the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad fills the request; with no listener set there is no one to tell. */
    public void loadAd(AdRequest request) {
    }
}
