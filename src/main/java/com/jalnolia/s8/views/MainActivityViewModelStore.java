package com.jalnolia.s8.views;

import androidx.activity.ComponentActivity;

import h.q.i0;

import j.o.b.a;
import j.o.c.g_2;
import j.o.c.h_2;

/**
 * Supplies the activity's own view-model store, so view models created through it live as long as
 * that store.
 */
public final class MainActivityViewModelStore extends h_2 implements a {
    public final ComponentActivity activity;

    public MainActivityViewModelStore(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object invoke() {
        i0 store = this.activity.getViewModelStore();
        g_2.a((Object) store, "viewModelStore");
        return store;
    }
}
