/*
 * Drives the splash through the helper's shared ad and dialog. Both the closed path and the failed
 * path end in a dialog dismissal, which SplashDismissListener then turns into removing the pending
 * timeout.
 */
package app.utils;

import com.google.android.gms.ads.AdListener;
import com.jalnolia.s8.views.MainActivity;

/**
 * Ad listener of the splash: shows a loaded ad while MainActivity is in the foreground, and
 * dismisses the splash dialog once the ad is closed or has failed to load.
 */
public final class SplashCallback extends AdListener {
    public final SplashHelper helper;

    public SplashCallback(SplashHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAdLoaded() {
        // An ad that loads while the activity is in the background is never shown, so onAdClosed
        // never fires and the dialog stays until something else dismisses it, such as the timeout
        // task.
        if (MainActivity.isForeground) {
            helper.ad.show();
        }
    }

    @Override
    public void onAdClosed() {
        helper.dialog.dismiss();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        helper.dialog.dismiss();
    }
}
