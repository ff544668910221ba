package com.jalnolia.s8.views;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import h.q.i0;

import j.o.b.a;
import j.o.c.g_2;
import j.o.c.h_2;

/**
 * Returns the hosting activity's view-model store, not the fragment's, so the view model is shared
 * at activity scope. requireActivity throws if the fragment is not attached.
 */
public final class MyApsFragmentViewModelStore extends h_2 implements a {
    public final Fragment fragment;

    public MyApsFragmentViewModelStore(Fragment fragment2) {
        super(0);
        this.fragment = fragment2;
    }

    @Override
    public Object invoke() {
        ComponentActivity activity = this.fragment.requireActivity();
        g_2.a((Object) activity, "requireActivity()");
        i0 store = activity.getViewModelStore();
        g_2.a((Object) store, "requireActivity().viewModelStore");
        return store;
    }
}
