/*
 * Builds two statements against db once and reuses them. The insert adapter writes all six AppItem
 * columns and, through bindString, stores absent values as NULL. deleteAll empties the table
 * inside its own transaction and may not be called from a suspending transaction. Because db is
 * this DAO's database, the writes here and the queries run through db reach the same tables.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.AppItem;

import com.jalnolia.s8.data.AppDatabase;

/**
 * Hand-written AppDao over the ads_apps table. Callers use its database and its insert adapter
 * directly.
 */
public final class AppDaoImpl implements AppDao {
    public final AppDatabase db;
    public final EntityInsertionAdapter<AppItem> insertAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public AppDaoImpl(AppDatabase db) {
        this.db = db;
        // The column order in createQuery must match the indexes 1 to 6 in bind; changing one
        // without the other puts values in the wrong columns.
        this.insertAdapter = new EntityInsertionAdapter<AppItem>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE makes a second insert with the same packageId overwrite the whole row
                // instead of failing on the primary key.
                return "INSERT OR REPLACE INTO `ads_apps` (`packageId`,`packageName`,`name`,`s4`,`iconUri`,`s6`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, AppItem entity) {
                bindString(statement, 1, entity.packageId);
                bindString(statement, 2, entity.packageName);
                bindString(statement, 3, entity.name);
                bindString(statement, 4, entity.s4);
                bindString(statement, 5, entity.iconUri);
                bindString(statement, 6, entity.s6);
            }
        };
        // A SharedSQLiteStatement compiles its SQL once and hands the statement out through
        // acquire; each acquire must be paired with a release.
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM ads_apps";
            }
        };
    }

    /**
     * Nullable columns take bindNull because the platform's bindString rejects a null value;
     * indexes are 1-based.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void deleteAll() {
        // Throws when called inside a suspending Room transaction, because this method opens its
        // own blocking one.
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        try {
            // Ending the transaction is also when Room tells its invalidation tracker that
            // ads_apps changed, so LiveData over the table recomputes once per delete.
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this mark, endTransaction rolls the delete back and the rows stay.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            // The release sits in the outer finally so the statement goes back for reuse even when
            // the transaction throws.
            deleteAllStatement.release(statement);
        }
    }
}
