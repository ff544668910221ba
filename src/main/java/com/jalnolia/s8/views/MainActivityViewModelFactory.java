package com.jalnolia.s8.views;

import androidx.activity.ComponentActivity;

import h.q.e0;

import j.o.b.a;
import j.o.c.g_2;
import j.o.c.h_2;

/**
 * Supplies the activity's default view-model factory on each invoke() for MainActivity's lazy
 * view-model delegate.
 */
public final class MainActivityViewModelFactory extends h_2 implements a {
    public final ComponentActivity activity;

    public MainActivityViewModelFactory(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object invoke() {
        e0 factory = this.activity.getDefaultViewModelProviderFactory();
        g_2.a((Object) factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
