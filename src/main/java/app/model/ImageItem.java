/*
 * Room builds rows of images with the six-argument constructor. The seven-argument one is marked
 * @Ignore so Room never picks it, and it serves callers such as CollectPapersFragment.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One wallpaper, stored as a row of the images table and keyed by its uid.
 */
@Entity(tableName = "images")
public final class ImageItem {
    /**
     * uid is the key that insert with REPLACE matches on, so two items with one uid cannot both be
     * stored.
     */
    @PrimaryKey
    @NonNull
    public String uid;
    public int type;
    public String preview;
    public String imageUrl;
    public String s5;
    public String s6;

    public ImageItem(@NonNull String uid, int type, String preview, String imageUrl, String s5, String s6) {
        this.uid = uid;
        this.type = type;
        this.preview = preview;
        this.imageUrl = imageUrl;
        this.s5 = s5;
        this.s6 = s6;
    }

    /** Mask bit 16 leaves s5 and bit 32 leaves s6 at their default "". */
    @Ignore
    public ImageItem(@NonNull String uid, int type, String preview, String imageUrl, String s5, String s6, int mask) {
        // Example: mask 48 has both bits set, so s5 and s6 become "" whatever is passed; mask 16
        // blanks only s5; mask 0 keeps both. No other bit has any effect.
        this(uid, type, preview, imageUrl, (mask & 16) != 0 ? "" : s5, (mask & 32) != 0 ? "" : s6);
    }
}
