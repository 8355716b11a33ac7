/*
 * Builds the Room database for the single AppInfo table at schema version 2. It supplies an open
 * helper whose callback creates, drops, opens and validates that table, along with an invalidation
 * tracker watching AppInfo, a full table wipe and a lazily created DAO. On open, the callback
 * stores the database handle and starts invalidation tracking before any registered callbacks run.
 * Validation compares the live table with the expected column set, so a schema mismatch is
 * reported rather than read through.
 */
package com.ironsource.aura.sdk.db.appinfo;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import androidx.room.InvalidationTracker;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppInfoDatabase_Impl extends AppInfoDatabase {
  // volatile so that the double-checked creation in appInfoDao publishes a fully built DAO to
  // other threads.
  private volatile AppInfoDao _appInfoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(2) is the schema version. RoomOpenHelper compares the two hash strings passed after
    // the delegate with the identity stored in the master table to detect a schema change.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppInfo` (`packageName` TEXT NOT NULL, `icon_url` TEXT, `category_name` TEXT, `category_id` INTEGER, `publisher` TEXT, `app_name` TEXT, `rating` REAL, `description` TEXT, `screenshots` TEXT, `permissions` TEXT, `privacy_policy` TEXT, `download_size` INTEGER, `install_count` TEXT, `install_type` TEXT, `install_count_low_bound` INTEGER, `report_properties` TEXT, `version_name` TEXT, `dev_website` TEXT, `dev_email` TEXT, `dev_address` TEXT, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in the master table so later opens can compare it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b532c50348090f950d1dd7c48fc881e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the drop, each registered callback is told that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `AppInfo`");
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

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle must be set before internalInitInvalidationTracker, so the tracker and later
        // queries use this open database.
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
        // Removes FTS sync triggers before any migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAppInfo = new HashMap<String, TableInfo.Column>(20);
        // Column arguments are name, type, notNull, primary-key position and default. Only
        // packageName is non-null and holds key position 1.
        _columnsAppInfo.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
        _columnsAppInfo.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, 1));
        _columnsAppInfo.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
        _columnsAppInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("screenshots", new TableInfo.Column("screenshots", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("privacy_policy", new TableInfo.Column("privacy_policy", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("download_size", new TableInfo.Column("download_size", "INTEGER", false, 0, null, 1));
        _columnsAppInfo.put("install_count", new TableInfo.Column("install_count", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("install_type", new TableInfo.Column("install_type", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("install_count_low_bound", new TableInfo.Column("install_count_low_bound", "INTEGER", false, 0, null, 1));
        _columnsAppInfo.put("report_properties", new TableInfo.Column("report_properties", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("version_name", new TableInfo.Column("version_name", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("dev_website", new TableInfo.Column("dev_website", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("dev_email", new TableInfo.Column("dev_email", "TEXT", false, 0, null, 1));
        _columnsAppInfo.put("dev_address", new TableInfo.Column("dev_address", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppInfo = new TableInfo("AppInfo", _columnsAppInfo, _foreignKeysAppInfo, _indicesAppInfo);
        final TableInfo _existingAppInfo = TableInfo.read(_db, "AppInfo");
        // Any difference, such as a missing or extra column, fails validation with both table
        // descriptions in the message.
        if (! _infoAppInfo.equals(_existingAppInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "AppInfo(com.ironsource.aura.sdk.db.appinfo.AppInfo).\n"
                  + " Expected:\n" + _infoAppInfo + "\n"
                  + " Found:\n" + _existingAppInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6b532c50348090f950d1dd7c48fc881e", "947ca2642a90e414f5d26d2480efc33e");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context fails here, before any SQLite helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only AppInfo is tracked, with no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppInfo");
  }

  @Override
  public void clearAllTables() {
    // The wipe refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a transaction, and the table itself stays.
      _db.execSQL("DELETE FROM `AppInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM then reclaims file space
      // only when no outer transaction remains open, because VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AppInfoDao appInfoDao() {
    // Fast path without locking once the DAO exists. The second null check inside synchronized
    // keeps two threads from each building a DAO.
    if (_appInfoDao != null) {
      return _appInfoDao;
    } else {
      synchronized(this) {
        if(_appInfoDao == null) {
          _appInfoDao = new AppInfoDao_Impl(this);
        }
        return _appInfoDao;
      }
    }
  }
}
