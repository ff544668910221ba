/*
 * Hosts the app's navigation screens behind a full-screen loading dialog that also loads an
 * interstitial ad. onCreate sets the content view, shows the dialog, arms an 8-second timeout and
 * starts the ad load through SplashHelper. It also launches a main-thread coroutine that later
 * initializes the database, asks PullDataViewModel to pull images and apps, and wires the
 * NavController to the bottom navigation and the toolbar. navController stays unset until that
 * coroutine runs, so onBackPressed and getNavController throw if called earlier. setBarsVisible
 * animates the bars in and out with one shared AutoTransition.
 */
package com.jalnolia.s8.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.utils.SplashCallback;
import app.utils.SplashDismissListener;
import app.utils.SplashHelper;
import app.viewmodel.PullDataViewModel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalnolia.s8.R;
import com.jalnolia.s8.data.AppDatabase;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;
import java.util.HashSet;

import net.idik.lib.cipher.so.CipherClient;

public final class MainActivity extends AppCompatActivity {
    /**
     * Static, so every instance writes the same flag: onCreate and onResume set it, onPause clears
     * it. With two live instances, the last of these calls decides the value.
     */
    public static boolean isForeground = true;
    /**
     * Id-to-view cache for findCachedView, created on first use.
     */
    public HashMap viewCache;
    /**
     * Set in onCreate; getHelper and onBackPressed throw while it is still null.
     */
    public SplashHelper helper;
    /**
     * Assigned inside the startup coroutine, not directly by onCreate.
     */
    public NavController navController;
    /**
     * Built in onCreate and reused by setBarsVisible, which throws if it is still null.
     */
    public AutoTransition transition;
    /**
     * Resolves PullDataViewModel on the first getValue(), using this activity's ViewModelStore and
     * default factory, and returns that same instance afterwards.
     */
    public final Lazy viewModelLazy;

    public MainActivity() {
        // Both producers are only invoked when the lazy is first read, which the startup coroutine
        // does after onCreate.
        MainActivityViewModelFactory mainActivityViewModelFactory = new MainActivityViewModelFactory(this);
        this.viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PullDataViewModel.class), new MainActivityViewModelStore(this), mainActivityViewModelFactory);
    }

    /**
     * Reads navController directly, so a back press before the startup coroutine has set it throws
     * UninitializedPropertyAccessException. A controller with no current destination yields a null
     * id and falls through to the default back handling.
     */
    @Override
    public void onBackPressed() {
        NavController controller = this.navController;
        Integer destinationId = null;
        if (controller != null) {
            NavDestination destination = controller.getCurrentDestination();
            if (destination != null) {
                destinationId = Integer.valueOf(destination.getId());
            }
            // On the bottom_img destination the splash helper takes the back press. Every other
            // destination goes to super.onBackPressed().
            if (destinationId != null && destinationId.intValue() == R.id.bottom_img) {
                SplashHelper splashHelper = this.helper;
                if (splashHelper != null) {
                    splashHelper.handleBackPressed();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("helper");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        super.onBackPressed();
    }

    /**
     * The content view must come first, because the startup coroutine looks up the nav host and
     * the bars in it. The splash dialog and ad setup below all run before that coroutine's body.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mian);
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        // Coroutine body for the startup work. It makes no suspending call, so invokeSuspend runs
        // from start to finish in one pass.
        @DebugMetadata(c = "com.jalnolia.s8.views.MainActivity$onCreate$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
        final class StartupJob extends SuspendLambda implements Function2<Object, Object, Object> {
            // Receiving scope handed over by create(); invokeSuspend cancels it when it is done.
            public CoroutineScope coroutineScope;

            public StartupJob(Continuation completion) {
                super(2, completion);
            }

            // Builds a fresh instance for each start, bound to the completion continuation, and
            // keeps the scope that the coroutine builder passes as receiver.
            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                if (completion == null) {
                    Intrinsics.checkNotNullParameter(completion, "completion");
                    throw null;
                }
                StartupJob job = new StartupJob(completion);
                job.coroutineScope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) job;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // Rethrows if the coroutine was resumed with a failure; the first resume carries
                // Unit.
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = coroutineScope;
                AppDatabase.Companion.init(MainActivity.this);
                // This first getValue() creates PullDataViewModel in the activity's store through
                // the two producers.
                PullDataViewModel viewModel = (PullDataViewModel) MainActivity.this.viewModelLazy.getValue();
                if (viewModel == null) {
                    throw null;
                }
                viewModel.pullImage();
                PullDataViewModel viewModel2 = (PullDataViewModel) MainActivity.this.viewModelLazy.getValue();
                if (viewModel2 == null) {
                    throw null;
                }
                viewModel2.pullApps();
                MainActivity activity = MainActivity.this;
                if (activity == null) {
                    Intrinsics.checkNotNullParameter(activity, "$this$findNavController");
                    throw null;
                }
                // Finds the controller of the nav host with id fragment. It is stored on the
                // activity before the steps below read it back through getNavController().
                NavController controller = Navigation.findNavController(activity, R.id.fragment);
                Intrinsics.checkNotNullExpressionValue(controller, "Navigation.findNavController(this, viewId)");
                activity.navController = controller;
                View view = MainActivity.this.findViewById(R.id.bottom_navigation);
                Intrinsics.checkNotNullExpressionValue(view, "findViewById<BottomNavig\u2026>(R.id.bottom_navigation)");
                BottomNavigationView bottomNavigationView = (BottomNavigationView) view;
                NavController bottomController = MainActivity.this.getNavController();
                if (bottomController == null) {
                    Intrinsics.checkNotNullParameter(bottomController, "navController");
                    throw null;
                }
                // Selecting a bottom item navigates to the destination with the same id, and the
                // selected item follows later navigation.
                NavigationUI.setupWithNavController(bottomNavigationView, bottomController);
                View toolbarView = MainActivity.this.findViewById(R.id.tools_bar);
                Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById<MaterialToolbar>(R.id.tools_bar)");
                Toolbar toolbar = (Toolbar) toolbarView;
                NavController toolbarController = MainActivity.this.getNavController();
                NavDestination graph = toolbarController.getGraph();
                Intrinsics.checkNotNullExpressionValue(graph, "navController.graph");
                // Top-level destinations show no up arrow in the toolbar; here the set holds
                // exactly one id.
                HashSet topLevelIds = new HashSet<>();
                // Walk down nested graphs to the start destination.
                while (graph instanceof NavGraph) {
                    NavGraph navGraph = (NavGraph) graph;
                    graph = navGraph.findNode(navGraph.getStartDestination());
                }
                // Example: if the root graph starts at a nested graph whose start is home, the
                // loop steps root, then nested, then home, and only home's id is added.
                topLevelIds.add(graph.getId());
                // The fallback listener returns false, so when the controller itself cannot
                // navigate up, the up action reports that it was not handled.
                AppBarConfiguration configuration = new AppBarConfiguration.Builder(topLevelIds).setFallbackOnNavigateUpListener(() -> false).build();
                Intrinsics.checkNotNullExpressionValue(configuration, "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
                NavigationUI.setupWithNavController(toolbar, toolbarController, configuration);
                // This listener only checks its arguments for null and changes nothing when the
                // destination changes.
                MainActivity.this.getNavController().addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
                    @Override
                    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle arguments) {
                        if (navController == null) {
                            Intrinsics.checkNotNullParameter(navController, "<anonymous parameter 0>");
                            throw null;
                        }
                        if (destination == null) {
                            Intrinsics.checkNotNullParameter(destination, "destination");
                            throw null;
                        }
                        if (MainActivity.this == null) {
                            throw null;
                        }
                    }
                });
                // Cancels this coroutine's own job, which is the scope passed into create(), just
                // before returning. lifecycleScope and its other jobs keep running.
                CoroutineScopeKt.cancel(scope, null);
                return Unit.INSTANCE;
            }

            // Entry point used by the coroutine machinery: it creates a bound instance, then runs
            // the body once with Unit as the resume value.
            @Override
            public final Object invoke(Object value, Object completion) {
                return ((StartupJob) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // Dispatchers.Main posts the block to the main looper even when it is launched from the
        // main thread, so the StartupJob body runs only after this onCreate has returned.
        BuildersKt.launch(lifecycleScope, dispatcher, CoroutineStart.DEFAULT, new StartupJob(null));
        // The helper keeps this activity for building the dialog and the ad below.
        this.helper = new SplashHelper(this);
        isForeground = true;
        // 300 ms with a fast-out-slow-in curve; setBarsVisible reuses this one instance for every
        // change to the bars.
        AutoTransition autoTransition = new AutoTransition();
        this.transition = autoTransition;
        autoTransition.setDuration(300L);
        autoTransition.setInterpolator(new FastOutSlowInInterpolator());
        SplashHelper splashHelper = this.helper;
        if (splashHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("helper");
            throw null;
        }
        (splashHelper.handler = new Handler()).postDelayed(splashHelper.timeoutTask, 8000L);
        (splashHelper.dialog = new AlertDialog.Builder(splashHelper.activity).create()).setCanceledOnTouchOutside(false);
        Dialog dismissDialog = splashHelper.dialog;
        if (dismissDialog != null) {
            // The listener holds the helper, so dismissing the dialog calls back into it.
            dismissDialog.setOnDismissListener(new SplashDismissListener(splashHelper));
        }
        Dialog shownDialog = splashHelper.dialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
        // The layout is set after show(): AlertDialog installs its own content when it is first
        // shown, and that content would replace a layout set earlier.
        AppCompatDialog contentDialog = splashHelper.dialog;
        if (contentDialog != null) {
            contentDialog.setContentView(R.layout.fragment_ld);
        }
        Dialog backgroundDialog = splashHelper.dialog;
        if (backgroundDialog != null) {
            Window window = backgroundDialog.getWindow();
            if (window != null) {
                // Removes the window's default background, so only the fragment_ld layout is
                // drawn.
                window.setBackgroundDrawable(null);
            }
        }
        WindowManager.LayoutParams params = null;
        Dialog attributesDialog = splashHelper.dialog;
        if (attributesDialog != null) {
            Window window = attributesDialog.getWindow();
            if (window != null) {
                params = window.getAttributes();
            }
        }
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions. The edited
        // attributes only take effect through the setAttributes call below.
        if (params != null) {
            params.width = -1;
        }
        if (params != null) {
            params.height = -1;
        }
        Dialog resizedDialog = splashHelper.dialog;
        if (resizedDialog != null) {
            Window window = resizedDialog.getWindow();
            if (window != null) {
                window.setAttributes(params);
            }
        }
        // An ad the helper already holds is reused; otherwise a new one is made for the activity.
        InterstitialAd ad = splashHelper.ad;
        if (ad == null) {
            ad = new InterstitialAd(splashHelper.activity);
        }
        splashHelper.ad = ad;
        // The unit id and the listener are both set before loadAd, so SplashCallback receives the
        // outcome of the load.
        ad.setAdUnitId(CipherClient.ad1());
        InterstitialAd listenedAd = splashHelper.ad;
        if (listenedAd != null) {
            listenedAd.setAdListener(new SplashCallback(splashHelper));
        }
        InterstitialAd loadedAd = splashHelper.ad;
        if (loadedAd != null) {
            loadedAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Hides the bottom navigation and toolbar and makes the status bar translucent when
     * {@code hide} is true; shows them again otherwise.
     */
    public final void setBarsVisible(boolean hide) {
        // The start layout is the root handed to beginDelayedTransition, so the visibility changes
        // made next are animated inside it with the 300 ms transition.
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.start);
        AutoTransition barsTransition = this.transition;
        if (barsTransition != null) {
            TransitionManager.beginDelayedTransition(relativeLayout, barsTransition);
            if (hide) {
                BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(R.id.bottom_navigation);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "bottom_navigation");
                // 8 is View.GONE, so each bar stops taking space and the content grows into it.
                bottomNavigationView.setVisibility(8);
                MaterialToolbar materialToolbar = (MaterialToolbar) findCachedView(R.id.tools_bar);
                Intrinsics.checkNotNullExpressionValue(materialToolbar, "tools_bar");
                materialToolbar.setVisibility(8);
                // Lets content draw under the status bar while the bars are hidden; the clearFlags
                // call in the show branch undoes it.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                return;
            }
            BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(R.id.bottom_navigation);
            Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "bottom_navigation");
            // 0 is View.VISIBLE.
            bottomNavigationView.setVisibility(0);
            MaterialToolbar materialToolbar = (MaterialToolbar) findCachedView(R.id.tools_bar);
            Intrinsics.checkNotNullExpressionValue(materialToolbar, "tools_bar");
            materialToolbar.setVisibility(0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        // Reached only while transition is null, that is, before onCreate has built it.
        Intrinsics.throwUninitializedPropertyAccessException("transition");
        throw null;
    }

    /**
     * Throws UninitializedPropertyAccessException until onCreate has set the helper.
     */
    public final SplashHelper getHelper() {
        SplashHelper splashHelper = this.helper;
        if (splashHelper != null) {
            return splashHelper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("helper");
        throw null;
    }

    /**
     * Throws UninitializedPropertyAccessException until the startup coroutine has assigned the
     * controller.
     */
    public final NavController getNavController() {
        NavController controller = this.navController;
        if (controller != null) {
            return controller;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navController");
        throw null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume and onCreate set this back to true.
        isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    /**
     * Super is not called, so the framework's own saving of window, fragment and saved-state data
     * is skipped. A null bundle is rejected with NullPointerException.
     */
    @Override
    @SuppressLint({"MissingSuperCall"})
    public void onSaveInstanceState(Bundle bundle) {
        if (bundle == null) {
            Intrinsics.checkNotNullParameter(bundle, "outState");
            throw null;
        }
    }

    /**
     * Searches the activity's window, so it works as soon as setContentView has run. A null result
     * is stored but still counts as a miss, so that id is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(id, found);
        return found;
    }
}
