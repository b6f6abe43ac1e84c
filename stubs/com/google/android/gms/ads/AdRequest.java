// Stand-in for the Google Mobile Ads SDK's AdRequest (the targeting of one ad request; the stand-in carries none).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
