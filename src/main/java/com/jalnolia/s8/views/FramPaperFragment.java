package com.jalnolia.s8.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ViewIds;
import app.adapter.PaperPagerAdapter;
import app.wallpaper.CollectPapersFragment;
import app.wallpaper.NewPapersFragment;

import com.jalnolia.s8.R;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import h.o.d.r;

import j.o.c.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pager host with two pages, new papers and collected papers, linked to a tab bar. The pager
 * adapter is built in b(), and onViewCreated throws if b() has not built it.
 */
public final class FramPaperFragment extends Fragment {
    public HashMap _$_findViewCache;
    public PaperPagerAdapter pagerAdapter;
    public List<Fragment> fragments;

    @Override
    public void A() {
        this.I = true;
        MobclickAgent.onPageEnd("FramPaperFragment");
    }

    @Override
    public void B() {
        this.I = true;
        MobclickAgent.onPageStart("FramPaperFragment");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(R.layout.fragment_fram_paper, viewGroup, false);
        }
        g_2.a("inflater");
        throw null;
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        // When g() returns null, no adapter is built and onViewCreated later throws at its null
        // check.
        Activity activity = g();
        if (activity != null) {
            // The titles are in the same order as the fragments added below: new first, then
            // collect.
            CharSequence[] charSequenceArr = {activity.getText(R.string.title_new), activity.getText(R.string.title_collect)};
            // An existing list is reused, so running b() again on a list that x() has not cleared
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
                r fragmentManager = getChildFragmentManager();
                g_2.a((Object) fragmentManager, "childFragmentManager");
                this.pagerAdapter = new PaperPagerAdapter(fragmentManager, list3, charSequenceArr, 1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            PaperPagerAdapter paperPagerAdapter = this.pagerAdapter;
            if (paperPagerAdapter == null) {
                g_2.b("fragmentsAdpter");
                throw null;
            } else if (paperPagerAdapter != null) {
                ViewPager viewPager = (ViewPager) _$_findCachedViewById(ViewIds.paper_pages);
                g_2.a((Object) viewPager, "paper_pages");
                PaperPagerAdapter paperPagerAdapter2 = this.pagerAdapter;
                if (paperPagerAdapter2 != null) {
                    // The adapter is set first so the tab bar has pages to build its tabs from
                    // when it is linked.
                    viewPager.setAdapter(paperPagerAdapter2);
                    ((TabLayout) _$_findCachedViewById(ViewIds.tabs)).setupWithViewPager((ViewPager) _$_findCachedViewById(ViewIds.paper_pages));
                    return;
                }
                g_2.b("fragmentsAdpter");
                throw null;
            }
        } else {
            g_2.a("view");
            throw null;
        }
    }

    /**
     * Looks views up under K and caches the results by id. It returns null without caching while K
     * is null, and a cached null counts as a miss, so that id is searched again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            View view2 = this.K;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void x() {
        this.I = true;
        List<Fragment> list = this.fragments;
        if (list != null) {
            list.clear();
        }
        // Clearing and dropping the list means the next b() starts from an empty one.
        this.fragments = null;
    }

    @Override
    public void y() {
        this.I = true;
        // Empties the view cache so later lookups search the current view instead of returning
        // views found earlier.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
