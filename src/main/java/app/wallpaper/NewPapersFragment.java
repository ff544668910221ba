/*
 * Gives PapersFragment the images table's LiveData as it stands, so each insert or deleteAll on
 * images redraws the grid.
 */
package app.wallpaper;

import androidx.lifecycle.LiveData;

import app.model.ImageItem;

import com.jalnolia.s8.data.AppDatabase;

import java.util.List;

/**
 * Grid of the wallpapers in the images table.
 */
public final class NewPapersFragment extends PapersFragment {

    @Override
    protected LiveData<List<ImageItem>> images() {
        return AppDatabase.Companion.getInstance().getImageDao().getAll();
    }
}
