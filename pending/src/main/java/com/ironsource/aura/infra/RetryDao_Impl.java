package com.ironsource.aura.infra;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import b1.e_2;
import b1.f_2;
import b1.l_2;
import b1.n_2;
import d1.b_2;
import d1.c_2;

import java.util.ArrayList;
import java.util.List;

public final class RetryDao_Impl implements RetryDao {
  private final RoomDatabase __db;

  private final f_2<RequestEntity> __insertionAdapterOfRequestEntity;

  private final e_2<RequestEntity> __updateAdapterOfRequestEntity;

  private final n_2 __deleteStatement;

  public RetryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRequestEntity = new f_2<RequestEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `requests` (`id`,`url`,`method`,`body`,`tag`,`max_retries`,`retry_counter`,`network_required`,`backoff_multiplier`,`initial_timeout_millis`,`response_class_name`,`first_request_epoch_in_millis`,`last_request_epoch_in_millis`,`extra_data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(e1.f_2 stmt, RequestEntity value) {
        stmt.G(1, value.getId());
        if (value.getUrl() == null) {
          stmt.Z(2);
        } else {
          stmt.m(2, value.getUrl());
        }
        stmt.G(3, value.getMethod());
        if (value.getBody() == null) {
          stmt.Z(4);
        } else {
          stmt.m(4, value.getBody());
        }
        if (value.getTag() == null) {
          stmt.Z(5);
        } else {
          stmt.m(5, value.getTag());
        }
        stmt.G(6, value.getMaxRetries());
        stmt.G(7, value.getRetryCounter());
        final int _tmp;
        _tmp = value.isNetworkRequired() ? 1 : 0;
        stmt.G(8, _tmp);
        stmt.G(9, value.getBackOffMultiplier());
        stmt.G(10, value.getInitialTimeoutMs());
        if (value.getResponseClassName() == null) {
          stmt.Z(11);
        } else {
          stmt.m(11, value.getResponseClassName());
        }
        stmt.G(12, value.getFirstRequestEpochInMillis());
        stmt.G(13, value.getLastRequestEpochInMillis());
        if (value.getExtraData() == null) {
          stmt.Z(14);
        } else {
          stmt.m(14, value.getExtraData());
        }
      }
    };
    this.__updateAdapterOfRequestEntity = new e_2<RequestEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `requests` SET `id` = ?,`url` = ?,`method` = ?,`body` = ?,`tag` = ?,`max_retries` = ?,`retry_counter` = ?,`network_required` = ?,`backoff_multiplier` = ?,`initial_timeout_millis` = ?,`response_class_name` = ?,`first_request_epoch_in_millis` = ?,`last_request_epoch_in_millis` = ?,`extra_data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(e1.f_2 stmt, RequestEntity value) {
        stmt.G(1, value.getId());
        if (value.getUrl() == null) {
          stmt.Z(2);
        } else {
          stmt.m(2, value.getUrl());
        }
        stmt.G(3, value.getMethod());
        if (value.getBody() == null) {
          stmt.Z(4);
        } else {
          stmt.m(4, value.getBody());
        }
        if (value.getTag() == null) {
          stmt.Z(5);
        } else {
          stmt.m(5, value.getTag());
        }
        stmt.G(6, value.getMaxRetries());
        stmt.G(7, value.getRetryCounter());
        final int _tmp;
        _tmp = value.isNetworkRequired() ? 1 : 0;
        stmt.G(8, _tmp);
        stmt.G(9, value.getBackOffMultiplier());
        stmt.G(10, value.getInitialTimeoutMs());
        if (value.getResponseClassName() == null) {
          stmt.Z(11);
        } else {
          stmt.m(11, value.getResponseClassName());
        }
        stmt.G(12, value.getFirstRequestEpochInMillis());
        stmt.G(13, value.getLastRequestEpochInMillis());
        if (value.getExtraData() == null) {
          stmt.Z(14);
        } else {
          stmt.m(14, value.getExtraData());
        }
        stmt.G(15, value.getId());
      }
    };
    this.__deleteStatement = new n_2(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM requests WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public long saveRequest(final RequestEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRequestEntity.insertAndReturnId(entity);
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
      __updateAdapterOfRequestEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeRequestById(final long id) {
    __db.assertNotSuspendingTransaction();
    final e1.f_2 _stmt = __deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.G(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.o();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public List<RequestEntity> getValidNetworkRequests() {
    final String _sql = "SELECT * FROM requests WHERE retry_counter <= max_retries";
    final l_2 _statement = l_2.f(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.b(_cursor, "id");
      final int _cursorIndexOfUrl = b_2.b(_cursor, "url");
      final int _cursorIndexOfMethod = b_2.b(_cursor, "method");
      final int _cursorIndexOfBody = b_2.b(_cursor, "body");
      final int _cursorIndexOfTag = b_2.b(_cursor, "tag");
      final int _cursorIndexOfMaxRetries = b_2.b(_cursor, "max_retries");
      final int _cursorIndexOfRetryCounter = b_2.b(_cursor, "retry_counter");
      final int _cursorIndexOfNetworkRequired = b_2.b(_cursor, "network_required");
      final int _cursorIndexOfBackOffMultiplier = b_2.b(_cursor, "backoff_multiplier");
      final int _cursorIndexOfInitialTimeoutMs = b_2.b(_cursor, "initial_timeout_millis");
      final int _cursorIndexOfResponseClassName = b_2.b(_cursor, "response_class_name");
      final int _cursorIndexOfFirstRequestEpochInMillis = b_2.b(_cursor, "first_request_epoch_in_millis");
      final int _cursorIndexOfLastRequestEpochInMillis = b_2.b(_cursor, "last_request_epoch_in_millis");
      final int _cursorIndexOfExtraData = b_2.b(_cursor, "extra_data");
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
      _statement.s();
    }
  }

  @Override
  public List<RequestEntity> getRequestByTag(final String tag) {
    final String _sql = "SELECT * FROM requests WHERE tag=?";
    final l_2 _statement = l_2.f(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.Z(_argIndex);
    } else {
      _statement.m(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.b(_cursor, "id");
      final int _cursorIndexOfUrl = b_2.b(_cursor, "url");
      final int _cursorIndexOfMethod = b_2.b(_cursor, "method");
      final int _cursorIndexOfBody = b_2.b(_cursor, "body");
      final int _cursorIndexOfTag = b_2.b(_cursor, "tag");
      final int _cursorIndexOfMaxRetries = b_2.b(_cursor, "max_retries");
      final int _cursorIndexOfRetryCounter = b_2.b(_cursor, "retry_counter");
      final int _cursorIndexOfNetworkRequired = b_2.b(_cursor, "network_required");
      final int _cursorIndexOfBackOffMultiplier = b_2.b(_cursor, "backoff_multiplier");
      final int _cursorIndexOfInitialTimeoutMs = b_2.b(_cursor, "initial_timeout_millis");
      final int _cursorIndexOfResponseClassName = b_2.b(_cursor, "response_class_name");
      final int _cursorIndexOfFirstRequestEpochInMillis = b_2.b(_cursor, "first_request_epoch_in_millis");
      final int _cursorIndexOfLastRequestEpochInMillis = b_2.b(_cursor, "last_request_epoch_in_millis");
      final int _cursorIndexOfExtraData = b_2.b(_cursor, "extra_data");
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
      _statement.s();
    }
  }
}
