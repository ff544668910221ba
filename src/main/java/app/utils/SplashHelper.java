/*
 * Holds the state shared by SplashCallback and SplashDismissListener, which both read dialog, ad,
 * handler and timeoutTask from it. handler, dialog and ad start null and must be set before any
 * callback that uses them runs.
 */
package app.utils;

import android.os.Handler;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.gms.ads.InterstitialAd;
import com.jalnolia.s8.views.MainActivity;

/**
 * Holds what MainActivity's splash needs: the dialog, the ad shown over it, and the handler that
 * dismisses the dialog when the timeout runs out.
 */
public final class SplashHelper {
    public final MainActivity activity;
    public Handler handler;
    // dismisses the splash dialog when the timeout runs out
    public final Runnable timeoutTask;
    public AppCompatDialog dialog;
    public InterstitialAd ad;

    public SplashHelper(MainActivity activity) {
        this.activity = activity;
        // The lambda reads dialog when it runs, not when it is built, so dialog may be assigned
        // after construction but must be set before the timeout fires.
        this.timeoutTask = () -> dialog.dismiss();
    }

    /** On the home destination a back press sends the app to the background instead of closing it. */
    public final void handleBackPressed() {
        activity.moveTaskToBack(true);
    }
}
