// Stand-in for the ad SDK's InterstitialAd (no ad SDK is served): it loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads nothing: each loadAd reports a failed load to the listener on the main thread.
 */
public class InterstitialAd {
    // the SDK's "no fill" error code
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Every load fails here; the SDK fetches an ad and may report onAdLoaded instead.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Nothing is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
