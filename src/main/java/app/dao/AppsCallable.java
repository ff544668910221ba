/*
 * Turns one query result into a new list with one AppItem per row. Column indexes are resolved by
 * name once, before the loop, so each row costs only six getString calls. The same instance, with
 * the same RoomSQLiteQuery, can be called many times, and each call opens and closes its own
 * cursor.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.AppDaoImpl;
import app.model.AppItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a query on the ads_apps table and reads every row into an AppItem. Used as the compute
 * function of a LiveData from the invalidation tracker.
 */
public final class AppsCallable implements Callable<List<AppItem>> {
    public final AppDaoImpl appDao;
    public final RoomSQLiteQuery query;

    public AppsCallable(AppDaoImpl appDao, RoomSQLiteQuery query) {
        this.appDao = appDao;
        this.query = query;
    }

    @Override
    public List<AppItem> call() {
        Cursor cursor = DBUtil.query(appDao.db, query, false, null);
        try {
            // Each lookup throws when the query lacks that column, so the query must return all
            // six ads_apps columns, as SELECT * does; an extra column is ignored.
            int packageId = CursorUtil.getColumnIndexOrThrow(cursor, "packageId");
            int packageName = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int s4 = CursorUtil.getColumnIndexOrThrow(cursor, "s4");
            int iconUri = CursorUtil.getColumnIndexOrThrow(cursor, "iconUri");
            int s6 = CursorUtil.getColumnIndexOrThrow(cursor, "s6");
            // Sizing by getCount avoids regrowth; an empty result gives an empty list, never null.
            List<AppItem> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                items.add(new AppItem(cursor.getString(packageId), cursor.getString(packageName), cursor.getString(name),
                        cursor.getString(s4), cursor.getString(iconUri), cursor.getString(s6)));
            }
            return items;
        } finally {
            // Runs on both the normal return and an exception from a missing column, so no cursor
            // is left open.
            cursor.close();
        }
    }
}
