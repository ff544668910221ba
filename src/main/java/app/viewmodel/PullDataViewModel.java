/*
 * Fetches two JSON feeds over HTTP with Volley and hands each response body to a coroutine job on
 * the IO dispatcher that rewrites a local database table. pullApps feeds PullAppsJob; pullImage
 * feeds PullImagesJob, along with a list reference shared through ImageListRef. The request queue
 * is built and started on first use, and onCleared stops it only if it exists. Request errors are
 * ignored, so a failed fetch leaves stored data as it was.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.File;

import net.idik.lib.cipher.so.CipherClient;

public final class PullDataViewModel extends AndroidViewModel {
    // each value is created on first use
    public final Lazy prefs;
    public final Lazy editor;
    public final Lazy requestQueue;

    public PullDataViewModel(Application application) {
        super(application);
        // The preferences file is private and named after the app's package.
        prefs = LazyKt.lazy(() -> application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE));
        editor = LazyKt.lazy(() -> ((SharedPreferences) prefs.getValue()).edit());

        requestQueue = LazyKt.lazy(() -> {
            Application ctx = application;
            BasicNetwork network = new BasicNetwork(new HurlStack());
            // Cached responses go to a "volley" folder inside the app cache directory.
            DiskBasedCache cache = new DiskBasedCache(new File(ctx.getCacheDir(), "volley"));
            RequestQueue queue = new RequestQueue(cache, network);

            // quits any running dispatchers, then starts the cache dispatcher and every network dispatcher
            queue.start();

            return queue;
        });
    }

    public final RequestQueue getRequestQueue() {
        return (RequestQueue) requestQueue.getValue();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // stops the dispatcher threads, if a request has started them
        if (requestQueue.isInitialized()) {
            // Checking isInitialized avoids building and starting a queue only to stop it.
            getRequestQueue().stop();
        }
    }

    public final void pullApps() {
        // Volley delivers the response on the main thread, so parsing and database writes move to
        // Dispatchers.IO inside a new PullAppsJob.
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                CipherClient.res(),
                // launches the job with the default start mode
                response -> BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PullAppsJob(response, null)),
                error -> { }
        );

        // The first request builds and starts the queue through the lazy value.
        getRequestQueue().add(stringRequest);
    }

    public final void pullImage() {
        // Each call gets a new reference, starting null; the job fills it with a list and resets
        // it after writing.
        Ref.ObjectRef listRef = new Ref.ObjectRef();
        listRef.element = null;

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                CipherClient.imgs(),
                new ImageListRef(listRef),
                error -> { }
        );

        getRequestQueue().add(stringRequest);
    }

    /** Handles the image list response and shares one list reference with the job it starts. */
    public final class ImageListRef implements Response.Listener<String> {
        /**
         * Shared with every PullImagesJob this listener launches.
         */
        public final Ref.ObjectRef listRef;

        public ImageListRef(Ref.ObjectRef listRef) {
            this.listRef = listRef;
        }

        @Override
        public void onResponse(String response) {
            // Passing this listener lets the job reach listRef through its holder field.
            BuildersKt.launch(ViewModelKt.getViewModelScope(PullDataViewModel.this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PullImagesJob(this, response, null));
        }
    }
}
