/*
 * Room generates the implementation: deleteAll and insert block and must run off the main thread,
 * while getAll returns LiveData that emits the whole table again after every change.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.ImageItem;

import java.util.List;

/**
 * Room access to the images table.
 */
@Dao
public interface ImageDao {
    @Query("DELETE FROM images")
    void deleteAll();

    /**
     * A row whose uid is already stored is replaced by the new one rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ImageItem> images);

    @Query("SELECT * FROM images")
    LiveData<List<ImageItem>> getAll();
}
