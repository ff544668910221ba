/*
 * An AndroidViewModel, so it can take the cache directory from the Application and keep its state
 * while the fragment is recreated. wallpaperResult and downloadResult start null and must be
 * assigned before the jobs post to them or ActionObserver observes them.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * State of the full-size wallpaper screen: the results of setting and saving an image, the modes
 * the action buttons pass to PaperActionListener, the cache folder for saved copies and the
 * interstitial ad, all kept across configuration changes.
 */
public final class FullPaperViewModel extends AndroidViewModel {
    public MutableLiveData<String> wallpaperResult;
    public MutableLiveData<String> downloadResult;
    // Mode 0 is the wallpaper button, so these two are neither 0 nor equal.
    public final int shareMode = 1;
    public final int downloadMode = 2;
    public File cacheDir;
    public InterstitialAd interstitialAd;

    public FullPaperViewModel(Application application) {
        super(application);
        // Taken from the Application rather than an activity, so the view model holds no activity
        // reference.
        cacheDir = application.getCacheDir();
    }
}
