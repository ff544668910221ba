package com.jalnolia.s8.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.adapter.AppListAdapter;
import app.dao.AppDao;
import app.dao.AppsCallable;
import app.model.AppItem;
import app.viewmodel.AppsViewModel;
import app.wallpaper.ApsItemListener;

import c.e.b.b.y.y;

import com.jalnolia.s8.R;
import com.jalnolia.s8.data.AppDatabase;
import com.umeng.analytics.MobclickAgent;

import g.a.b0;

import h.b.k.k;
import h.q.o;
import h.q.u;
import h.v.j_2;

import j.m.j.a.e;
import j.m.j.a.h_2;
import j.o.b.p;
import j.o.c.g_2;
import j.o.c.l;
import j.o.c.m;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the rows of the ads_apps table, with an empty-state view. The adapter is made in b() and
 * attached in onViewCreated. After x() it is null until b() runs again.
 */
public final class MyApsFragment extends Fragment {
    public HashMap _$_findViewCache;
    public AppListAdapter listAdapter;
    public List<AppItem> items;
    /**
     * The view model comes from the hosting activity's store, so this fragment shares it with
     * anything else using that store.
     */
    public final j.c_2 viewModel$delegate = k.i_2.a(this, j.o.c.m.a(AppsViewModel.class), new MyApsFragmentViewModelStore(this), new MyApsFragmentViewModelFactory(this));

    @Override
    public void A() {
        this.I = true;
        MobclickAgent.onPageEnd("MyApsFragment");
    }

    @Override
    public void B() {
        this.I = true;
        MobclickAgent.onPageStart("MyApsFragment");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(R.layout.fragment_list_aps, viewGroup, false);
        }
        g_2.a("inflater");
        throw null;
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        this.listAdapter = new AppListAdapter(this);
        AppListAdapter appListAdapter = this.listAdapter;
        if (appListAdapter != null) {
            // The item listener is attached right after the adapter is made, before any rows
            // arrive.
            appListAdapter.j_3 = new ApsItemListener(this);
        }
        // The holder lets the job below read the LiveData chosen here.
        l liveDataRef = new l<>();
        LiveData liveData;
        // Reading the delegate creates or fetches AppsViewModel. Its value is only null-checked
        // here, and the query goes straight to the DAO.
        if ((AppsViewModel) this.viewModel$delegate.getValue() != null) {
            AppDao appDao = (AppDao) AppDatabase.Companion.getInstance().appDao();
            if (appDao == null) {
                throw null;
            }
            // Selects the whole table, with no bound arguments.
            j_2 query = j_2.a("SELECT * FROM ads_apps", 0);
            liveData = appDao.__db.e.a(new String[]{"ads_apps"}, false, new AppsCallable(appDao, query));
        } else {
            liveData = null;
        }
        liveDataRef.a = liveData;
        @e(c = "com.jalnolia.s8.views.MyApsFragment$onCreate$1", f = "MyApsFragment.kt", l = {}, m = "invokeSuspend")
        final class ObserveAppsJob extends h_2 implements p {
            public b0 coroutineScope;

            public ObserveAppsJob(j.m.d completion) {
                super(2, completion);
            }

            @Override
            public final j.m.d<j.k> a(Object value, j.m.d<?> completion) {
                if (completion == null) {
                    g_2.a("completion");
                    throw null;
                }
                ObserveAppsJob job = new ObserveAppsJob(completion);
                job.coroutineScope = (b0) value;
                return (j.m.d<j.k>) (j.m.d) job;
            }

            @Override
            public final Object c(Object result) {
                j.m.i.a suspended = j.m.i.a.COROUTINE_SUSPENDED;
                y.c(result);
                LiveData apps = (LiveData) liveDataRef.a;
                if (apps != null) {
                    // This fragment is the observer's owner, so updates follow the fragment's
                    // lifecycle.
                    apps.observe(MyApsFragment.this, new u() {
                        @Override
                        public void a(Object value) {
                            List list = (List) value;
                            // Null and empty results are ignored, so the list keeps its previous
                            // rows when the table becomes empty.
                            if (list != null && list.size() > 0) {
                                MyApsFragment fragment = MyApsFragment.this;
                                fragment.items = null;
                                // items and the adapter are handed the same list instance.
                                fragment.items = list;
                                c.a.a.a.a.b adapter = fragment.listAdapter;
                                if (adapter != null) {
                                    adapter.a(list);
                                }
                            }
                        }
                    });
                }
                return j.k.a;
            }

            @Override
            public final Object a(Object value, Object completion) {
                return ((ObserveAppsJob) (Object) a(value, (j.m.d) completion)).c(j.k.a);
            }
        }
        o.a(this).a(new ObserveAppsJob(null));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            int listApsId = ViewIds.list_aps;
            if (this._$_findViewCache == null) {
                this._$_findViewCache = new HashMap();
            }
            // Cached lookup by id. With no view under K the result is null and nothing is cached.
            View cachedView = (View) this._$_findViewCache.get(listApsId);
            if (cachedView == null) {
                View rootView = this.K;
                if (rootView == null) {
                    cachedView = null;
                } else {
                    cachedView = rootView.findViewById(listApsId);
                    this._$_findViewCache.put(listApsId, cachedView);
                }
            }
            RecyclerView recyclerView = (RecyclerView) cachedView;
            g_2.a((Object) recyclerView, "list_aps");
            recyclerView.setAdapter(this.listAdapter);
            AppListAdapter appListAdapter = this.listAdapter;
            if (appListAdapter != null) {
                // The adapter holds its RecyclerView weakly. Once that reference is cleared, no
                // empty view is installed.
                WeakReference<RecyclerView> weakRecyclerView = appListAdapter.o;
                if (weakRecyclerView == null) {
                    g_2.b("weakRecyclerView");
                    throw null;
                }
                ViewGroup parent = weakRecyclerView.get();
                if (parent != null) {
                    g_2.a((Object) parent, "it");
                    // Installs the empty-state view into the adapter's empty layout.
                    View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_et, parent, false);
                    g_2.a((Object) emptyView, "view");
                    // oldCount is read before the empty layout is installed, so the count
                    // afterwards can be compared with it.
                    int oldCount = appListAdapter.a();
                    // created stays true only when the wrapper FrameLayout is made on this call. A
                    // reused wrapper just takes the new view's width and height.
                    boolean created = true;
                    if (appListAdapter.g == null) {
                        FrameLayout frameLayout = new FrameLayout(emptyView.getContext());
                        appListAdapter.g = frameLayout;
                        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                        // Without layout params on the inflated view, the wrapper fills its parent
                        // (-1, -1).
                        frameLayout.setLayoutParams(layoutParams != null
                                ? new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height)
                                : new ViewGroup.LayoutParams(-1, -1));
                    } else {
                        ViewGroup.LayoutParams layoutParams2 = emptyView.getLayoutParams();
                        if (layoutParams2 != null) {
                            FrameLayout frameLayout2 = appListAdapter.g;
                            if (frameLayout2 != null) {
                                ViewGroup.LayoutParams layoutParams3 = frameLayout2.getLayoutParams();
                                layoutParams3.width = layoutParams2.width;
                                layoutParams3.height = layoutParams2.height;
                                FrameLayout frameLayout3 = appListAdapter.g;
                                if (frameLayout3 != null) {
                                    frameLayout3.setLayoutParams(layoutParams3);
                                } else {
                                    g_2.b("mEmptyLayout");
                                    throw null;
                                }
                            } else {
                                g_2.b("mEmptyLayout");
                                throw null;
                            }
                        }
                        created = false;
                    }
                    FrameLayout frameLayout4 = appListAdapter.g;
                    if (frameLayout4 != null) {
                        // Any previous empty view is removed, so the wrapper holds exactly one
                        // child.
                        frameLayout4.removeAllViews();
                        FrameLayout frameLayout5 = appListAdapter.g;
                        if (frameLayout5 != null) {
                            frameLayout5.addView(emptyView);
                            appListAdapter.e = true;
                            // The adapter is notified only for a newly made wrapper: b(0, 1) when
                            // the count grew past oldCount, otherwise b().
                            if (created && appListAdapter.c()) {
                                if (appListAdapter.a() > oldCount) {
                                    appListAdapter.a_4.b(0, 1);
                                } else {
                                    appListAdapter.a_4.b();
                                }
                            }
                        } else {
                            g_2.b("mEmptyLayout");
                            throw null;
                        }
                    } else {
                        g_2.b("mEmptyLayout");
                        throw null;
                    }
                }
            }
        } else {
            g_2.a("view");
            throw null;
        }
    }

    @Override
    public void x() {
        this.I = true;
        List<AppItem> list = this.items;
        if (list != null) {
            list.clear();
        }
        this.items = null;
        this.listAdapter = null;
    }

    @Override
    public void y() {
        this.I = true;
        // Empties the view cache so later lookups search the current view.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
