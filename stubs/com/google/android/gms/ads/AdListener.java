// Stand-in for the ad SDK's AdListener (no ad SDK is served).
package com.google.android.gms.ads;

/**
 * Ad events, each doing nothing unless overridden.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
