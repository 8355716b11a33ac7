/*
 * Room database implementation for the single `self_update` table at schema version 1.
 * createOpenHelper sets up a delegate that creates, drops and validates that table and forwards
 * create, open and destructive-migration events to registered callbacks. createInvalidationTracker
 * watches `self_update`. appVersionUpdateDao lazily builds one shared DAO on this database.
 * clearAllTables deletes all rows and then compacts the file.
 */
package com.ironsource.aura.sdk.feature.selfupdate.db;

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

public final class AppVersionDatabase_Impl extends AppVersionDatabase {
  /**
   * volatile, so the double-checked creation in appVersionUpdateDao publishes a fully constructed
   * DAO to other threads.
   */
  private volatile AppVersionDBDao _appVersionUpdateDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version. The first hash string at the end of this
    // call matches the identity_hash written by createAllTables, and RoomOpenHelper compares it
    // with the stored value when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and nullability here must match both the DAO's statements and
        // onValidateSchema. version_code is the primary key, and extras is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `self_update` (`version_code` INTEGER NOT NULL, `prev_version_code` INTEGER, `version_name` TEXT, `version_signature` TEXT, `version_url` TEXT, `install_retry_attempts` INTEGER NOT NULL, `max_install_retry_attempts` INTEGER, `version_critical` INTEGER, `version_installation_in_progress` INTEGER, `version_file_copy_max_difference_delta_in_bytes` INTEGER, `version_file_copy_size_validation_enabled` INTEGER, `version_size` INTEGER, `allowed_over_mobile_data` INTEGER, `extras` TEXT NOT NULL, PRIMARY KEY(`version_code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row in room_master_table holding the
        // current identity hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2845c7f5d750bef4a049e9c2be310bf')");
      }

      // After the table is dropped, each registered callback is told through
      // onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `self_update`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The opened database is recorded and the invalidation tracker is initialized on it before
      // the registered onOpen callbacks run.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are removed before migrating; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo and compares it with the one read from the file. On a
      // mismatch, it returns a failed result whose message holds both descriptions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSelfUpdate = new HashMap<String, TableInfo.Column>(14);
        // The boolean is the NOT NULL flag and the following number is the primary-key position.
        // Only version_code has position 1; every other column has 0.
        _columnsSelfUpdate.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("prev_version_code", new TableInfo.Column("prev_version_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("version_name", new TableInfo.Column("version_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("version_signature", new TableInfo.Column("version_signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("version_url", new TableInfo.Column("version_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("install_retry_attempts", new TableInfo.Column("install_retry_attempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("max_install_retry_attempts", new TableInfo.Column("max_install_retry_attempts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("version_critical", new TableInfo.Column("version_critical", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("version_installation_in_progress", new TableInfo.Column("version_installation_in_progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("version_file_copy_max_difference_delta_in_bytes", new TableInfo.Column("version_file_copy_max_difference_delta_in_bytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("version_file_copy_size_validation_enabled", new TableInfo.Column("version_file_copy_size_validation_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("version_size", new TableInfo.Column("version_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("allowed_over_mobile_data", new TableInfo.Column("allowed_over_mobile_data", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfUpdate.put("extras", new TableInfo.Column("extras", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelfUpdate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelfUpdate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelfUpdate = new TableInfo("self_update", _columnsSelfUpdate, _foreignKeysSelfUpdate, _indicesSelfUpdate);
        final TableInfo _existingSelfUpdate = TableInfo.read(_db, "self_update");
        if (! _infoSelfUpdate.equals(_existingSelfUpdate)) {
          return new RoomOpenHelper.ValidationResult(false, "self_update(com.ironsource.aura.sdk.feature.selfupdate.db.AppVersionEntity).\n"
                  + " Expected:\n" + _infoSelfUpdate + "\n"
                  + " Found:\n" + _existingSelfUpdate);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c2845c7f5d750bef4a049e9c2be310bf", "ffc03f011a98c7331be0b99b09205e6c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite helper comes from the factory carried in the configuration, built with the
    // database name and the RoomOpenHelper callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views; only `self_update` is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "self_update");
  }

  /**
   * Refuses to run on the main thread and deletes every row inside a transaction. After the
   * transaction ends, it runs a full WAL checkpoint. VACUUM runs only when no outer transaction is
   * still open, because SQLite does not allow VACUUM inside a transaction.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `self_update`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unsynchronized read handles the common case, and the null check
   * inside the lock ensures only one DAO instance is ever created for this database.
   */
  @Override
  public AppVersionDBDao appVersionUpdateDao() {
    if (_appVersionUpdateDao != null) {
      return _appVersionUpdateDao;
    } else {
      synchronized(this) {
        if(_appVersionUpdateDao == null) {
          _appVersionUpdateDao = new AppVersionDBDao_Impl(this);
        }
        return _appVersionUpdateDao;
      }
    }
  }
}
