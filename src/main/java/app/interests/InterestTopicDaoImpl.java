/*
 * Maps InterestTopic rows to and from SQLite through Room, offering suspend lookups, a Flow that
 * re-emits when the table changes, and suspend writes. The constructor builds the reusable
 * statement adapters once from the shared database handle. Each query method then acquires a
 * RoomSQLiteQuery, binds its arguments and runs a Callable, either through CoroutinesRoom.execute
 * or as a Flow through createFlow. Every read maps a cursor row to an InterestTopic the same way:
 * the text columns may be null and followed is stored as 0 or 1. Each write runs inside its own
 * transaction, which commits only if the statement finishes without throwing.
 */
package app.interests;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ironsource.aura.news.data.topics.interests.InterestTopic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InterestTopicDaoImpl extends InterestTopicDao {
    /**
     * Database that every adapter and query runs against; the write methods also begin and end
     * their transactions on it.
     */
    public final RoomDatabase __db;
    /**
     * Used by insertAll; its bind order must match the column order in its INSERT text, parameters
     * 1 to 4.
     */
    public final EntityInsertionAdapter<InterestTopic> __insertionAdapterOfInterestTopic;
    public final EntityDeletionOrUpdateAdapter<InterestTopic> __updateAdapterOfInterestTopic;
    /**
     * Shared compiled statement for unfollowAll; each acquire must be paired with a release so the
     * statement can be handed out again.
     */
    public final SharedSQLiteStatement __preparedStmtOfResetFollowedStatement;

    public InterestTopicDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfInterestTopic = new EntityInsertionAdapter<InterestTopic>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that conflicts on a uniqueness constraint get
                // replaced instead of failing, so inserting the same topic twice leaves one row
                // holding the later values.
                return "INSERT OR REPLACE INTO `InterestTopic` (`id`,`icon`,`title`,`followed`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final InterestTopic value) {
                // A null field is bound as SQL NULL explicitly rather than being passed to
                // bindString.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.icon == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.icon);
                }
                if (value.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.title);
                }
                // SQLite has no boolean type, so followed is stored as 1 for true and 0 for false;
                // the readers below treat any non-zero value as true.
                statement.bindLong(4, value.followed ? 1 : 0);
            }
        };
        // Deletion adapter is built but never kept.
        new EntityDeletionOrUpdateAdapter<InterestTopic>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `InterestTopic` WHERE `id` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final InterestTopic value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
            }
        };
        this.__updateAdapterOfInterestTopic = new EntityDeletionOrUpdateAdapter<InterestTopic>(__db) {
            @Override
            public String createQuery() {
                // On a constraint conflict, UPDATE OR ABORT undoes just this statement and throws,
                // which propagates out of update() and ends its transaction without a commit.
                return "UPDATE OR ABORT `InterestTopic` SET `id` = ?,`icon` = ?,`title` = ?,`followed` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final InterestTopic value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.icon == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.icon);
                }
                if (value.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.title);
                }
                statement.bindLong(4, value.followed ? 1 : 0);
                // Parameter 5 is the WHERE id and repeats the id bound at 1, so the update targets
                // the row whose id equals the topic's own and never changes the key; a null id
                // binds NULL, and `id = NULL` matches no row.
                if (value.id == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.id);
                }
            }
        };
        this.__preparedStmtOfResetFollowedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so one statement sets followed to 0 on every row.
                final String _query = "UPDATE interesttopic SET followed = 0";
                return _query;
            }
        };
    }

    @Override
    public Object findById(final String id, final kotlin.coroutines.Continuation<? super InterestTopic> continuation) {
        // The id is matched with LIKE, so SQLite compares ASCII letters case-insensitively and
        // treats % and _ in the argument as wildcards; a null id binds NULL, which matches
        // nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM interesttopic WHERE id LIKE ?", 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The signal lets CoroutinesRoom cancel the running query if the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<InterestTopic>() {
            @Override
            public InterestTopic call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before any row is read; a missing
                    // column throws here instead of reading the wrong slot.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFollowed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
                    final InterestTopic _result;
                    // Only the first row is mapped: if several rows match, the rest are ignored,
                    // and if none match the result is null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final boolean _tmpFollowed;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFollowed);
                        // Any non-zero integer counts as followed; for example 1 gives true and 0
                        // gives false.
                        _tmpFollowed = _tmp != 0;
                        _result = new InterestTopic(_tmpId, _tmpIcon, _tmpTitle, _tmpFollowed);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor and the per-call statement are released on every path, including
                    // when mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<InterestTopic>> observeAll() {
        final String _sql = "SELECT * FROM interesttopic";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passing the table name makes Room re-run call() and emit a fresh list whenever
        // interesttopic is written, so insertAll, update and unfollowAll each lead to a new
        // emission.
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {
                "interesttopic"
        }, new Callable<List<InterestTopic>>() {
            @Override
            public List<InterestTopic> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFollowed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
                    // The list is presized from the row count; an empty table yields an empty
                    // list, never null.
                    final List<InterestTopic> _result = new ArrayList<InterestTopic>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final InterestTopic _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final boolean _tmpFollowed;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFollowed);
                        _tmpFollowed = _tmp != 0;
                        _item = new InterestTopic(_tmpId, _tmpIcon, _tmpTitle, _tmpFollowed);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is kept for every re-query the Flow performs, so call() closes only
            // the cursor and the statement is released only when this callable is finalized.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getFollowedTopics(final kotlin.coroutines.Continuation<? super List<InterestTopic>> continuation) {
        // Matches only rows stored as exactly 1, which is the only non-zero value the adapters
        // above write for followed.
        final String _sql = "SELECT * FROM interesttopic WHERE followed = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<InterestTopic>>() {
            @Override
            public List<InterestTopic> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFollowed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
                    final List<InterestTopic> _result = new ArrayList<InterestTopic>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final InterestTopic _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final boolean _tmpFollowed;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFollowed);
                        _tmpFollowed = _tmp != 0;
                        _item = new InterestTopic(_tmpId, _tmpIcon, _tmpTitle, _tmpFollowed);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Unlike observeAll, this query runs once, so the statement is released
                    // straight after reading.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final InterestTopic[] interestTopics,
            final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Passing true makes Room run the callable as a write on its transaction dispatcher.
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // One transaction makes the batch all-or-nothing: if any row throws,
                // endTransaction runs without setTransactionSuccessful, so every row from this
                // call is rolled back.
                __db.beginTransaction();
                try {
                    // An empty array inserts nothing, and the empty transaction still commits.
                    __insertionAdapterOfInterestTopic.insert(interestTopics);
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final InterestTopic interestTopic,
            final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                __db.beginTransaction();
                try {
                    // handle binds the topic and runs the UPDATE; a topic whose id has no row
                    // changes nothing and raises no error.
                    __updateAdapterOfInterestTopic.handle(interestTopic);
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object unfollowAll(final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // The statement is acquired before the transaction opens and released in finally
                // after endTransaction, so it is returned on success and on failure alike.
                final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfResetFollowedStatement.acquire();
                __db.beginTransaction();
                try {
                    // Rows already at 0 are rewritten too, and the observeAll Flow re-emits
                    // afterwards because the table was written.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfResetFollowedStatement.release(_stmt);
                }
            }
        }, continuation);
    }
}
