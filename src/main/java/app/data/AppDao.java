/*
 * Declares the one ads_apps operation reached through this interface: removing every row.
 */
package app.data;

/**
 * Access to the ads_apps table.
 */
public interface AppDao {
    void deleteAll();
}
