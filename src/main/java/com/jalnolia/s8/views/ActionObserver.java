/*
 * Used for both results of the full-size screen, with kind deciding whether the loading dialog is
 * closed first. It reaches the fragment through the PaperActionListener, and the interstitial
 * through that fragment's view model, which InterstitialListener reloads after each close.
 */
package com.jalnolia.s8.views;

import android.app.AlertDialog;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.wallpaper.PaperActionListener;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Observes a result text of the full-size screen: kind 0 for wallpaperResult, kind 1 for
 * downloadResult. It shows the text in a Toast and then the interstitial if one has loaded; for
 * the wallpaper it also closes the loading dialog.
 */
public final class ActionObserver implements Observer<String> {
    public final int kind;
    public final PaperActionListener listener;

    @Override
    public void onChanged(String text) {
        FullPaperFragment fragment = listener.fragment;
        if (kind == 0) {
            AlertDialog loadingDialog = fragment.getLoadingDialog();
            // Null when no loading dialog is showing, and then only the Toast and ad follow.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        // requireContext throws if the fragment is no longer attached when the value arrives.
        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
        InterstitialAd ad = fragment.getFileViewModel().interstitialAd;
        // isLoaded skips an ad that is still loading, so then only the Toast appears.
        if (ad != null && ad.isLoaded()) {
            ad.show();
        }
    }

    public ActionObserver(int kind, PaperActionListener listener) {
        this.kind = kind;
        this.listener = listener;
    }
}
