package com.ironsource.aura.infra;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.g_2;

import b1.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class InfraDatabase_Impl extends InfraDatabase {
    private volatile RetryDao _retryDao;

    @Override
    public e1.c_2 createOpenHelper(androidx.room.b_2 config) {
        final g_2 _openCallback = new g_2(config, new g_2.a_2(1) {
            @Override
            public void createAllTables(e1.b_2 _db) {
                _db.l("CREATE TABLE IF NOT EXISTS `requests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `method` INTEGER NOT NULL, `body` TEXT, `tag` TEXT, `max_retries` INTEGER NOT NULL, `retry_counter` INTEGER NOT NULL, `network_required` INTEGER NOT NULL, `backoff_multiplier` INTEGER NOT NULL, `initial_timeout_millis` INTEGER NOT NULL, `response_class_name` TEXT, `first_request_epoch_in_millis` INTEGER NOT NULL, `last_request_epoch_in_millis` INTEGER NOT NULL, `extra_data` TEXT)");
                _db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26c611b058c9f0d538edff2aebf13075')");
            }

            @Override
            public void dropAllTables(e1.b_2 _db) {
                _db.l("DROP TABLE IF EXISTS `requests`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size();
                            _i < _size;
                            _i++) {
                        Objects.requireNonNull((RoomDatabase.b_2) mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(e1.b_2 _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size();
                            _i < _size;
                            _i++) {
                        Objects.requireNonNull((RoomDatabase.b_2) mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(e1.b_2 _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size();
                            _i < _size;
                            _i++) {
                        ((RoomDatabase.b_2) mCallbacks.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(e1.b_2 _db) {
                d1.c_2.a(_db);
            }

            @Override
            public g_2.b_2 onValidateSchema(e1.b_2 _db) {
                final HashMap<String, d1.d_2.a_2> _columnsRequests = new HashMap<String, d1.d_2.a_2>(14);
                _columnsRequests.put("id", new d1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsRequests.put("url", new d1.d_2.a_2("url", "TEXT", true, 0, null, 1));
                _columnsRequests.put("method", new d1.d_2.a_2("method", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("body", new d1.d_2.a_2("body", "TEXT", false, 0, null, 1));
                _columnsRequests.put("tag", new d1.d_2.a_2("tag", "TEXT", false, 0, null, 1));
                _columnsRequests.put("max_retries", new d1.d_2.a_2("max_retries", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("retry_counter", new d1.d_2.a_2("retry_counter", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("network_required", new d1.d_2.a_2("network_required", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("backoff_multiplier", new d1.d_2.a_2("backoff_multiplier", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("initial_timeout_millis", new d1.d_2.a_2("initial_timeout_millis", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("response_class_name", new d1.d_2.a_2("response_class_name", "TEXT", false, 0, null, 1));
                _columnsRequests.put("first_request_epoch_in_millis", new d1.d_2.a_2("first_request_epoch_in_millis", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("last_request_epoch_in_millis", new d1.d_2.a_2("last_request_epoch_in_millis", "INTEGER", true, 0, null, 1));
                _columnsRequests.put("extra_data", new d1.d_2.a_2("extra_data", "TEXT", false, 0, null, 1));
                final HashSet<d1.d_2.b_2> _foreignKeysRequests = new HashSet<d1.d_2.b_2>(0);
                final HashSet<d1.d_2.d_3> _indicesRequests = new HashSet<d1.d_2.d_3>(0);
                final d1.d_2 _infoRequests = new d1.d_2("requests", _columnsRequests, _foreignKeysRequests, _indicesRequests);
                final d1.d_2 _existingRequests = d1.d_2.a(_db, "requests");
                if (!_infoRequests.equals(_existingRequests)) {
                    return new g_2.b_2(false, "requests(com.ironsource.aura.infra.RetryableRequestDbItem).\n"
                            + " Expected:\n" + _infoRequests + "\n"
                            + " Found:\n" + _existingRequests);
                }
                return new g_2.b_2(true, null);
            }

            @Override
            public void onPostMigrate(e1.b_2 _db) {
            }
        }, "26c611b058c9f0d538edff2aebf13075", "20822fa9b745dfb519d7ad880b85ca65");
        final Context _context = config.b;
        final String _name = config.c;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final e1.c_2.b_2 _sqliteConfig = new e1.c_2.b_2(_context, _name, _openCallback, false);
        final e1.c_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public i_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new i_2(this, _shadowTablesMap, _viewTables, "requests");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final e1.b_2 _db = super.getOpenHelper().M();
        try {
            super.beginTransaction();
            _db.l("DELETE FROM `requests`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.N("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.e0()) {
                _db.l("VACUUM");
            }
        }
    }

    @Override
    public RetryDao appDao() {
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
