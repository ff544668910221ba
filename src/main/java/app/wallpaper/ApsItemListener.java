/*
 * Handles a tap on the app list by building a view intent from the tapped row's packageName, and
 * starting it from the fragment only when the package manager resolves a handler.
 */
package app.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.model.AppItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Opens the store page (market://details?id=package) of the tapped app, when something on the
 * device can open it.
 */
public final class ApsItemListener implements OnItemClickListener {
    public final Fragment fragment;

    public ApsItemListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The cast assumes the adapter holds AppItem rows, as AppListAdapter does; a packageName
        // that is null gives the link id=null.
        AppItem item = (AppItem) adapter.getItem(position);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName));
        // With no handler, startActivity would throw ActivityNotFoundException; instead the tap
        // does nothing.
        if (intent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
    }
}
