/*
 * Implements AppInfoDao on Room for the AppInfo table, keyed by packageName. insert upserts one
 * row, delete removes a row by package name, and findByPackageName reads back at most one row.
 * insert and delete each run inside their own transaction, which commits only when the statement
 * completes without throwing. List and map fields pass through one Converters instance in both
 * directions. Because of that, the bind order, the column names and the AppInfo constructor order
 * on the read path must all stay in step.
 */
package com.ironsource.aura.sdk.db.appinfo;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ironsource.aura.sdk.db.appinfo.converters.Converters;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppInfoDao_Impl implements AppInfoDao {
  // Database that every statement and transaction here runs on, supplied by the constructor.
  private final RoomDatabase __database;

  // Built once and reused for every insert. It binds AppInfo fields to the 20 placeholders of the
  // insert query.
  private final EntityInsertionAdapter<AppInfo> __insertionAdapterOfAppInfo;

  // Pooled delete statement: acquire it before binding and release it after use.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // A single converter instance shared by binding and reading.
  private final Converters __converters = new Converters();

  public AppInfoDao_Impl(RoomDatabase __db) {
    this.__database = __db;
    this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes an AppInfo whose packageName already exists overwrite the old
        // row instead of failing. The column order here fixes the 1-based index each bind call
        // below uses.
        return "INSERT OR REPLACE INTO `AppInfo` (`packageName`,`icon_url`,`category_name`,`category_id`,`publisher`,`app_name`,`rating`,`description`,`screenshots`,`permissions`,`privacy_policy`,`download_size`,`install_count`,`install_type`,`install_count_low_bound`,`report_properties`,`version_name`,`dev_website`,`dev_email`,`dev_address`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        // Each absent field is bound as SQL NULL. packageName is a NOT NULL primary key in the
        // schema, so callers must supply it or SQLite rejects the row.
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIconUrl());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryName());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCategoryId());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPublisher());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getRating() == null) {
          stmt.bindNull(7);
        } else {
          // The rating is bound as a double here, and the read path narrows it back with getFloat.
          stmt.bindDouble(7, value.getRating());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        final String _tmp;
        // The screenshots list becomes one string through the converter. A null result from the
        // converter stores NULL.
        _tmp = __converters.fromStringList(value.getScreenshots());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.fromStringList(value.getPermissions());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getPrivacyPolicy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPrivacyPolicy());
        }
        if (value.getDownloadSize() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDownloadSize());
        }
        if (value.getInstallCount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getInstallCount());
        }
        if (value.getInstallType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInstallType());
        }
        if (value.getInstallCountLowBound() == null) {
          stmt.bindNull(15);
        } else {
          // The Integer low bound is bound as a long and read back with getInt.
          stmt.bindLong(15, value.getInstallCountLowBound());
        }
        final String _tmp_2;
        // The report properties map is stored as a single converted string in column 16.
        _tmp_2 = __converters.fromStringMap(value.getReportProperties());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        if (value.getVersionName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVersionName());
        }
        if (value.getDevWebsite() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDevWebsite());
        }
        if (value.getDevEmail() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDevEmail());
        }
        if (value.getDevAddress() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDevAddress());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder for packageName, bound afresh on each delete call.
        final String _query = "DELETE FROM AppInfo WHERE packageName =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppInfo appInfo) {
    // Room's thread and transaction check runs before any work begins.
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      __insertionAdapterOfAppInfo.insert(appInfo);
      // Without this mark, endTransaction in finally rolls the insert back, so an exception from
      // the adapter discards the write.
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void delete(final String packageName) {
    __database.assertNotSuspendingTransaction();
    // The statement is borrowed from the shared pool. It is returned in finally after the
    // transaction ends, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and since packageName = NULL is never true in SQL, nothing is
    // deleted.
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public AppInfo findByPackageName(final String packageName) {
    // Because packageName is the primary key, the query returns zero or one row.
    final String _sql = "SELECT * FROM AppInfo WHERE packageName = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
    try {
      // Column indexes are looked up by name, so a missing column throws instead of reading the
      // wrong field.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfScreenshots = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshots");
      final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final int _cursorIndexOfPrivacyPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_policy");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "download_size");
      final int _cursorIndexOfInstallCount = CursorUtil.getColumnIndexOrThrow(_cursor, "install_count");
      final int _cursorIndexOfInstallType = CursorUtil.getColumnIndexOrThrow(_cursor, "install_type");
      final int _cursorIndexOfInstallCountLowBound = CursorUtil.getColumnIndexOrThrow(_cursor, "install_count_low_bound");
      final int _cursorIndexOfReportProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "report_properties");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "version_name");
      final int _cursorIndexOfDevWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_website");
      final int _cursorIndexOfDevEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_email");
      final int _cursorIndexOfDevAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_address");
      final AppInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        final Long _tmpCategoryId;
        // Nullable numeric columns are checked with isNull first, because getLong alone cannot
        // tell NULL apart from a stored number.
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final Float _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        }
        final String _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final List<String> _tmpScreenshots;
        // getString returns null for a NULL column, and that null is passed to the converter as
        // is.
        final String _tmp = _cursor.getString(_cursorIndexOfScreenshots);
        _tmpScreenshots = __converters.toStringList(_tmp);
        final List<String> _tmpPermissions;
        final String _tmp_1 = _cursor.getString(_cursorIndexOfPermissions);
        _tmpPermissions = __converters.toStringList(_tmp_1);
        final String _tmpPrivacyPolicy = _cursor.getString(_cursorIndexOfPrivacyPolicy);
        final Long _tmpDownloadSize;
        if (_cursor.isNull(_cursorIndexOfDownloadSize)) {
          _tmpDownloadSize = null;
        } else {
          _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        }
        final String _tmpInstallCount = _cursor.getString(_cursorIndexOfInstallCount);
        final String _tmpInstallType = _cursor.getString(_cursorIndexOfInstallType);
        final Integer _tmpInstallCountLowBound;
        if (_cursor.isNull(_cursorIndexOfInstallCountLowBound)) {
          _tmpInstallCountLowBound = null;
        } else {
          _tmpInstallCountLowBound = _cursor.getInt(_cursorIndexOfInstallCountLowBound);
        }
        final Map<String, String> _tmpReportProperties;
        final String _tmp_2 = _cursor.getString(_cursorIndexOfReportProperties);
        _tmpReportProperties = __converters.toStringMap(_tmp_2);
        final String _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
        final String _tmpDevWebsite = _cursor.getString(_cursorIndexOfDevWebsite);
        final String _tmpDevEmail = _cursor.getString(_cursorIndexOfDevEmail);
        final String _tmpDevAddress = _cursor.getString(_cursorIndexOfDevAddress);
        // Arguments follow the AppInfo constructor order, which mirrors the insert column order.
        _result = new AppInfo(_tmpPackageName,_tmpIconUrl,_tmpCategoryName,_tmpCategoryId,_tmpPublisher,_tmpName,_tmpRating,_tmpDescription,_tmpScreenshots,_tmpPermissions,_tmpPrivacyPolicy,_tmpDownloadSize,_tmpInstallCount,_tmpInstallType,_tmpInstallCountLowBound,_tmpReportProperties,_tmpVersionName,_tmpDevWebsite,_tmpDevEmail,_tmpDevAddress);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool whether or not reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
