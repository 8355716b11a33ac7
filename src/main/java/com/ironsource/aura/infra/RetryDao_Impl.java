/*
 * Stores retry requests in the SQLite table `requests` through Room and reads them back as
 * RequestEntity objects. The constructor builds three statement objects once and reuses them: an
 * insert-or-replace adapter, an update adapter matched by id, and a shared delete-by-id statement.
 * Each write runs inside its own transaction, so a failure rolls it back. Each method first checks
 * that it is not being called from inside a suspending transaction. The two queries turn each
 * cursor row back into an entity by looking up columns by name, so the order of the columns in the
 * select does not matter.
 */
package com.ironsource.aura.infra;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RetryDao_Impl implements RetryDao {
  /**
   * Database that owns the connection and the transactions, and to which each statement object
   * below is bound.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement that is compiled once and reused on every call to saveRequest.
   */
  private final EntityInsertionAdapter<RequestEntity> __insertionAdapterOfRequestEntity;

  /**
   * Update statement used by updateRequest, which finds the row to change by the entity's current
   * id.
   */
  private final EntityDeletionOrUpdateAdapter<RequestEntity> __updateAdapterOfRequestEntity;

  /**
   * Delete-by-id statement shared across calls; each use must acquire it and then release it, or
   * later callers cannot reuse it.
   */
  private final SharedSQLiteStatement __deleteStatement;

  public RetryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The fourteen placeholders follow the column order, and bind fills them by the same
    // positions. Adding a column means changing this query, the update query, both bind methods
    // and both row mappers together.
    this.__insertionAdapterOfRequestEntity = new EntityInsertionAdapter<RequestEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that has never been stored is written
        // without an explicit key and the database picks one. A non-zero id collides with the
        // existing row, and OR REPLACE overwrites that row; retryRequestsByTag relies on this to
        // re-save an entry in place.
        return "INSERT OR REPLACE INTO `requests` (`id`,`url`,`method`,`body`,`tag`,`max_retries`,`retry_counter`,`network_required`,`backoff_multiplier`,`initial_timeout_millis`,`response_class_name`,`first_request_epoch_in_millis`,`last_request_epoch_in_millis`,`extra_data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestEntity value) {
        // Position 1 is the value that nullif tests, so an entity's id must stay 0 until
        // saveRequest has assigned a real one.
        stmt.bindLong(1, value.getId());
        // Each nullable string column gets an explicit NULL, because binding a null value through
        // bindString is rejected by the platform.
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getMethod());
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        if (value.getTag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTag());
        }
        stmt.bindLong(6, value.getMaxRetries());
        stmt.bindLong(7, value.getRetryCounter());
        final int _tmp;
        // The boolean is stored as 1 or 0, and both queries read any non-zero value back as true.
        _tmp = value.isNetworkRequired() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getBackOffMultiplier());
        stmt.bindLong(10, value.getInitialTimeoutMs());
        if (value.getResponseClassName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getResponseClassName());
        }
        stmt.bindLong(12, value.getFirstRequestEpochInMillis());
        stmt.bindLong(13, value.getLastRequestEpochInMillis());
        if (value.getExtraData() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtraData());
        }
      }
    };
    this.__updateAdapterOfRequestEntity = new EntityDeletionOrUpdateAdapter<RequestEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: position 1 rewrites the key and position 15 selects the row. Both
        // carry the same value, so the key never really changes. If no row has that id, the
        // statement changes nothing and raises no error.
        return "UPDATE OR ABORT `requests` SET `id` = ?,`url` = ?,`method` = ?,`body` = ?,`tag` = ?,`max_retries` = ?,`retry_counter` = ?,`network_required` = ?,`backoff_multiplier` = ?,`initial_timeout_millis` = ?,`response_class_name` = ?,`first_request_epoch_in_millis` = ?,`last_request_epoch_in_millis` = ?,`extra_data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getMethod());
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        if (value.getTag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTag());
        }
        stmt.bindLong(6, value.getMaxRetries());
        stmt.bindLong(7, value.getRetryCounter());
        final int _tmp;
        _tmp = value.isNetworkRequired() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getBackOffMultiplier());
        stmt.bindLong(10, value.getInitialTimeoutMs());
        if (value.getResponseClassName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getResponseClassName());
        }
        stmt.bindLong(12, value.getFirstRequestEpochInMillis());
        stmt.bindLong(13, value.getLastRequestEpochInMillis());
        if (value.getExtraData() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtraData());
        }
        // Binds the WHERE clause. It must match a stored id, so the entity has to carry the id
        // that saveRequest returned.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM requests WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public long saveRequest(final RequestEntity entity) {
    // Room rejects this blocking call when the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id the database used. For a new entity with id 0, that is the key just
      // assigned, and performRequest writes it back onto the entity.
      final long _result = __insertionAdapterOfRequestEntity.insertAndReturnId(entity);
      // If success is not marked, endTransaction in the finally block rolls the insert back. The
      // same rollback happens when insertAndReturnId throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRequest(final RequestEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows it changed, but that count is ignored here, so updating
      // a row that was already deleted passes silently.
      __updateAdapterOfRequestEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeRequestById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction begins. It is released in the finally
    // block only after the transaction ends, so the next caller gets it back even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Deleting an id that no longer exists affects zero rows and raises no error, so removing
      // the same request twice has no further effect.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public List<RequestEntity> getValidNetworkRequests() {
    // Keeps only rows still within their retry budget. For example, a row with counter 2 and max 2
    // is returned, but one with counter 3 and max 2 is not. This matches the manager's rule that a
    // failed attempt is rescheduled only while the counter does not exceed the maximum.
    final String _sql = "SELECT * FROM requests WHERE retry_counter <= max_retries";
    // The 0 is the number of bound arguments. acquire takes a pooled query object, which the
    // finally block hands back with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop. A missing column throws here
      // instead of silently reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfMaxRetries = CursorUtil.getColumnIndexOrThrow(_cursor, "max_retries");
      final int _cursorIndexOfRetryCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_counter");
      final int _cursorIndexOfNetworkRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "network_required");
      final int _cursorIndexOfBackOffMultiplier = CursorUtil.getColumnIndexOrThrow(_cursor, "backoff_multiplier");
      final int _cursorIndexOfInitialTimeoutMs = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_timeout_millis");
      final int _cursorIndexOfResponseClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "response_class_name");
      final int _cursorIndexOfFirstRequestEpochInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "first_request_epoch_in_millis");
      final int _cursorIndexOfLastRequestEpochInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "last_request_epoch_in_millis");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
      // The list is sized to the row count. An empty table gives an empty list, never null.
      final List<RequestEntity> _result = new ArrayList<RequestEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpMethod;
        _tmpMethod = _cursor.getInt(_cursorIndexOfMethod);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final int _tmpMaxRetries;
        _tmpMaxRetries = _cursor.getInt(_cursorIndexOfMaxRetries);
        final boolean _tmpNetworkRequired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNetworkRequired);
        _tmpNetworkRequired = _tmp != 0;
        final int _tmpBackOffMultiplier;
        _tmpBackOffMultiplier = _cursor.getInt(_cursorIndexOfBackOffMultiplier);
        final long _tmpInitialTimeoutMs;
        _tmpInitialTimeoutMs = _cursor.getLong(_cursorIndexOfInitialTimeoutMs);
        final String _tmpResponseClassName;
        _tmpResponseClassName = _cursor.getString(_cursorIndexOfResponseClassName);
        final String _tmpExtraData;
        _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
        final RequestEntity _item;
        // The constructor takes extraData before responseClassName, the reverse of the column
        // order, so these two arguments must stay in this order.
        _item = new RequestEntity(_tmpUrl,_tmpMethod,_tmpBody,_tmpTag,_tmpMaxRetries,_tmpNetworkRequired,_tmpBackOffMultiplier,_tmpInitialTimeoutMs,_tmpExtraData,_tmpResponseClassName);
        // The id, retry counter and both timestamps are not constructor arguments, so they are
        // restored through setters afterward. Without them, the reloaded entity would not carry
        // its stored key, attempt count or times.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpRetryCounter;
        _tmpRetryCounter = _cursor.getInt(_cursorIndexOfRetryCounter);
        _item.setRetryCounter(_tmpRetryCounter);
        final long _tmpFirstRequestEpochInMillis;
        _tmpFirstRequestEpochInMillis = _cursor.getLong(_cursorIndexOfFirstRequestEpochInMillis);
        _item.setFirstRequestEpochInMillis(_tmpFirstRequestEpochInMillis);
        final long _tmpLastRequestEpochInMillis;
        _tmpLastRequestEpochInMillis = _cursor.getLong(_cursorIndexOfLastRequestEpochInMillis);
        _item.setLastRequestEpochInMillis(_tmpLastRequestEpochInMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RequestEntity> getRequestByTag(final String tag) {
    // This query, unlike getValidNetworkRequests, does not filter on retry_counter, so entries
    // past their limit are also returned if they are still stored.
    final String _sql = "SELECT * FROM requests WHERE tag=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag is bound as SQL NULL. Because `tag = NULL` is never true in SQL, a null tag
    // returns an empty list, even when some rows have no tag.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfMaxRetries = CursorUtil.getColumnIndexOrThrow(_cursor, "max_retries");
      final int _cursorIndexOfRetryCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_counter");
      final int _cursorIndexOfNetworkRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "network_required");
      final int _cursorIndexOfBackOffMultiplier = CursorUtil.getColumnIndexOrThrow(_cursor, "backoff_multiplier");
      final int _cursorIndexOfInitialTimeoutMs = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_timeout_millis");
      final int _cursorIndexOfResponseClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "response_class_name");
      final int _cursorIndexOfFirstRequestEpochInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "first_request_epoch_in_millis");
      final int _cursorIndexOfLastRequestEpochInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "last_request_epoch_in_millis");
      final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data");
      final List<RequestEntity> _result = new ArrayList<RequestEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpMethod;
        _tmpMethod = _cursor.getInt(_cursorIndexOfMethod);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final int _tmpMaxRetries;
        _tmpMaxRetries = _cursor.getInt(_cursorIndexOfMaxRetries);
        final boolean _tmpNetworkRequired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNetworkRequired);
        _tmpNetworkRequired = _tmp != 0;
        final int _tmpBackOffMultiplier;
        _tmpBackOffMultiplier = _cursor.getInt(_cursorIndexOfBackOffMultiplier);
        final long _tmpInitialTimeoutMs;
        _tmpInitialTimeoutMs = _cursor.getLong(_cursorIndexOfInitialTimeoutMs);
        final String _tmpResponseClassName;
        _tmpResponseClassName = _cursor.getString(_cursorIndexOfResponseClassName);
        final String _tmpExtraData;
        _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
        final RequestEntity _item;
        _item = new RequestEntity(_tmpUrl,_tmpMethod,_tmpBody,_tmpTag,_tmpMaxRetries,_tmpNetworkRequired,_tmpBackOffMultiplier,_tmpInitialTimeoutMs,_tmpExtraData,_tmpResponseClassName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpRetryCounter;
        _tmpRetryCounter = _cursor.getInt(_cursorIndexOfRetryCounter);
        _item.setRetryCounter(_tmpRetryCounter);
        final long _tmpFirstRequestEpochInMillis;
        _tmpFirstRequestEpochInMillis = _cursor.getLong(_cursorIndexOfFirstRequestEpochInMillis);
        _item.setFirstRequestEpochInMillis(_tmpFirstRequestEpochInMillis);
        final long _tmpLastRequestEpochInMillis;
        _tmpLastRequestEpochInMillis = _cursor.getLong(_cursorIndexOfLastRequestEpochInMillis);
        _item.setLastRequestEpochInMillis(_tmpLastRequestEpochInMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
