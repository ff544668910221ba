/*
 * Feeds the shared grid from the favorites table. Transformations.map turns each emitted list of
 * Favorite into new ImageItem objects, so the grid redraws whenever a favorite is added or
 * removed.
 */
package app.wallpaper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.model.Favorite;
import app.model.ImageItem;

import com.jalnolia.s8.data.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the favorite wallpapers, each favorite shown as an ImageItem.
 */
public final class CollectPapersFragment extends PapersFragment {

    @Override
    protected LiveData<List<ImageItem>> images() {
        return Transformations.map(AppDatabase.Companion.getInstance().favoriteDao().getAll(), favorites -> {
            List<ImageItem> images = new ArrayList<>();
            for (Favorite favorite : favorites) {
                // 48 = 16 | 32: s5 and s6 keep their defaults.
                images.add(new ImageItem(favorite.uid, favorite.type, favorite.preview, favorite.imageUrl, null, null, 48));
            }
            return images;
        });
    }
}
