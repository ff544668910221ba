package com.jalnolia.s8.views;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import h.q.e0;

import j.o.b.a;
import j.o.c.g_2;
import j.o.c.h_2;

/**
 * Returns the hosting activity's default view-model factory. requireActivity throws when the
 * fragment has no activity, so invoke() works only while the fragment is attached.
 */
public final class MyApsFragmentViewModelFactory extends h_2 implements a {
    public final Fragment fragment;

    public MyApsFragmentViewModelFactory(Fragment fragment2) {
        super(0);
        this.fragment = fragment2;
    }

    @Override
    public Object invoke() {
        ComponentActivity activity = this.fragment.requireActivity();
        g_2.a((Object) activity, "requireActivity()");
        e0 factory = activity.getDefaultViewModelProviderFactory();
        g_2.a((Object) factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
