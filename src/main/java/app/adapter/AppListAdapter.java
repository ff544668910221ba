/*
 * Binds each AppItem to one item_app row by writing its name into the text view and having Glide
 * load iconUri into the icon view. Glide requests are tied to the owning fragment, so they stop
 * when the fragment does.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.model.AppItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnolia.s8.R;

/**
 * Rows of the app list: each app's name, and its icon loaded by Glide from iconUri.
 */
public final class AppListAdapter extends BaseQuickAdapter<AppItem, BaseViewHolder> {
    public final Fragment fragment;

    public AppListAdapter(Fragment fragment) {
        super(R.layout.item_app);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, AppItem item) {
        holder.setText(R.id.app_name, item.name);
        ImageView icon = holder.getView(R.id.app_icon);
        // When a row is recycled, loading into the same ImageView replaces that view's earlier
        // request, so a stale icon is not drawn into a reused row.
        Glide.with(fragment).load(item.iconUri).into(icon);
    }
}
