/* Stand-in for the Google Mobile Ads SDK, which is not served here. Receives the ad that InterstitialAd.load hands back. */
package com.google.android.gms.ads.interstitial;

/**
 * Unlike the SDK's callback, this one has no onAdFailedToLoad.
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
