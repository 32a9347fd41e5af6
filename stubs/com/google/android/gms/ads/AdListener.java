// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: see README.
package com.google.android.gms.ads;

/**
 * Told when the stand-in ad views load and close; the app overrides what it needs.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
