/*
 * Keeps one interstitial ready: when an ad is closed it starts a fresh load on the same
 * InterstitialAd held by the view model, so a later ActionObserver can find it loaded.
 */
package app.viewmodel;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad listener of the full-size screen's interstitial: once an ad is closed it loads the next one.
 */
public final class InterstitialListener extends AdListener {
    public final FullPaperViewModel viewModel;

    @Override
    public void onAdClosed() {
        // Reads interstitialAd at close time, so the field must still be set then.
        viewModel.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialListener(FullPaperViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
