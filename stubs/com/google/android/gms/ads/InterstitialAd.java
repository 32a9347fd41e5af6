// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: see README.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. No ad is fetched or shown: it counts as loaded once loadAd is called, and
 * show() closes it at once, telling the listener onAdClosed.
 */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored; the real class throws IllegalStateException when loadAd runs without one.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
