/*
 * Ends the splash timeout: whichever path dismisses the dialog, the pending timeoutTask is removed
 * from the helper's handler so it cannot run later on a dismissed dialog.
 */
package app.utils;

import android.content.DialogInterface;

/**
 * Removes the splash timeout from the handler once the splash dialog is dismissed.
 */
public final class SplashDismissListener implements DialogInterface.OnDismissListener {
    public final SplashHelper helper;

    public SplashDismissListener(SplashHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The handler must be assigned on the helper before the dialog can be dismissed, since it
        // is read here.
        helper.handler.removeCallbacks(helper.timeoutTask);
    }
}
