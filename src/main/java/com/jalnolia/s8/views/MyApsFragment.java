/*
 * Shows app rows read from the ads_apps table. onCreate builds the adapter with an item-click
 * listener, obtains a Room LiveData over the whole table, and launches a coroutine that observes
 * it with the fragment as owner. Each non-null result is stored in items and handed to the
 * adapter. The AppsViewModel lazy resolves to the activity-scoped instance, and the DAO comes from
 * AppDatabase's shared instance.
 */
package com.jalnolia.s8.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import app.adapter.AppListAdapter;
import app.dao.AppsCallable;
import app.data.AppDaoImpl;
import app.model.AppItem;
import app.viewmodel.AppsViewModel;
import app.wallpaper.ApsItemListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnolia.s8.R;
import com.jalnolia.s8.data.AppDatabase;
import com.umeng.analytics.MobclickAgent;

import kotlinx.coroutines.CoroutineScope;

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
import kotlin.jvm.internal.Ref;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the rows of the ads_apps table, with an empty-state view. The adapter is made in onCreate() and
 * attached in onViewCreated. After onDestroy() it is null until onCreate() runs again.
 */
public final class MyApsFragment extends Fragment {
    /**
     * Id-to-view cache filled in onViewCreated and emptied in onDestroyView, so a new view
     * hierarchy is searched afresh.
     */
    public HashMap viewCache;
    /**
     * Null after onDestroy; the observer skips its update while this is null.
     */
    public AppListAdapter listAdapter;
    /**
     * Latest list delivered by the LiveData; onDestroy clears this list object in place and then
     * drops it.
     */
    public List<AppItem> items;
    /**
     * Creates AppsViewModel on first read in the activity's ViewModelStore with the activity's
     * default factory, so every fragment gets the activity-scoped instance rather than its own.
     */
    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AppsViewModel.class), new MyApsFragmentViewModelStore(this), new MyApsFragmentViewModelFactory(this));

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page record that onResume starts; both calls use the same page name, so
        // they pair up.
        MobclickAgent.onPageEnd("MyApsFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyApsFragment");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return layoutInflater.inflate(R.layout.fragment_list_aps, viewGroup, false);
        }
        // The Kotlin parameter check throws NullPointerException for a null inflater, so the throw
        // below is never reached.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A new adapter is built on each onCreate, since onDestroy sets it to null.
        this.listAdapter = new AppListAdapter(this);
        AppListAdapter appListAdapter = this.listAdapter;
        if (appListAdapter != null) {
            appListAdapter.setOnItemClickListener(new ApsItemListener(this));
        }
        // Holder that lets the local coroutine class read the LiveData chosen below.
        Ref.ObjectRef liveDataRef = new Ref.ObjectRef<>();
        LiveData liveData;
        // The view model is only tested for null here. The data comes straight from the DAO, and
        // no LiveData is built when the lazy yields null.
        if ((AppsViewModel) this.viewModelLazy.getValue() != null) {
            // Reads the DAO from AppDatabase's shared instance, which MainActivity's startup job
            // initializes with AppDatabase.Companion.init.
            AppDaoImpl appDao = (AppDaoImpl) AppDatabase.Companion.getInstance().getDaoSource();
            if (appDao == null) {
                throw null;
            }
            // Zero bind arguments, because the query has no placeholders.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ads_apps", 0);
            // Room reruns AppsCallable whenever ads_apps is invalidated while the LiveData has an
            // active observer. false means the query does not run inside a transaction.
            liveData = appDao.db.getInvalidationTracker().createLiveData(new String[]{"ads_apps"}, false, new AppsCallable(appDao, query));
        } else {
            liveData = null;
        }
        liveDataRef.element = liveData;
        @DebugMetadata(c = "com.jalnolia.s8.views.MyApsFragment$onCreate$1", f = "MyApsFragment.kt", l = {}, m = "invokeSuspend")
        final class ObserveAppsJob extends SuspendLambda implements Function2<Object, Object, Object> {
            public CoroutineScope coroutineScope;

            public ObserveAppsJob(Continuation completion) {
                super(2, completion);
            }

            // Builds a bound instance and keeps the receiving scope passed by the builder.
            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                if (completion == null) {
                    Intrinsics.checkNotNullParameter(completion, "completion");
                    throw null;
                }
                ObserveAppsJob job = new ObserveAppsJob(completion);
                job.coroutineScope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) job;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // Rethrows a failure the coroutine was resumed with; the first resume carries
                // Unit.
                ResultKt.throwOnFailure(result);
                LiveData apps = (LiveData) liveDataRef.element;
                if (apps != null) {
                    // With the fragment as owner, the observer survives view recreation, receives
                    // values only while the fragment is at least STARTED, and is removed when the
                    // fragment is destroyed.
                    apps.observe(MyApsFragment.this, new Observer() {
                        @Override
                        public void onChanged(Object value) {
                            List list = (List) value;
                            // Null results are ignored. An empty list replaces the previous
                            // rows when the table becomes empty.
                            if (list != null) {
                                MyApsFragment fragment = MyApsFragment.this;
                                // items is replaced, not appended to: the new list is stored and
                                // then given to the adapter as its data.
                                fragment.items = null;
                                fragment.items = list;
                                // The null check covers a callback that arrives while no adapter
                                // exists.
                                BaseQuickAdapter adapter = fragment.listAdapter;
                                if (adapter != null) {
                                    adapter.setNewInstance(list);
                                }
                            }
                        }
                    });
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object value, Object completion) {
                // Creates a bound instance, then runs the body once with Unit as the resume value.
                return ((ObserveAppsJob) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // launchWhenCreated starts the body only once the fragment's lifecycle has reached
        // CREATED.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenCreated(new ObserveAppsJob(null));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            int listApsId = R.id.list_aps;
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            // Cached lookup by id. With no view from getView() the result is null and nothing is
            // cached.
            View cachedView = (View) this.viewCache.get(listApsId);
            if (cachedView == null) {
                View rootView = getView();
                if (rootView == null) {
                    cachedView = null;
                } else {
                    cachedView = rootView.findViewById(listApsId);
                    this.viewCache.put(listApsId, cachedView);
                }
            }
            RecyclerView recyclerView = (RecyclerView) cachedView;
            // Throws if list_aps is not found in the fragment's view.
            Intrinsics.checkNotNullExpressionValue((Object) recyclerView, "list_aps");
            // listAdapter was built in onCreate, which the fragment lifecycle runs before this
            // method.
            recyclerView.setAdapter(this.listAdapter);
            AppListAdapter appListAdapter = this.listAdapter;
            // Called after setAdapter, once the adapter is attached to the list.
            if (appListAdapter != null) {
                // Installs the empty-state view into the adapter's empty layout.
                appListAdapter.setEmptyView(R.layout.fragment_et);
            }
        } else {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is cleared in place before the field is dropped. The adapter is dropped too,
        // and both are rebuilt only by the next onCreate.
        List<AppItem> list = this.items;
        if (list != null) {
            list.clear();
        }
        this.items = null;
        this.listAdapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing the cache makes later lookups
        // search the next view.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
