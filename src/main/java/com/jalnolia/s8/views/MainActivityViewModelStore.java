/*
 * Produces the held activity's ViewModelStore when invoked, so MainActivity's PullDataViewModel
 * lives in that store and is kept across configuration changes.
 */
package com.jalnolia.s8.views;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainActivityViewModelStore extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public MainActivityViewModelStore(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object invoke() {
        // Fetched at call time, because the producer is built in MainActivity's constructor,
        // before the activity is attached, when getViewModelStore() would throw.
        ViewModelStore store = this.activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }
}
