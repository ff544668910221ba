/*
 * Supplies the host activity's ViewModelStore, so MyApsFragment's AppsViewModel is stored at
 * activity scope and outlives the fragment.
 */
package com.jalnolia.s8.views;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MyApsFragmentViewModelStore extends Lambda implements Function0 {
    public final Fragment fragment;

    public MyApsFragmentViewModelStore(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // Resolved on each call through requireActivity(), which throws IllegalStateException if
        // the fragment is detached; the fragment's own store is never used.
        ComponentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue((Object) activity, "requireActivity()");
        ViewModelStore store = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue((Object) store, "requireActivity().viewModelStore");
        return store;
    }
}
