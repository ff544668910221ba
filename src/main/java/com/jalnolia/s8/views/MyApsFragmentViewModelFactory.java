/*
 * Supplies the host activity's default ViewModelProvider.Factory as the factory producer for
 * MyApsFragment's AppsViewModel lazy, so that model is created by the activity's factory.
 */
package com.jalnolia.s8.views;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MyApsFragmentViewModelFactory extends Lambda implements Function0 {
    public final Fragment fragment;

    public MyApsFragmentViewModelFactory(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // requireActivity() throws IllegalStateException when the fragment is not attached. The
        // lazy is first read in onCreate, where the fragment is attached.
        ComponentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue((Object) activity, "requireActivity()");
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue((Object) factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
