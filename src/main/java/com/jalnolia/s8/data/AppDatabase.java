/*
 * Room's database over three entities. Room produces ImageDao and FavoriteDao, while the ads_apps
 * DAO is an AppDaoImpl made lazily and cached per database. The static Companion holds the
 * instance: getInstance returns null until init has run, and each init replaces the held database.
 */
package com.jalnolia.s8.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.AppDao;
import app.data.AppDaoImpl;
import app.data.FavoriteDao;
import app.data.ImageDao;
import app.model.AppItem;
import app.model.Favorite;
import app.model.ImageItem;

/**
 * The app's Room database: recommended apps, wallpapers and favorites. Companion.init builds it
 * and Companion.getInstance returns the one built last.
 */
@Database(entities = {AppItem.class, ImageItem.class, Favorite.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // A single static holder, so calls read as AppDatabase.Companion.getInstance().
    public static final Companion Companion = new Companion();

    private AppDaoImpl daoSource;

    public abstract ImageDao getImageDao();

    public abstract FavoriteDao favoriteDao();

    /** The hand-written DAO of ads_apps, made on first use. */
    public AppDao getDaoSource() {
        if (daoSource == null) {
            daoSource = new AppDaoImpl(this);
        }
        return daoSource;
    }

    /** Builds and holds the database. */
    public static final class Companion {
        private AppDatabase instance;

        private Companion() {
        }

        /** Builds a new database on the app's context and keeps it. */
        public final void init(Context context) {
            // The application context keeps the database from holding an activity. "app_database"
            // is the file name on disk, so changing it starts from an empty database.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database").build();
        }

        public final AppDatabase getInstance() {
            return instance;
        }
    }
}
