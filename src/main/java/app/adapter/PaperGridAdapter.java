/*
 * Binds each ImageItem to one item_paper cell by having Glide load its imageUrl (not its preview)
 * into the cell's image view. Requests are scoped to the owning fragment's lifecycle.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.model.ImageItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalnolia.s8.R;

/**
 * Cells of the wallpaper grids: each image's imageUrl loaded by Glide at the cell's size.
 */
public final class PaperGridAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
    public final Fragment fragment;

    public PaperGridAdapter(Fragment fragment) {
        super(R.layout.item_paper);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageItem item) {
        ImageView image = holder.getView(R.id.paper_image);
        // Loading into a recycled cell's view replaces its previous request, so fast scrolling
        // does not leave another image's bitmap in the cell.
        Glide.with(fragment).load(item.imageUrl).into(image);
    }
}
