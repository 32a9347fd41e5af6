// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: see README.
package com.google.android.gms.ads;

/**
 * A request for an ad; the stand-in fetches nothing, so it carries nothing.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
