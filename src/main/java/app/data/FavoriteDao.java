/*
 * Room generates the implementation. getFavoriteId and getAll return LiveData that queries again
 * whenever favorites changes, while insert and delete block and must be called off the main
 * thread.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.Favorite;

import java.util.List;

/**
 * Room access to the favorites table.
 */
@Dao
public interface FavoriteDao {
    /** Emits the uid while that image is a favorite, otherwise null. */
    @Query("SELECT uid FROM favorites WHERE uid = :uid")
    LiveData<String> getFavoriteId(String uid);

    /**
     * REPLACE lets starring an already starred uid overwrite its row instead of failing on the
     * key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Favorite favorite);

    /**
     * Deleting a uid that is not stored changes nothing; observers of getFavoriteId then emit
     * null.
     */
    @Query("DELETE FROM favorites WHERE uid = :uid")
    void delete(String uid);

    @Query("SELECT * FROM favorites")
    LiveData<List<Favorite>> getAll();
}
