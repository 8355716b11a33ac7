/*
 * Room implementation of InfraDatabase. createOpenHelper builds a delegate that creates, drops,
 * validates and opens the single requests table, relaying each event to registered callbacks, and
 * wraps it in the configured SQLite open helper. The invalidation tracker watches only that table,
 * clearAllTables empties it, and appDao lazily creates one DAO per database.
 */
package com.ironsource.aura.infra;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class InfraDatabase_Impl extends InfraDatabase {
    /**
     * Volatile so the double-checked creation in appDao publishes a fully built DAO to other
     * threads.
     */
    private volatile RetryDao _retryDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 of the schema; the identity hash string inserted into room_master_table below
        // must stay equal to the one passed after this delegate, or the stored identity will not
        // match.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns declared NOT NULL here are exactly those marked notNull in
                // onValidateSchema; the two definitions must change together or validation fails
                // on every open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `requests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `method` INTEGER NOT NULL, `body` TEXT, `tag` TEXT, `max_retries` INTEGER NOT NULL, `retry_counter` INTEGER NOT NULL, `network_required` INTEGER NOT NULL, `backoff_multiplier` INTEGER NOT NULL, `initial_timeout_millis` INTEGER NOT NULL, `response_class_name` TEXT, `first_request_epoch_in_millis` INTEGER NOT NULL, `last_request_epoch_in_millis` INTEGER NOT NULL, `extra_data` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26c611b058c9f0d538edff2aebf13075')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs during destructive fallback; callbacks are told after the table is gone so
                // they can react to the data loss.
                _db.execSQL("DROP TABLE IF EXISTS `requests`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size();
                            _i < _size;
                            _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size();
                            _i < _size;
                            _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database reference is stored before the tracker is initialised and callbacks
                // run, so both see an open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size();
                            _i < _size;
                            _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text sync triggers before migrating; this schema declares none.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives name, type, notNull flag and primary key position: id is
                // non-null and the first key column (1), every other column has position 0.
                final HashMap<String, TableInfo.Column> _columnsRequests = new HashMap<String, TableInfo.Column>(14);
                _columnsRequests.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRequests.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsRequests.put("method", new TableInfo.Column("method", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
                _columnsRequests.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                _columnsRequests.put("max_retries", new TableInfo.Column("max_retries", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("retry_counter", new TableInfo.Column("retry_counter", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("network_required", new TableInfo.Column("network_required", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("backoff_multiplier", new TableInfo.Column("backoff_multiplier", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("initial_timeout_millis", new TableInfo.Column("initial_timeout_millis", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("response_class_name", new TableInfo.Column("response_class_name", "TEXT", false, 0, null, 1));
                _columnsRequests.put("first_request_epoch_in_millis", new TableInfo.Column("first_request_epoch_in_millis", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("last_request_epoch_in_millis", new TableInfo.Column("last_request_epoch_in_millis", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("extra_data", new TableInfo.Column("extra_data", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRequests = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRequests = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRequests = new TableInfo("requests", _columnsRequests, _foreignKeysRequests, _indicesRequests);
                // Reads the table as it actually exists on disk so it can be compared with the
                // expected definition.
                final TableInfo _existingRequests = TableInfo.read(_db, "requests");
                // Any difference in columns, foreign keys or indices returns an invalid result
                // carrying both descriptions, and the open is rejected.
                if (!_infoRequests.equals(_existingRequests)) {
                    return new RoomOpenHelper.ValidationResult(false, "requests(com.ironsource.aura.infra.RetryableRequestDbItem).\n"
                            + " Expected:\n" + _infoRequests + "\n"
                            + " Found:\n" + _existingRequests);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "26c611b058c9f0d538edff2aebf13075", "20822fa9b745dfb519d7ad880b85ca65");
        final Context _context = config.context;
        final String _name = config.name;
        // A missing context is rejected before any helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        // The helper factory comes from the configuration, so the storage backend is chosen by the
        // builder, not here.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views, so only changes to requests notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "requests");
    }

    @Override
    public void clearAllTables() {
        // Clearing blocks on disk work, so it refuses to run on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction; endTransaction in finally rolls it back if the
            // delete throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `requests`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The write-ahead log is checkpointed first, and VACUUM runs only outside a
            // transaction because SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RetryDao appDao() {
        // Fast path without locking once the DAO exists; the check is repeated under the lock so
        // two threads cannot create two instances.
        if (_retryDao != null) {
            return _retryDao;
        } else {
            synchronized(this) {
                if(_retryDao == null) {
                    _retryDao = new RetryDao_Impl(this);
                }
                return _retryDao;
            }
        }
    }
}
