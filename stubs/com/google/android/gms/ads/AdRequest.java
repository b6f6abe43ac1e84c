// Stand-in for the Google Mobile Ads SDK's AdRequest (the targeting of one ad request; the stand-in carries none).
package com.google.android.gms.ads;

public class AdRequest {

    /** The SDK's error code for a request that got no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
