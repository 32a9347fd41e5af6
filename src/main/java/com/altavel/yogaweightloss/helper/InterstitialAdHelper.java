/*
 * Keeps one interstitial ad from the Google Mobile Ads SDK loaded for a context. The constructor
 * sets the ad unit from a string resource, attaches a listener and starts the first load.
 */
package com.altavel.yogaweightloss.helper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.altavel.yogaweightloss.R;

public class InterstitialAdHelper {
    private InterstitialAd interstitialAd;
    private Context context;
    public InterstitialAdHelper(Context context) {
        this.context = context;
        createAd();
    }

    private void createAd() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.ads_unit_id_interstital));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests the next ad as soon as one closes, so a later show call can find one
                // loaded.
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        // Calls made before a load finishes do nothing and start no new request.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
