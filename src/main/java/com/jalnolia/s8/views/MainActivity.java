package com.jalnolia.s8.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;

import app.ViewIds;
import app.utils.SplashCallback;
import app.utils.SplashDismissListener;
import app.utils.SplashHelper;
import app.viewmodel.PullAppsJob;
import app.viewmodel.PullDataViewModel;
import app.viewmodel.PullImagesJob;

import c.e.b.b.y.y;

import com.jalnolia.s8.R;
import com.jalnolia.s8.data.AppDatabase;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import g.a.b0;
import g.a.m0;
import g.a.x;

import h.b.k.h_2;
import h.b.k.q;
import h.q.c0;
import h.q.j_2;
import h.q.o;
import h.t.i_2;
import h.t.v.f;

import j.c_2;
import j.k;
import j.m.d;
import j.m.j.a.e;
import j.o.b.p;
import j.o.c.g_2;
import j.o.c.m;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Hosts the navigation graph with bottom navigation and a toolbar, and shows a full-screen splash
 * dialog with an ad. navController is assigned only inside the startup job, so getNavController
 * and onBackPressed throw until that job has run.
 */
public final class MainActivity extends h_2 {
    /**
     * This class clears it in onPause and sets it only in onCreate, so after a pause it stays
     * false until the activity is created again.
     */
    public static boolean isForeground = true;
    public HashMap _$_findViewCache;
    public SplashHelper helper;
    public NavController navController;
    public h.y.b transition;
    public final c_2 viewModel$delegate;

    public MainActivity() {
        MainActivityViewModelFactory mainActivityViewModelFactory = new MainActivityViewModelFactory(this);
        // The view model is resolved lazily against this activity's own store and default factory,
        // so it lives as long as that store.
        this.viewModel$delegate = new c0<>(j.o.c.m.a(PullDataViewModel.class), new MainActivityViewModelStore(this), mainActivityViewModelFactory);
    }

    @Override
    public void onBackPressed() {
        NavController navController2 = this.navController;
        Integer num = null;
        if (navController2 != null) {
            i_2 destination = navController2.b();
            if (destination != null) {
                num = Integer.valueOf(destination.c_4);
            }
            // On the bottom_img destination the splash helper takes the back press. Every other
            // destination goes to f.a().
            if (num != null && num.intValue() == R.id.bottom_img) {
                SplashHelper splashHelper = this.helper;
                if (splashHelper != null) {
                    splashHelper.handleBackPressed();
                    return;
                } else {
                    g_2.b("helper");
                    throw null;
                }
            }
        } else {
            g_2.b("navController");
            throw null;
        }
        f.a();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mian);
        j_2 lifecycleScope = o.a(this);
        x dispatcher = m0.b_3;
        @e(c = "com.jalnolia.s8.views.MainActivity$onCreate$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
        final class StartupJob extends j.m.j.a.h_2 implements p {
            public b0 coroutineScope;

            public StartupJob(d completion) {
                super(2, completion);
            }

            @Override
            public final d<k> a(Object value, d<?> completion) {
                if (completion == null) {
                    g_2.a("completion");
                    throw null;
                }
                StartupJob job = new StartupJob(completion);
                job.coroutineScope = (b0) value;
                return (d<k>) (d) job;
            }

            @Override
            public final Object c(Object result) {
                j.m.i.a suspended = j.m.i.a.COROUTINE_SUSPENDED;
                y.c(result);
                b0 scope = coroutineScope;
                // The database is initialised before either pull is started, so both jobs find it
                // ready.
                AppDatabase.Companion.init(MainActivity.this);
                PullDataViewModel viewModel = (PullDataViewModel) MainActivity.this.viewModel$delegate.getValue();
                if (viewModel == null) {
                    throw null;
                }
                j.o.c.l pullType = new j.o.c.l<>();
                // The pull type travels into the job inside a mutable holder object.
                pullType.a = "wap";
                y.a(h.b.k.k.i_2.a(viewModel), m0.b_3, null, new PullImagesJob(viewModel, pullType, null), 2, null);
                PullDataViewModel viewModel2 = (PullDataViewModel) MainActivity.this.viewModel$delegate.getValue();
                if (viewModel2 == null) {
                    throw null;
                }
                j.o.c.l secondPullType = new j.o.c.l<>();
                secondPullType.a = "rec";
                y.a(h.b.k.k.i_2.a(viewModel2), m0.b_3, null, new PullAppsJob(viewModel2, secondPullType, null), 2, null);
                MainActivity activity = MainActivity.this;
                if (activity == null) {
                    g_2.a("$this$findNavController");
                    throw null;
                }
                NavController controller = h.b.k.k.i_2.a(activity, R.id.fragment);
                g_2.a(controller, "Navigation.findNavController(this, viewId)");
                activity.navController = controller;
                View view = MainActivity.this.findViewById(R.id.bottom_navigation);
                g_2.a(view, "findViewById<BottomNavig\u2026>(R.id.bottom_navigation)");
                BottomNavigationView bottomNavigationView = (BottomNavigationView) view;
                NavController bottomController = MainActivity.this.getNavController();
                if (bottomController == null) {
                    g_2.a("navController");
                    throw null;
                }
                bottomNavigationView.setOnNavigationItemSelectedListener(new f(bottomController));
                // The bottom navigation view is held weakly, so the listener registered on the
                // controller does not keep it alive.
                WeakReference reference = new WeakReference<>(bottomNavigationView);
                bottomController.a(new h.t.v.g_2(reference, bottomController));
                View toolbarView = MainActivity.this.findViewById(R.id.tools_bar);
                g_2.a(toolbarView, "findViewById<MaterialToolbar>(R.id.tools_bar)");
                Toolbar toolbar = (Toolbar) toolbarView;
                NavController toolbarController = MainActivity.this.getNavController();
                i_2 graph = toolbarController.getGraph();
                g_2.a(graph, "navController.graph");
                h.t.v.c_2 upListener = h.t.v.c_2.b;
                // Only the innermost start destination counts as top level, so every other
                // destination shows an Up button on the toolbar.
                HashSet topLevelIds = new HashSet<>();
                // Walk down nested graphs to the start destination.
                while (graph instanceof h.t.j_2) {
                    h.t.j_2 navGraph = (h.t.j_2) graph;
                    graph = navGraph.d(navGraph.j);
                }
                topLevelIds.add(graph.c_4);
                h.t.v.d fallback = new h.t.v.d(upListener);
                h.t.v.b configuration = new h.t.v.b(topLevelIds, null, fallback, null);
                g_2.a(configuration, "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
                toolbarController.a(new h.t.v.j_2(toolbar, configuration));
                toolbar.setNavigationOnClickListener(new h.t.v.e(toolbarController, configuration));
                MainActivity.this.getNavController().a(new NavController.b() {
                    @Override
                    public final void a(NavController navController, i_2 destination, Bundle arguments) {
                        if (navController == null) {
                            g_2.a("<anonymous parameter 0>");
                            throw null;
                        }
                        if (destination == null) {
                            g_2.a("destination");
                            throw null;
                        }
                        if (MainActivity.this == null) {
                            throw null;
                        }
                    }
                });
                y.a(scope, null, 1);
                return k.a;
            }

            @Override
            public final Object a(Object value, Object completion) {
                return ((StartupJob) (Object) a(value, (d) completion)).c(k.a);
            }
        }
        y.a(lifecycleScope, dispatcher, null, new StartupJob(null), 2, null);
        this.helper = new SplashHelper(this);
        isForeground = true;
        h.y.b autoTransition = new h.y.b();
        this.transition = autoTransition;
        autoTransition.c_4 = 300L;
        autoTransition.d_3 = new h.p.a.a.b();
        SplashHelper splashHelper = this.helper;
        if (splashHelper == null) {
            g_2.b("helper");
            throw null;
        }
        (splashHelper.handler = new Handler()).postDelayed(splashHelper.timeoutTask, 8000L);
        (splashHelper.dialog = new h.b.k.g_2.a(splashHelper.activity).a()).setCanceledOnTouchOutside(false);
        Dialog dismissDialog = splashHelper.dialog;
        if (dismissDialog != null) {
            // The dismiss listener is registered before show(), so no dismissal happens without
            // it.
            dismissDialog.setOnDismissListener(new SplashDismissListener(splashHelper));
        }
        Dialog shownDialog = splashHelper.dialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
        q contentDialog = splashHelper.dialog;
        if (contentDialog != null) {
            contentDialog.setContentView(R.layout.fragment_ld);
        }
        Dialog backgroundDialog = splashHelper.dialog;
        if (backgroundDialog != null) {
            Window window = backgroundDialog.getWindow();
            if (window != null) {
                // A null background removes the window's default drawable, so only the fragment_ld
                // layout draws.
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
        // -1 for both width and height makes the dialog window fill the screen. The setAttributes
        // call below is what applies the change.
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
        // An existing ad object is reused. Either way it is configured and given its
        // SplashCallback before the last call on it.
        c.e.b.a.a.j_2 ad = splashHelper.ad;
        if (ad == null) {
            ad = new c.e.b.a.a.j_2(splashHelper.activity);
        }
        splashHelper.ad = ad;
        ad.a(CipherClient.ad1());
        c.e.b.a.a.j_2 listenedAd = splashHelper.ad;
        if (listenedAd != null) {
            listenedAd.a(new SplashCallback(splashHelper));
        }
        c.e.b.a.a.j_2 loadedAd = splashHelper.ad;
        if (loadedAd != null) {
            loadedAd.a(new c.e.b.a.a.d.a().a());
        }
    }

    /**
     * Hides the bottom navigation and toolbar and makes the status bar translucent when
     * {@code hide} is true; shows them again otherwise.
     */
    public final void setBarsVisible(boolean hide) {
        // Changes below are animated with the transition made in onCreate. If that transition is
        // missing, this method throws.
        RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(ViewIds.start);
        h.y.b barsTransition = this.transition;
        if (barsTransition != null) {
            h.y.p.a(relativeLayout, barsTransition);
            if (hide) {
                BottomNavigationView bottomNavigationView = (BottomNavigationView) _$_findCachedViewById(ViewIds.bottom_navigation);
                g_2.a((Object) bottomNavigationView, "bottom_navigation");
                bottomNavigationView.setVisibility(8);
                MaterialToolbar materialToolbar = (MaterialToolbar) _$_findCachedViewById(ViewIds.tools_bar);
                g_2.a((Object) materialToolbar, "tools_bar");
                materialToolbar.setVisibility(8);
                // The same flag is cleared below when the bars are shown again.
                getWindow().addFlags(67108864);
                return;
            }
            BottomNavigationView bottomNavigationView2 = (BottomNavigationView) _$_findCachedViewById(ViewIds.bottom_navigation);
            g_2.a((Object) bottomNavigationView2, "bottom_navigation");
            bottomNavigationView2.setVisibility(0);
            MaterialToolbar materialToolbar2 = (MaterialToolbar) _$_findCachedViewById(ViewIds.tools_bar);
            g_2.a((Object) materialToolbar2, "tools_bar");
            materialToolbar2.setVisibility(0);
            getWindow().clearFlags(67108864);
            return;
        }
        g_2.b("transition");
        throw null;
    }

    /**
     * Throws instead of returning null when onCreate has not set the helper yet.
     */
    public final SplashHelper getHelper() {
        SplashHelper splashHelper = this.helper;
        if (splashHelper != null) {
            return splashHelper;
        }
        g_2.b("helper");
        throw null;
    }

    public final NavController getNavController() {
        NavController navController2 = this.navController;
        if (navController2 != null) {
            return navController2;
        }
        g_2.b("navController");
        throw null;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    public void onSaveInstanceState(Bundle bundle) {
        if (bundle == null) {
            g_2.a("outState");
            throw null;
        }
    }

    /**
     * A null result is stored but counts as a miss, so an absent id is searched again on every
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(i, findViewById);
        return findViewById;
    }
}
