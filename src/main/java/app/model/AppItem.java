/*
 * Room maps each public field by name to a column of ads_apps. AppsCallable and AppDaoImpl name
 * the same six columns in their own strings, so renaming a field means changing those strings too.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recommended app, stored as a row of the ads_apps table and keyed by its package id.
 */
@Entity(tableName = "ads_apps")
public final class AppItem {
    /**
     * packageId is the only field that must be non-null; the others may be null and are stored as
     * NULL.
     */
    @PrimaryKey
    @NonNull
    public String packageId;
    public String packageName;
    public String name;
    public String s4;
    public String iconUri;
    public String s6;

    public AppItem(@NonNull String packageId, String packageName, String name, String s4, String iconUri, String s6) {
        this.packageId = packageId;
        this.packageName = packageName;
        this.name = name;
        this.s4 = s4;
        this.iconUri = iconUri;
        this.s6 = s6;
    }
}
