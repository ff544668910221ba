/*
 * Produces the held activity's default ViewModelProvider.Factory when invoked, acting as the
 * factory producer of MainActivity's PullDataViewModel lazy.
 */
package com.jalnolia.s8.views;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainActivityViewModelFactory extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public MainActivityViewModelFactory(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object invoke() {
        // Read from the activity on each call rather than stored; a null factory makes the check
        // below throw.
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
