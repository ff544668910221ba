/*
 * Shared through activity scope between the wallpaper grids and the full-screen page:
 * PapersFragment writes selectedImage before it navigates, and the page reads it after. Favorite
 * lookups and removals go through the database singleton.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.data.FavoriteDao;
import app.model.ImageItem;

import com.jalnolia.s8.data.AppDatabase;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;

/**
 * Activity-scope state of the wallpaper screens: the image tapped in a grid, which the full-screen
 * page shows, and access to the favorites table.
 */
public final class PaperViewModel extends ViewModel {
    public ImageItem selectedImage;

    public final FavoriteDao favoriteDao() {
        // Looks the DAO up on every call, so AppDatabase.Companion.init must have run first or
        // this throws.
        return AppDatabase.Companion.getInstance().favoriteDao();
    }

    /** Deletes the favorite with this uid off the main thread, in the view model's scope. */
    public final void removeFavorite(String uid) {
        // The IO dispatcher keeps the blocking Room delete off the main thread, and viewModelScope
        // cancels a delete that has not started when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            favoriteDao().delete(uid);
            return Unit.INSTANCE;
        });
    }
}
