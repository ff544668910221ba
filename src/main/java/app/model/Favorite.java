/*
 * Room maps the four public fields to the columns of favorites. CollectPapersFragment turns each
 * row back into an ImageItem with the same uid, type, preview and imageUrl, so the two types must
 * keep these fields in step.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A wallpaper the user starred, stored as a row of the favorites table and keyed by its uid.
 */
@Entity(tableName = "favorites")
public final class Favorite {
    @PrimaryKey
    @NonNull
    public String uid;
    public int type;
    public String preview;
    public String imageUrl;

    public Favorite(@NonNull String uid, int type, String preview, String imageUrl) {
        this.uid = uid;
        this.type = type;
        this.preview = preview;
        this.imageUrl = imageUrl;
    }
}
