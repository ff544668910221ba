package com.jalnolia.s8.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.adapter.PaperPagerAdapter;
import app.wallpaper.CollectPapersFragment;
import app.wallpaper.NewPapersFragment;

import com.jalnolia.s8.R;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pager host with two pages, new papers and collected papers, linked to a tab bar. The pager
 * adapter is built in onCreate(), and onViewCreated throws if onCreate() has not built it.
 */
public final class FramPaperFragment extends Fragment {
    public HashMap viewCache;
    public PaperPagerAdapter pagerAdapter;
    public List<Fragment> fragments;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FramPaperFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FramPaperFragment");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(R.layout.fragment_fram_paper, viewGroup, false);
        }
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When getActivity() returns null, no adapter is built and onViewCreated later throws at its null
        // check.
        Activity activity = getActivity();
        if (activity != null) {
            // The titles are in the same order as the fragments added below: new first, then
            // collect.
            CharSequence[] titles = {activity.getText(R.string.title_new), activity.getText(R.string.title_collect)};
            // An existing list is reused, so running onCreate() again on a list that onDestroy() has not cleared
            // appends two more pages.
            List list = this.fragments;
            if (list == null) {
                list = new ArrayList();
            }
            this.fragments = list;
            list.add(new NewPapersFragment());
            List list2 = this.fragments;
            if (list2 != null) {
                list2.add(new CollectPapersFragment());
            }
            List<Fragment> list3 = this.fragments;
            if (list3 != null) {
                FragmentManager fragmentManager = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue((Object) fragmentManager, "childFragmentManager");
                this.pagerAdapter = new PaperPagerAdapter(fragmentManager, list3, titles, 1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            PaperPagerAdapter paperPagerAdapter = this.pagerAdapter;
            if (paperPagerAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentsAdpter");
                throw null;
            } else if (paperPagerAdapter != null) {
                ViewPager viewPager = (ViewPager) findCachedView(R.id.paper_pages);
                Intrinsics.checkNotNullExpressionValue((Object) viewPager, "paper_pages");
                PaperPagerAdapter paperPagerAdapter2 = this.pagerAdapter;
                if (paperPagerAdapter2 != null) {
                    // The adapter is set first so the tab bar has pages to build its tabs from
                    // when it is linked.
                    viewPager.setAdapter(paperPagerAdapter2);
                    ((TabLayout) findCachedView(R.id.tabs)).setupWithViewPager((ViewPager) findCachedView(R.id.paper_pages));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("fragmentsAdpter");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
    }

    /**
     * Looks views up under getView() and caches the results by id. It returns null without caching
     * while getView() is null, and a cached null counts as a miss, so that id is searched again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        List<Fragment> list = this.fragments;
        if (list != null) {
            list.clear();
        }
        // Clearing and dropping the list means the next onCreate() starts from an empty one.
        this.fragments = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache so later lookups search the current view instead of returning
        // views found earlier.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
