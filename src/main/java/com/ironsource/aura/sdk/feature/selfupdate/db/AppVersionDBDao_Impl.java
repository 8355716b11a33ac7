/*
 * Stores and reads AppVersionEntity rows in the `self_update` table through Room. The constructor
 * builds one insertion adapter and one update adapter, both tied to the shared RoomDatabase.
 * insert and update each run their adapter inside a transaction. getAppVersion and
 * getLastAppVersionEntity run SELECT queries and rebuild an entity from the first row of the
 * cursor. Nullable Boolean fields are stored as INTEGER 1, 0 or NULL, and the extras map passes
 * through Converters as a string in both directions. Every method first calls
 * assertNotSuspendingTransaction.
 */
package com.ironsource.aura.sdk.feature.selfupdate.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ironsource.aura.sdk.db.appinfo.converters.Converters;

import java.util.Map;

public final class AppVersionDBDao_Impl implements AppVersionDBDao {
  /**
   * Database that every statement, query and transaction in this DAO runs against; it also owns
   * the compiled-statement cache that both adapters draw from.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR IGNORE statement, so inserting an entity whose version_code already has a
   * row leaves the stored row untouched instead of replacing it.
   */
  private final EntityInsertionAdapter<AppVersionEntity> __insertionAdapterOfAppVersionEntity;

  /**
   * Holds the UPDATE OR REPLACE statement keyed on version_code; its handle call binds one entity
   * and reports how many rows changed.
   */
  private final EntityDeletionOrUpdateAdapter<AppVersionEntity> __updateAdapterOfAppVersionEntity;

  /**
   * Single converter instance shared by the adapters and the queries, so extras are written by
   * fromStringMap and read back by toStringMap with the same encoding.
   */
  private final Converters __converters = new Converters();

  public AppVersionDBDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppVersionEntity = new EntityInsertionAdapter<AppVersionEntity>(__db) {
      @Override
      public String createQuery() {
        // The 14 placeholders follow the column order listed here, and bind below must use indexes
        // 1 to 14 in that same order; adding a column means changing this list, bind, both SELECT
        // decoders and the schema in AppVersionDatabase_Impl.
        return "INSERT OR IGNORE INTO `self_update` (`version_code`,`prev_version_code`,`version_name`,`version_signature`,`version_url`,`install_retry_attempts`,`max_install_retry_attempts`,`version_critical`,`version_installation_in_progress`,`version_file_copy_max_difference_delta_in_bytes`,`version_file_copy_size_validation_enabled`,`version_size`,`allowed_over_mobile_data`,`extras`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppVersionEntity value) {
        // version_code and install_retry_attempts (index 6) are primitive getters, so they are
        // always bound with a value; the other numeric and text fields are wrappers and get a null
        // check first.
        stmt.bindLong(1, value.getVersionCode());
        // A null wrapper is bound as SQL NULL rather than unboxed, because unboxing a null Integer
        // or Long would throw NullPointerException before the statement runs.
        if (value.getPreviousVersionCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPreviousVersionCode());
        }
        if (value.getVersionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersionName());
        }
        if (value.getVersionSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersionSignature());
        }
        if (value.getVersionUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersionUrl());
        }
        stmt.bindLong(6, value.getInstallRetryAttempts());
        if (value.getMaxInstallRetryAttempts() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMaxInstallRetryAttempts());
        }
        // Boolean fields are stored as integers: TRUE becomes 1, FALSE becomes 0, and null stays
        // null so the column can record "not set" separately from false.
        final Integer _tmp;
        if (value.getVersionCritical() == null) {
          _tmp = null;
        } else {
          _tmp = value.getVersionCritical() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        final Integer _tmp_1;
        if (value.getVersionInstallationInProgress() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getVersionInstallationInProgress() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        // Byte counts and sizes are Long wrappers, so they bind through bindLong and keep the full
        // 64-bit range.
        if (value.getVersionFileCopyMaxDifferenceDeltaInBytes() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getVersionFileCopyMaxDifferenceDeltaInBytes());
        }
        final Integer _tmp_2;
        if (value.getVersionFileCopySizeValidationEnabled() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getVersionFileCopySizeValidationEnabled() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        if (value.getVersionSize() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getVersionSize());
        }
        final Integer _tmp_3;
        if (value.getAllowedOverMobileData() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getAllowedOverMobileData() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        // The extras map goes through the converter first, and only its string result is bound; a
        // null result from the converter is bound as NULL.
        final String _tmp_4 = __converters.fromStringMap(value.getExtras());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
      }
    };
    this.__updateAdapterOfAppVersionEntity = new EntityDeletionOrUpdateAdapter<AppVersionEntity>(__db) {
      @Override
      public String createQuery() {
        // There are 15 placeholders: indexes 1 to 14 are the SET values in the same order as the
        // insert, and 15 is the WHERE key.
        return "UPDATE OR REPLACE `self_update` SET `version_code` = ?,`prev_version_code` = ?,`version_name` = ?,`version_signature` = ?,`version_url` = ?,`install_retry_attempts` = ?,`max_install_retry_attempts` = ?,`version_critical` = ?,`version_installation_in_progress` = ?,`version_file_copy_max_difference_delta_in_bytes` = ?,`version_file_copy_size_validation_enabled` = ?,`version_size` = ?,`allowed_over_mobile_data` = ?,`extras` = ? WHERE `version_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppVersionEntity value) {
        // Indexes 1 to 14 are bound exactly as in the insertion adapter, including the 1/0/NULL
        // mapping for Booleans and the converter for extras.
        stmt.bindLong(1, value.getVersionCode());
        if (value.getPreviousVersionCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPreviousVersionCode());
        }
        if (value.getVersionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersionName());
        }
        if (value.getVersionSignature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersionSignature());
        }
        if (value.getVersionUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersionUrl());
        }
        stmt.bindLong(6, value.getInstallRetryAttempts());
        if (value.getMaxInstallRetryAttempts() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMaxInstallRetryAttempts());
        }
        final Integer _tmp;
        if (value.getVersionCritical() == null) {
          _tmp = null;
        } else {
          _tmp = value.getVersionCritical() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        final Integer _tmp_1;
        if (value.getVersionInstallationInProgress() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getVersionInstallationInProgress() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getVersionFileCopyMaxDifferenceDeltaInBytes() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getVersionFileCopyMaxDifferenceDeltaInBytes());
        }
        final Integer _tmp_2;
        if (value.getVersionFileCopySizeValidationEnabled() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getVersionFileCopySizeValidationEnabled() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        if (value.getVersionSize() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getVersionSize());
        }
        final Integer _tmp_3;
        if (value.getAllowedOverMobileData() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getAllowedOverMobileData() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        final String _tmp_4 = __converters.fromStringMap(value.getExtras());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        // The WHERE key is the entity's own version_code, the same value written to SET at index
        // 1, so a row is matched by primary key and the key itself does not change. An entity with
        // no stored row matches nothing and changes nothing.
        stmt.bindLong(15, value.getVersionCode());
      }
    };
  }

  /**
   * Inserts one entity and returns the value of insertAndReturnId. If the adapter throws,
   * setTransactionSuccessful is skipped and the endTransaction in the finally block ends the
   * transaction without committing it.
   */
  @Override
  public long insert(final AppVersionEntity app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAppVersionEntity.insertAndReturnId(app);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 1 when a row with the entity's version_code exists, and 0
   * when none does. _total is a running sum of that single handle call.
   */
  @Override
  public int update(final AppVersionEntity app) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfAppVersionEntity.handle(app);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one row by its primary key and returns null when no row has that version_code.
   */
  @Override
  public AppVersionEntity getAppVersion(final int versionCode) {
    final String _sql = "SELECT * FROM self_update WHERE version_code=?";
    // Takes a query object with one argument slot; it must be given back through release in the
    // finally block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name, not by position; getColumnIndexOrThrow throws if any
      // of the 14 columns is missing from the result, even when the query matched no row.
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
      final int _cursorIndexOfPreviousVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_version_code");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "version_name");
      final int _cursorIndexOfVersionSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "version_signature");
      final int _cursorIndexOfVersionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "version_url");
      final int _cursorIndexOfInstallRetryAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "install_retry_attempts");
      final int _cursorIndexOfMaxInstallRetryAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "max_install_retry_attempts");
      final int _cursorIndexOfVersionCritical = CursorUtil.getColumnIndexOrThrow(_cursor, "version_critical");
      final int _cursorIndexOfVersionInstallationInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "version_installation_in_progress");
      final int _cursorIndexOfVersionFileCopyMaxDifferenceDeltaInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "version_file_copy_max_difference_delta_in_bytes");
      final int _cursorIndexOfVersionFileCopySizeValidationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "version_file_copy_size_validation_enabled");
      final int _cursorIndexOfVersionSize = CursorUtil.getColumnIndexOrThrow(_cursor, "version_size");
      final int _cursorIndexOfAllowedOverMobileData = CursorUtil.getColumnIndexOrThrow(_cursor, "allowed_over_mobile_data");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final AppVersionEntity _result;
      // Only the first row is read. An empty cursor yields null, and the primary key allows at
      // most one match.
      if(_cursor.moveToFirst()) {
        final int _tmpVersionCode;
        // These NOT NULL columns are read without an isNull check. version_name, version_signature
        // and version_url are read with getString, which returns null for a NULL value.
        _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        final Integer _tmpPreviousVersionCode;
        if (_cursor.isNull(_cursorIndexOfPreviousVersionCode)) {
          _tmpPreviousVersionCode = null;
        } else {
          _tmpPreviousVersionCode = _cursor.getInt(_cursorIndexOfPreviousVersionCode);
        }
        final String _tmpVersionName;
        _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
        final String _tmpVersionSignature;
        _tmpVersionSignature = _cursor.getString(_cursorIndexOfVersionSignature);
        final String _tmpVersionUrl;
        _tmpVersionUrl = _cursor.getString(_cursorIndexOfVersionUrl);
        final int _tmpInstallRetryAttempts;
        _tmpInstallRetryAttempts = _cursor.getInt(_cursorIndexOfInstallRetryAttempts);
        final Integer _tmpMaxInstallRetryAttempts;
        if (_cursor.isNull(_cursorIndexOfMaxInstallRetryAttempts)) {
          _tmpMaxInstallRetryAttempts = null;
        } else {
          _tmpMaxInstallRetryAttempts = _cursor.getInt(_cursorIndexOfMaxInstallRetryAttempts);
        }
        final Boolean _tmpVersionCritical;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfVersionCritical)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfVersionCritical);
        }
        // The stored integer is turned back into a Boolean: NULL gives null, 0 gives false, and
        // any other value, for example 1 or 2, gives true.
        _tmpVersionCritical = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpVersionInstallationInProgress;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVersionInstallationInProgress)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVersionInstallationInProgress);
        }
        _tmpVersionInstallationInProgress = _tmp_1 == null ? null : _tmp_1 != 0;
        final Long _tmpVersionFileCopyMaxDifferenceDeltaInBytes;
        if (_cursor.isNull(_cursorIndexOfVersionFileCopyMaxDifferenceDeltaInBytes)) {
          _tmpVersionFileCopyMaxDifferenceDeltaInBytes = null;
        } else {
          // Long columns are read with getLong, matching the bindLong used when writing them.
          _tmpVersionFileCopyMaxDifferenceDeltaInBytes = _cursor.getLong(_cursorIndexOfVersionFileCopyMaxDifferenceDeltaInBytes);
        }
        final Boolean _tmpVersionFileCopySizeValidationEnabled;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVersionFileCopySizeValidationEnabled)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfVersionFileCopySizeValidationEnabled);
        }
        _tmpVersionFileCopySizeValidationEnabled = _tmp_2 == null ? null : _tmp_2 != 0;
        final Long _tmpVersionSize;
        if (_cursor.isNull(_cursorIndexOfVersionSize)) {
          _tmpVersionSize = null;
        } else {
          _tmpVersionSize = _cursor.getLong(_cursorIndexOfVersionSize);
        }
        final Boolean _tmpAllowedOverMobileData;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAllowedOverMobileData)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAllowedOverMobileData);
        }
        _tmpAllowedOverMobileData = _tmp_3 == null ? null : _tmp_3 != 0;
        final String _tmpExtras;
        _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        final Map<String, String> _tmpExtras_1;
        // The extras text is turned back into a map by the same converter that encoded it on
        // write.
        _tmpExtras_1 = __converters.toStringMap(_tmpExtras);
        // The constructor arguments follow column order; they must stay aligned with the entity's
        // constructor signature.
        _result = new AppVersionEntity(_tmpVersionCode,_tmpPreviousVersionCode,_tmpVersionName,_tmpVersionSignature,_tmpVersionUrl,_tmpInstallRetryAttempts,_tmpMaxInstallRetryAttempts,_tmpVersionCritical,_tmpVersionInstallationInProgress,_tmpVersionFileCopyMaxDifferenceDeltaInBytes,_tmpVersionFileCopySizeValidationEnabled,_tmpVersionSize,_tmpAllowedOverMobileData,_tmpExtras_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if decoding or the converter throws, so
      // neither leaks on failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest version_code, or null when the table is empty. For example,
   * with rows 100, 103 and 105 the subquery yields 105 and that row is returned. With no rows, MAX
   * yields NULL, the comparison matches nothing, and moveToFirst fails.
   */
  @Override
  public AppVersionEntity getLastAppVersionEntity() {
    final String _sql = "SELECT * FROM self_update WHERE version_code = (SELECT MAX(version_code) FROM self_update)";
    // The query has no placeholders, so it is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
      final int _cursorIndexOfPreviousVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "prev_version_code");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "version_name");
      final int _cursorIndexOfVersionSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "version_signature");
      final int _cursorIndexOfVersionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "version_url");
      final int _cursorIndexOfInstallRetryAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "install_retry_attempts");
      final int _cursorIndexOfMaxInstallRetryAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "max_install_retry_attempts");
      final int _cursorIndexOfVersionCritical = CursorUtil.getColumnIndexOrThrow(_cursor, "version_critical");
      final int _cursorIndexOfVersionInstallationInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "version_installation_in_progress");
      final int _cursorIndexOfVersionFileCopyMaxDifferenceDeltaInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "version_file_copy_max_difference_delta_in_bytes");
      final int _cursorIndexOfVersionFileCopySizeValidationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "version_file_copy_size_validation_enabled");
      final int _cursorIndexOfVersionSize = CursorUtil.getColumnIndexOrThrow(_cursor, "version_size");
      final int _cursorIndexOfAllowedOverMobileData = CursorUtil.getColumnIndexOrThrow(_cursor, "allowed_over_mobile_data");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final AppVersionEntity _result;
      if(_cursor.moveToFirst()) {
        // Decoding here is identical to getAppVersion; a change to any column's mapping has to be
        // made in both methods and in both adapters.
        final int _tmpVersionCode;
        _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        final Integer _tmpPreviousVersionCode;
        if (_cursor.isNull(_cursorIndexOfPreviousVersionCode)) {
          _tmpPreviousVersionCode = null;
        } else {
          _tmpPreviousVersionCode = _cursor.getInt(_cursorIndexOfPreviousVersionCode);
        }
        final String _tmpVersionName;
        _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
        final String _tmpVersionSignature;
        _tmpVersionSignature = _cursor.getString(_cursorIndexOfVersionSignature);
        final String _tmpVersionUrl;
        _tmpVersionUrl = _cursor.getString(_cursorIndexOfVersionUrl);
        final int _tmpInstallRetryAttempts;
        _tmpInstallRetryAttempts = _cursor.getInt(_cursorIndexOfInstallRetryAttempts);
        final Integer _tmpMaxInstallRetryAttempts;
        if (_cursor.isNull(_cursorIndexOfMaxInstallRetryAttempts)) {
          _tmpMaxInstallRetryAttempts = null;
        } else {
          _tmpMaxInstallRetryAttempts = _cursor.getInt(_cursorIndexOfMaxInstallRetryAttempts);
        }
        final Boolean _tmpVersionCritical;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfVersionCritical)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfVersionCritical);
        }
        _tmpVersionCritical = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpVersionInstallationInProgress;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVersionInstallationInProgress)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVersionInstallationInProgress);
        }
        _tmpVersionInstallationInProgress = _tmp_1 == null ? null : _tmp_1 != 0;
        final Long _tmpVersionFileCopyMaxDifferenceDeltaInBytes;
        if (_cursor.isNull(_cursorIndexOfVersionFileCopyMaxDifferenceDeltaInBytes)) {
          _tmpVersionFileCopyMaxDifferenceDeltaInBytes = null;
        } else {
          _tmpVersionFileCopyMaxDifferenceDeltaInBytes = _cursor.getLong(_cursorIndexOfVersionFileCopyMaxDifferenceDeltaInBytes);
        }
        final Boolean _tmpVersionFileCopySizeValidationEnabled;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVersionFileCopySizeValidationEnabled)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfVersionFileCopySizeValidationEnabled);
        }
        _tmpVersionFileCopySizeValidationEnabled = _tmp_2 == null ? null : _tmp_2 != 0;
        final Long _tmpVersionSize;
        if (_cursor.isNull(_cursorIndexOfVersionSize)) {
          _tmpVersionSize = null;
        } else {
          _tmpVersionSize = _cursor.getLong(_cursorIndexOfVersionSize);
        }
        final Boolean _tmpAllowedOverMobileData;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAllowedOverMobileData)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAllowedOverMobileData);
        }
        _tmpAllowedOverMobileData = _tmp_3 == null ? null : _tmp_3 != 0;
        final String _tmpExtras;
        _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        final Map<String, String> _tmpExtras_1;
        _tmpExtras_1 = __converters.toStringMap(_tmpExtras);
        _result = new AppVersionEntity(_tmpVersionCode,_tmpPreviousVersionCode,_tmpVersionName,_tmpVersionSignature,_tmpVersionUrl,_tmpInstallRetryAttempts,_tmpMaxInstallRetryAttempts,_tmpVersionCritical,_tmpVersionInstallationInProgress,_tmpVersionFileCopyMaxDifferenceDeltaInBytes,_tmpVersionFileCopySizeValidationEnabled,_tmpVersionSize,_tmpAllowedOverMobileData,_tmpExtras_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The same cleanup as the keyed lookup runs here, whether the method returns normally or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
