/*
 * Stores Session objects in the Session table with Room and reads them back. Three statement
 * adapters, built once in the constructor, bind Session fields to positional parameters for
 * insert, delete and update. The write methods run these adapters inside a database transaction,
 * and the read methods run a SQL query and map each cursor row back into a Session. Timestamps
 * pass through one shared Converters instance in both directions, and the engaged flag is stored
 * as 1 or 0. Every public method hands its work to CoroutinesRoom.execute, which suspends the
 * caller's continuation until the callable finishes.
 */
package session;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import convert.Converters;
import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SessionDaoImpl extends NotificationDao {
    /**
     * One Converters instance is shared by every adapter and query, so LocalDateTime values are
     * written and parsed by the same conversion.
     */
    public final Converters converters = new Converters();
    /**
     * Every adapter and every query in this class runs against this one database instance.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Session> __insertionAdapterOfSession;
    public final EntityDeletionOrUpdateAdapter<Session> __deletionAdapterOfSession;
    public final EntityDeletionOrUpdateAdapter<Session> __updateAdapterOfSession;

    /**
     * Each adapter pairs a SQL string from createQuery with a bind method whose parameter indexes
     * must match that string's placeholders in order.
     */
    public SessionDaoImpl(RoomDatabase roomDatabase) {
        __db = roomDatabase;
        __insertionAdapterOfSession = new EntityInsertionAdapter<Session>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Session value) {
                // Indexes are 1-based and follow the column order in createQuery: sessionId,
                // entryPoint, the three timestamps, then isEngaged.
                statement.bindLong(1, value.sessionId);
                if (value.entryPoint == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.entryPoint);
                }
                // A null timestamp, or one the converter maps to null, is written as SQL NULL.
                String str = converters.fromLocalDateTime(value.startTime);
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str);
                }
                String str2 = converters.fromLocalDateTime(value.lastInAppTime);
                if (str2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str2);
                }
                String str3 = converters.fromLocalDateTime(value.startInAppTime);
                if (str3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str3);
                }
                // SQLite has no boolean type, so engaged is stored as 1 or 0 and read back as true
                // for any nonzero value.
                statement.bindLong(6, value.engaged ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means an insert that conflicts with an existing row on a unique
                // constraint deletes that row and writes the new one instead of failing.
                return "INSERT OR REPLACE INTO `Session` (`sessionId`,`entryPoint`,`startTime`,`lastInAppTime`,`startInAppTime`,`isEngaged`) VALUES (?,?,?,?,?,?)";
            }
        };
        __deletionAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Session value) {
                // Only the id is bound, so a delete matches on sessionId alone and ignores every
                // other field of the passed Session.
                statement.bindLong(1, value.sessionId);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `Session` WHERE `sessionId` = ?";
            }
        };
        __updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Session value) {
                statement.bindLong(1, value.sessionId);
                if (value.entryPoint == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.entryPoint);
                }
                String str = converters.fromLocalDateTime(value.startTime);
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str);
                }
                String str2 = converters.fromLocalDateTime(value.lastInAppTime);
                if (str2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str2);
                }
                String str3 = converters.fromLocalDateTime(value.startInAppTime);
                if (str3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str3);
                }
                statement.bindLong(6, value.engaged ? 1L : 0L);
                // The seventh parameter is the WHERE clause's sessionId and the first six set the
                // columns, so the row is found by the same id it is written with.
                statement.bindLong(7, value.sessionId);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail this statement with an error instead
                // of replacing rows.
                return "UPDATE OR ABORT `Session` SET `sessionId` = ?,`entryPoint` = ?,`startTime` = ?,`lastInAppTime` = ?,`startInAppTime` = ?,`isEngaged` = ? WHERE `sessionId` = ?";
            }
        };
    }

    @Override
    public Object delete(final Session session, Continuation<? super Unit> continuation) {
        // The true flag runs the callable as a write transaction; the explicit begin, success mark
        // and end inside it keep the delete atomic.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle returns the affected row count, which is discarded here, so deleting
                    // an id that is not stored completes without error.
                    __deletionAdapterOfSession.handle(session);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached; an
                    // exception from the adapter skips that step, rolls back, and propagates to
                    // the caller's continuation.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final Session session, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Goes through the OR REPLACE statement, so inserting a session whose id is
                    // already stored overwrites that row.
                    __insertionAdapterOfSession.insert(session);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllSessions(Continuation<? super List<Session>> continuation) {
        // The query has no arguments; acquire takes a query object from Room's shared pool, which
        // must be released after use.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM session", 0);
        // false means this read needs no transaction; the cancellation signal lets a cancelled
        // coroutine interrupt the running query.
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<List<Session>>() {
            @Override
            public List<Session> call() throws Exception {
                Cursor query = DBUtil.query(__db, acquire, false, null);
                try {
                    // Columns are looked up by name, so the mapping does not depend on the column
                    // order SELECT * returns; a missing column throws.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "sessionId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "entryPoint");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "startTime");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "lastInAppTime");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "startInAppTime");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "isEngaged");
                    // Presized to the row count; an empty table gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // A NULL column becomes null before conversion, so the converter receives
                        // null for a missing timestamp; isEngaged is true for any nonzero value.
                        arrayList.add(new Session(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), converters.toLocalDateTime(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3)), converters.toLocalDateTime(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4)), converters.toLocalDateTime(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5)), query.getInt(columnIndexOrThrow6) != 0));
                    }
                    return arrayList;
                } finally {
                    // Closing the cursor and releasing the pooled query happen even when mapping a
                    // row throws.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getEngagedSessions(Continuation<? super List<Session>> continuation) {
        // isEngaged = 1 matches the 1 that the adapters write for a true engaged flag.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM session WHERE isEngaged = 1", 0);
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<List<Session>>() {
            @Override
            public List<Session> call() throws Exception {
                Cursor query = DBUtil.query(__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "sessionId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "entryPoint");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "startTime");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "lastInAppTime");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "startInAppTime");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "isEngaged");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new Session(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), converters.toLocalDateTime(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3)), converters.toLocalDateTime(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4)), converters.toLocalDateTime(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5)), query.getInt(columnIndexOrThrow6) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getEngagedSessionsExcludingFsd(Continuation<? super List<Session>> continuation) {
        // Under SQL comparison rules, a row whose entryPoint is NULL also fails != 'fsd', so only
        // engaged rows whose entry point is non-null and not 'fsd' are returned.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM session WHERE isEngaged = 1 AND entryPoint != 'fsd'", 0);
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<List<Session>>() {
            @Override
            public List<Session> call() throws Exception {
                Cursor query = DBUtil.query(__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "sessionId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "entryPoint");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "startTime");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "lastInAppTime");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "startInAppTime");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "isEngaged");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new Session(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), converters.toLocalDateTime(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3)), converters.toLocalDateTime(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4)), converters.toLocalDateTime(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5)), query.getInt(columnIndexOrThrow6) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getSessionsByEntryPoint(String entryPoint, Continuation<? super List<Session>> continuation) {
        // One placeholder is declared, so exactly one argument is bound before the query runs.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM session WHERE entryPoint = ?", 1);
        // A null entryPoint binds NULL, and = NULL is never true in SQL, so that call returns an
        // empty list.
        if (entryPoint == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, entryPoint);
        }
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<List<Session>>() {
            @Override
            public List<Session> call() throws Exception {
                Cursor query = DBUtil.query(__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "sessionId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "entryPoint");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "startTime");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "lastInAppTime");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "startInAppTime");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "isEngaged");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new Session(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), converters.toLocalDateTime(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3)), converters.toLocalDateTime(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4)), converters.toLocalDateTime(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5)), query.getInt(columnIndexOrThrow6) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getSessionById(String id, Continuation<? super Session> continuation) {
        // The id arrives as a string and is bound as text at placeholder 1 for comparison with the
        // sessionId column.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM session WHERE sessionId = ?", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<Session>() {
            @Override
            public Session call() throws Exception {
                // Starts false and becomes true only when the stored isEngaged value is nonzero.
                boolean engaged = false;
                Cursor query = DBUtil.query(__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "sessionId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "entryPoint");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "startTime");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "lastInAppTime");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "startInAppTime");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "isEngaged");
                    Session session = null;
                    // Only the first matching row is read; with no match, session stays null and
                    // the method returns null.
                    if (query.moveToFirst()) {
                        long sessionId = query.getLong(columnIndexOrThrow);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        LocalDateTime localDateTime = converters.toLocalDateTime(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                        LocalDateTime localDateTime2 = converters.toLocalDateTime(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                        LocalDateTime localDateTime3 = converters.toLocalDateTime(!query.isNull(columnIndexOrThrow5) ? query.getString(columnIndexOrThrow5) : null);
                        if (query.getInt(columnIndexOrThrow6) != 0) {
                            engaged = true;
                        }
                        session = new Session(sessionId, string, localDateTime, localDateTime2, localDateTime3, engaged);
                    }
                    return session;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final Session[] sessions, Continuation<? super Unit> continuation) {
        // All sessions are inserted in one transaction, so a failure on any element rolls back the
        // whole batch.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSession.insert(sessions);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final Session[] sessions, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the update once per session, matching each one by its
                    // own id; an OR ABORT conflict throws, skips setTransactionSuccessful and
                    // rolls back every update in the batch.
                    __updateAdapterOfSession.handleMultiple(sessions);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
