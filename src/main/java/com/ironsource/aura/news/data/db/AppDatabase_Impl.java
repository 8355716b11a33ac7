/*
 * Implements the app's Room database for two tables, InterestTopic and Session, at schema version
 * 2. Room calls createOpenHelper to build the SQLite open helper; its delegate creates or drops
 * both tables, checks their live shape against the expected columns after migrations, and on every
 * open stores the connection in the superclass, starts change tracking and then runs the builder's
 * callbacks. The two DAO getters lazily build one implementation each and cache it in a volatile
 * field, locking on this instance. clearAllTables deletes every row of both tables in one
 * transaction, then checkpoints and compacts the file.
 */
package com.ironsource.aura.news.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import androidx.room.InvalidationTracker;
import app.interests.InterestTopicDao;
import app.interests.InterestTopicDaoImpl;
import session.NotificationDao;
import session.SessionDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl
        extends
        AppDatabase
{
    /**
     * Cached DAO created on the first articleDao call. It is volatile so a thread that reads it as
     * non-null outside the lock also sees the fully constructed object, which the unlocked fast
     * path in articleDao relies on.
     */
    public volatile
    InterestTopicDao
            interestTopicDao;

    /**
     * Cached NotificationDao, holding a SessionDaoImpl once notificationDao has run; published the
     * same way as the field above.
     */
    public volatile
    NotificationDao
            sessionDao;

    /**
     * Returns the one InterestTopicDao for this database, building it lazily with double-checked
     * locking. Example: two threads call at once while the field is null; both pass the first
     * test, one takes the lock and builds the DAO, and the other, once it gets the lock, finds the
     * field set and returns that same object.
     */
    @Override
    public
    InterestTopicDao
    articleDao()
    {
        // Fast path: once the DAO exists, every later call returns from here without touching the
        // monitor.
        if
        (
                interestTopicDao
                                !=
                                null
        )
        {
            return
                    interestTopicDao;
        }

        else
        {
            // Locks on the database object itself, the same monitor notificationDao uses, so
            // building either DAO waits for the other.
            synchronized
                    (
                            this
                    )
            {
                // Re-checked under the lock because another thread may have filled the field
                // between the unlocked read and entering this block.
                if
                (
                        interestTopicDao
                                ==
                                null
                )
                {
                    // Runs at most once per database instance, and the new DAO receives this
                    // database as its argument.
                    interestTopicDao
                            =
                            new InterestTopicDaoImpl
                                    (
                                            this
                                    );
                }
                // Returned while still holding the lock, so the caller gets whichever instance
                // ended up stored in the field.
                return
                        interestTopicDao;
            }
        }
    }

    /**
     * Same double-checked lazy creation as articleDao, under the same lock, producing one
     * SessionDaoImpl per database that callers see only through the NotificationDao type.
     */
    @Override
    public
    NotificationDao
    notificationDao()
    {
        // Unlocked fast path, as in articleDao; after the first build no caller takes the lock
        // here.
        if
        (
                sessionDao
                                !=
                                null
        )
        {
            return
                    sessionDao;
        }

        else
        {
            // Shares the monitor with articleDao, so the two lazy builds never run at the same
            // time.
            synchronized
                    (
                            this
                    )
            {
                // The second test inside the lock keeps two racing callers from each building
                // their own SessionDaoImpl.
                if
                (
                        sessionDao
                                ==
                                null
                )
                {
                    // The SessionDaoImpl is stored under the NotificationDao type, so callers
                    // reach only NotificationDao's methods.
                    sessionDao
                            =
                            new SessionDaoImpl
                                    (
                                            this
                                    );
                }
                return
                        sessionDao;
            }
        }
    }

    /**
     * Deletes every row from both tables without dropping them, then compacts the file. The
     * deletes share one transaction, so if either statement throws neither change is committed;
     * the checkpoint and VACUUM run afterwards in the finally block whatever the outcome of the
     * deletes.
     */
    @Override
    public
    void
    clearAllTables()
    {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries; deleting, checkpointing and vacuuming can take long enough to freeze the UI.
        super
                .
                        assertNotMainThread
                                (
                                );

        // One writable connection is fetched up front and reused for the deletes, the checkpoint
        // and the VACUUM, so all three act on the same file handle.
        final androidx.sqlite.db.SupportSQLiteDatabase
                _db
                        =
                        super
                                .
                                        getOpenHelper
                                                (
                                                )
                                .
                                        getWritableDatabase
                                                (
                                                );

        // The try/finally pairs the beginTransaction below with endTransaction even when a DELETE
        // throws.
        try
        {
            super
                    .
                            beginTransaction
                                    (
                                    );

            // DELETE without a WHERE clause removes all rows but keeps the table definition, so
            // the schema and the room_master_table row are untouched and no re-creation is needed
            // afterwards.
            _db
                    .
                            execSQL
                                    (
                                            "DELETE FROM `InterestTopic`"
                                    );

            // Session has no foreign key to InterestTopic in the schema below, so the order of the
            // two deletes does not matter.
            _db
                    .
                            execSQL
                                    (
                                            "DELETE FROM `Session`"
                                    );

            // Marks the transaction successful; if either DELETE throws, this is skipped and
            // endTransaction rolls both deletes back together.
            super
                    .
                            setTransactionSuccessful
                                    (
                                    );
        }

        finally
        {
            // Always reached, so a failed delete never leaves this transaction level open on the
            // connection.
            super
                    .
                            endTransaction
                                    (
                                    );

            _db
                    .
                            query
                                    (
                                            "PRAGMA wal_checkpoint(FULL)"
                                    )
                    .
                            close
                                    (
                                    );

            // SQLite refuses VACUUM inside a transaction. Example: if the caller had already
            // opened a transaction before calling clearAllTables, the endTransaction above only
            // ended the nested level, inTransaction() still reports true, and VACUUM is skipped
            // instead of failing.
            if
            (
                    !
                            _db
                                    .
                                            inTransaction
                                                    (
                                                    )
            )
            {
                // Rebuilds the file to release the pages the deletes freed, shrinking it on disk;
                // it comes last because it only helps once the deletes are committed and
                // checkpointed.
                _db
                        .
                                execSQL
                                        (
                                                "VACUUM"
                                        );
            }
        }
    }

    /**
     * Creates the tracker that watches InterestTopic and Session for writes so observers of those
     * tables can be notified when their contents change.
     */
    @Override
    public
    InvalidationTracker
    createInvalidationTracker()
    {
        // Empty: no table name here is mapped to a shadow table, so changes stay keyed by the two
        // real table names; the 0 only sizes the map.
        final
        HashMap
                <
                        java.lang.String,
                        java.lang.String
                        >
                _shadowTablesMap
                =
                new HashMap
                        <
                                java.lang.String,
                                java.lang.String
                                >
                        (
                                0
                        );

        // Empty: no database view is declared, so no view has to be expanded into the tables it
        // reads.
        final
        HashMap
                <
                        java.lang.String,
                        java.util.Set
                                <
                                        java.lang.String
                                        >
                        >
                _viewTables
                =
                new HashMap
                        <
                                java.lang.String,
                                java.util.Set
                                        <
                                                java.lang.String
                                                >
                                        >
                        (
                                0
                        );

        // The table names passed after the two maps must match those used in createAllTables; a
        // table left out of this list would not be watched for changes.
        return
                new InvalidationTracker
                        (
                                this
                                ,
                                _shadowTablesMap
                                ,
                                _viewTables
                                ,
                                "InterestTopic"
                                ,
                                "Session"
                        );
    }

    /**
     * Builds the SQLite open helper behind every connection of this database. The anonymous
     * RoomOpenHelper.Delegate carries the schema: how to create, drop and check both tables and
     * what to do on creation and on each open. That delegate is wrapped in a RoomOpenHelper, put
     * into a helper configuration with the context and file name, and handed to the factory chosen
     * on the builder.
     */
    @Override
    public
    androidx.sqlite.db.SupportSQLiteOpenHelper
    createOpenHelper(
            final
            DatabaseConfiguration
                    config
    )
    {
        // The 2 given to the delegate is the schema version the file is opened at. The two strings
        // after the delegate are schema hashes RoomOpenHelper compares with the value stored in
        // room_master_table when opening; the first is the exact string createAllTables writes, so
        // the two places must be changed together.
        final
        RoomOpenHelper
                _openCallback
                =
                new RoomOpenHelper
                        (
                                config
                                ,
                                new RoomOpenHelper
                                        .
                                                Delegate
                                        (
                                                2
                                        )
                        {
                            // Runs when the database file is first created, and again right after
                            // dropAllTables when Room falls back to a destructive migration.
                            @Override
                            public
                            void
                            createAllTables(
                                    final
                                    androidx.sqlite.db.SupportSQLiteDatabase
                                            _db
                            )
                            {
                                // InterestTopic is keyed by the text id, and icon, title and
                                // followed are all NOT NULL, with followed stored as INTEGER. IF
                                // NOT EXISTS keeps the statement from failing if the table is
                                // already there.
                                _db
                                        .
                                                execSQL
                                                        (
                                                                "CREATE TABLE IF NOT EXISTS `InterestTopic` (`id` TEXT NOT NULL, `icon` TEXT NOT NULL, `title` TEXT NOT NULL, `followed` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                                                        );

                                // Session is keyed by the integer sessionId; entryPoint and
                                // isEngaged are NOT NULL, while startTime, lastInAppTime and
                                // startInAppTime accept NULL. Any change here must be mirrored in
                                // onValidateSchema, or a migrated table with the new shape would
                                // be rejected.
                                _db
                                        .
                                                execSQL
                                                        (
                                                                "CREATE TABLE IF NOT EXISTS `Session` (`sessionId` INTEGER NOT NULL, `entryPoint` TEXT NOT NULL, `startTime` TEXT, `lastInAppTime` TEXT, `startInAppTime` TEXT, `isEngaged` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))"
                                                        );

                                // Single-row table holding the schema hash that Room checks when
                                // the file is opened, with an INTEGER id as its key and the hash
                                // as text.
                                _db
                                        .
                                                execSQL
                                                        (
                                                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                                                        );

                                // INSERT OR REPLACE on a fixed id keeps exactly one row, so
                                // re-running createAllTables overwrites the stored hash rather
                                // than adding a second one.
                                _db
                                        .
                                                execSQL
                                                        (
                                                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '123745f24188fd50e0a2d124331b07e6')"
                                                        );
                            }

                            // Removes only the two entity tables; room_master_table stays, and its
                            // row is overwritten when createAllTables runs again afterwards.
                            @Override
                            public
                            void
                            dropAllTables(
                                    final
                                    androidx.sqlite.db.SupportSQLiteDatabase
                                            _db
                            )
                            {
                                // IF EXISTS lets the drop succeed even when the table is absent.
                                _db
                                        .
                                                execSQL
                                                        (
                                                                "DROP TABLE IF EXISTS `InterestTopic`"
                                                        );

                                // Dropped independently of InterestTopic, since neither table
                                // references the other.
                                _db
                                        .
                                                execSQL
                                                        (
                                                                "DROP TABLE IF EXISTS `Session`"
                                                        );

                                // mCallbacks holds the callbacks registered on the database
                                // builder and is null when none were added, hence this guard here
                                // and in onCreate and onOpen.
                                if
                                (
                                        mCallbacks
                                                        !=
                                                        null
                                )
                                {
                                    // The list size is read once; callbacks run in registration
                                    // order and all receive the same connection.
                                    for
                                    (
                                            int
                                            _i
                                                    =
                                                    0
                                            ,
                                                    _size
                                                            =
                                                            mCallbacks
                                                                    .
                                                                            size
                                                                                    (
                                                                                    )
                                            ;
                                            _i
                                                    <
                                                    _size
                                            ;
                                            _i
                                                    ++
                                    )
                                    {
                                        // Notifies each registered callback of the destructive migration.
                                        mCallbacks
                                                .
                                                        get
                                                                (
                                                                        _i
                                                                )
                                                .
                                                        onDestructiveMigration
                                                                (
                                                                        _db
                                                                );
                                    }
                                }
                            }

                            // Runs once after createAllTables for a brand-new database and only
                            // forwards that event to the registered callbacks.
                            @Override
                            public
                            void
                            onCreate(
                                    final
                                    androidx.sqlite.db.SupportSQLiteDatabase
                                            _db
                            )
                            {
                                // Guarded for the case where no callbacks were registered.
                                if
                                (
                                        mCallbacks
                                                        !=
                                                        null
                                )
                                {
                                    for
                                    (
                                            int
                                            _i
                                                    =
                                                    0
                                            ,
                                                    _size
                                                            =
                                                            mCallbacks
                                                                    .
                                                                            size
                                                                                    (
                                                                                    )
                                            ;
                                            _i
                                                    <
                                                    _size
                                            ;
                                            _i
                                                    ++
                                    )
                                    {
                                        // Notifies each registered callback that the database was created.
                                        mCallbacks
                                                .
                                                        get
                                                                (
                                                                        _i
                                                                )
                                                .
                                                        onCreate
                                                                (
                                                                        _db
                                                                );
                                    }
                                }
                            }

                            // Runs on every open, after any creation or migration. The order
                            // matters: mDatabase is set first so the superclass has the open
                            // connection, change tracking is then set up on it, and the registered
                            // callbacks run last, so they see a database that is already fully set
                            // up.
                            @Override
                            public
                            void
                            onOpen(
                                    final
                                    androidx.sqlite.db.SupportSQLiteDatabase
                                            _db
                            )
                            {
                                // Stores the open connection in the superclass field before
                                // anything else in this method uses it.
                                mDatabase
                                        =
                                        _db
                                ;

                                // Sets up change tracking on this connection for the tables listed
                                // in createInvalidationTracker.
                                internalInitInvalidationTracker
                                        (
                                                _db
                                        );

                                if
                                (
                                        mCallbacks
                                                        !=
                                                        null
                                )
                                {
                                    // Size captured once; each callback gets the connection in
                                    // registration order.
                                    for
                                    (
                                            int
                                            _i
                                                    =
                                                    0
                                            ,
                                                    _size
                                                            =
                                                            mCallbacks
                                                                    .
                                                                            size
                                                                                    (
                                                                                    )
                                            ;
                                            _i
                                                    <
                                                    _size
                                            ;
                                            _i
                                                    ++
                                    )
                                    {
                                        // Callbacks receive the raw connection, not this database
                                        // object.
                                        mCallbacks
                                                .
                                                        get
                                                                (
                                                                        _i
                                                                )
                                                .
                                                        onOpen
                                                                (
                                                                        _db
                                                                );
                                    }
                                }
                            }

                            // Runs before any migration step and drops the content-sync triggers
                            // Room keeps for full-text-search tables; the empty onPostMigrate
                            // below adds nothing back.
                            @Override
                            public
                            void
                            onPreMigrate(
                                    final
                                    androidx.sqlite.db.SupportSQLiteDatabase
                                            _db
                            )
                            {
                                androidx.room.util.DBUtil
                                        .
                                                dropFtsSyncTriggers
                                                        (
                                                                _db
                                                        );
                            }

                            // Describes each table as expected, reads the real one from the
                            // connection and compares them, stopping at the first mismatch. The
                            // result carries a validity flag and, when invalid, a message;
                            // RoomOpenHelper refuses to go on with an invalid result, so the
                            // expected values here must stay in step with the CREATE TABLE
                            // statements in createAllTables.
                            @Override
                            public
                            RoomOpenHelper
                                    .
                                            ValidationResult
                            onValidateSchema(
                                    final
                                    androidx.sqlite.db.SupportSQLiteDatabase
                                            _db
                            )
                            {
                                // Column descriptions keyed by name; the 4 only presizes the map
                                // for the four InterestTopic columns.
                                final
                                HashMap
                                        <
                                                java.lang.String,
                                                androidx.room.util.TableInfo
                                                        .
                                                                Column
                                                >
                                        _columnsInterestTopic
                                        =
                                        new HashMap
                                                <
                                                        java.lang.String,
                                                        androidx.room.util.TableInfo
                                                                .
                                                                        Column
                                                        >
                                                (
                                                        4
                                                );

                                // Column arguments: name, declared type, whether it is NOT NULL,
                                // position in the primary key (1 for the sole key column, 0 for
                                // any column outside the key) and default value, here none. Every
                                // Column below follows the same argument order.
                                _columnsInterestTopic
                                        .
                                                put
                                                        (
                                                                "id"
                                                                ,
                                                                new androidx.room.util.TableInfo
                                                                        .
                                                                                Column
                                                                        (
                                                                                "id"
                                                                                ,
                                                                                "TEXT"
                                                                                ,
                                                                                true
                                                                                ,
                                                                                1
                                                                                ,
                                                                                null
                                                                                ,
                                                                                1
                                                                        )
                                                        );

                                // icon: NOT NULL text outside the key, matching `icon` TEXT NOT
                                // NULL in the DDL.
                                _columnsInterestTopic
                                        .
                                                put
                                                        (
                                                                "icon"
                                                                ,
                                                                new androidx.room.util.TableInfo
                                                                        .
                                                                                Column
                                                                        (
                                                                                "icon"
                                                                                ,
                                                                                "TEXT"
                                                                                ,
                                                                                true
                                                                                ,
                                                                                0
                                                                                ,
                                                                                null
                                                                                ,
                                                                                1
                                                                        )
                                                        );

                                // title is expected exactly like icon.
                                _columnsInterestTopic
                                        .
                                                put
                                                        (
                                                                "title"
                                                                ,
                                                                new androidx.room.util.TableInfo
                                                                        .
                                                                                Column
                                                                        (
                                                                                "title"
                                                                                ,
                                                                                "TEXT"
                                                                                ,
                                                                                true
                                                                                ,
                                                                                0
                                                                                ,
                                                                                null
                                                                                ,
                                                                                1
                                                                        )
                                                        );

                                // followed must read back as a NOT NULL INTEGER outside the key,
                                // mirroring its declaration in the DDL.
                                _columnsInterestTopic
                                        .
                                                put
                                                        (
                                                                "followed"
                                                                ,
                                                                new androidx.room.util.TableInfo
                                                                        .
                                                                                Column
                                                                        (
                                                                                "followed"
                                                                                ,
                                                                                "INTEGER"
                                                                                ,
                                                                                true
                                                                                ,
                                                                                0
                                                                                ,
                                                                                null
                                                                                ,
                                                                                1
                                                                        )
                                                        );

                                // InterestTopic declares no foreign keys, so the live table must
                                // have none either for the comparison to pass.
                                final
                                HashSet
                                        <
                                                androidx.room.util.TableInfo
                                                        .
                                                                ForeignKey
                                                        >
                                        _foreignKeysInterestTopic
                                        =
                                        new HashSet
                                                <
                                                        androidx.room.util.TableInfo
                                                                .
                                                                        ForeignKey
                                                        >
                                                (
                                                        0
                                                );

                                // No indices are declared for InterestTopic, so the expected index
                                // set is empty.
                                final
                                HashSet
                                        <
                                                androidx.room.util.TableInfo
                                                        .
                                                                Index
                                                        >
                                        _indicesInterestTopic
                                        =
                                        new HashSet
                                                <
                                                        androidx.room.util.TableInfo
                                                                .
                                                                        Index
                                                        >
                                                (
                                                        0
                                                );

                                // Expected description built from the table name, the column map
                                // and the two empty sets.
                                final
                                androidx.room.util.TableInfo
                                        _infoInterestTopic
                                        =
                                        new androidx.room.util.TableInfo
                                                (
                                                        "InterestTopic"
                                                        ,
                                                        _columnsInterestTopic
                                                        ,
                                                        _foreignKeysInterestTopic
                                                        ,
                                                        _indicesInterestTopic
                                                );

                                // Actual columns, foreign keys and indices as the open connection
                                // reports them.
                                final
                                androidx.room.util.TableInfo
                                        _existingInterestTopic
                                        =
                                        androidx.room.util.TableInfo
                                                .
                                                        read
                                                                (
                                                                        _db
                                                                        ,
                                                                        "InterestTopic"
                                                                );

                                // The comparison covers the name, the column map and the foreign
                                // keys, so a missing, extra or differently declared column counts
                                // as a mismatch; on failure Session is not checked at all.
                                if
                                (
                                        !
                                                _infoInterestTopic
                                                        .
                                                                equals
                                                                        (
                                                                                _existingInterestTopic
                                                                        )
                                )
                                {
                                    // The message prints both descriptions under Expected and
                                    // Found, so a failed migration shows which column differs.
                                    return
                                            new RoomOpenHelper
                                                    .
                                                            ValidationResult
                                                    (
                                                            false
                                                            ,
                                                            "InterestTopic(com.ironsource.aura.news.data.topics.interests.InterestTopic).\n"
                                                                    +
                                                                    " Expected:\n"
                                                                    +
                                                                    _infoInterestTopic
                                                                    +
                                                                    "\n"
                                                                    +
                                                                    " Found:\n"
                                                                    +
                                                                    _existingInterestTopic
                                                    );
                                }

                                // Presized for the six Session columns.
                                final
                                HashMap
                                        <
                                                java.lang.String,
                                                androidx.room.util.TableInfo
                                                        .
                                                                Column
                                                >
                                        _columnsSession
                                        =
                                        new HashMap
                                                <
                                                        java.lang.String,
                                                        androidx.room.util.TableInfo
                                                                .
                                                                        Column
                                                        >
                                                (
                                                        6
                                                );

                                // sessionId is the sole key column, position 1, and NOT NULL.
                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "sessionId"
                                                                ,
                                                                new androidx.room.util.TableInfo
                                                                        .
                                                                                Column
                                                                        (
                                                                                "sessionId"
                                                                                ,
                                                                                "INTEGER"
                                                                                ,
                                                                                true
                                                                                ,
                                                                                1
                                                                                ,
                                                                                null
                                                                                ,
                                                                                1
                                                                        )
                                                        );

                                // entryPoint is required text outside the key.
                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "entryPoint"
                                                                ,
                                                                new androidx.room.util.TableInfo
                                                                        .
                                                                                Column
                                                                        (
                                                                                "entryPoint"
                                                                                ,
                                                                                "TEXT"
                                                                                ,
                                                                                true
                                                                                ,
                                                                                0
                                                                                ,
                                                                                null
                                                                                ,
                                                                                1
                                                                        )
                                                        );

                                // The three time columns are expected with notNull false because
                                // the DDL gives them no NOT NULL. Example: a migration that left
                                // startTime as TEXT NOT NULL would make the read-back column
                                // report true, the Session comparison would fail, and the message
                                // would show both descriptions.
                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "startTime"
                                                                ,
                                                                new androidx.room.util.TableInfo
                                                                        .
                                                                                Column
                                                                        (
                                                                                "startTime"
                                                                                ,
                                                                                "TEXT"
                                                                                ,
                                                                                false
                                                                                ,
                                                                                0
                                                                                ,
                                                                                null
                                                                                ,
                                                                                1
                                                                        )
                                                        );

                                // Nullable like startTime.
                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "lastInAppTime"
                                                                ,
                                                                new androidx.room.util.TableInfo
                                                                        .
                                                                                Column
                                                                        (
                                                                                "lastInAppTime"
                                                                                ,
                                                                                "TEXT"
                                                                                ,
                                                                                false
                                                                                ,
                                                                                0
                                                                                ,
                                                                                null
                                                                                ,
                                                                                1
                                                                        )
                                                        );

                                // Also nullable, as in the DDL.
                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "startInAppTime"
                                                                ,
                                                                new androidx.room.util.TableInfo
                                                                        .
                                                                                Column
                                                                        (
                                                                                "startInAppTime"
                                                                                ,
                                                                                "TEXT"
                                                                                ,
                                                                                false
                                                                                ,
                                                                                0
                                                                                ,
                                                                                null
                                                                                ,
                                                                                1
                                                                        )
                                                        );

                                // isEngaged is a NOT NULL INTEGER outside the key.
                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "isEngaged"
                                                                ,
                                                                new androidx.room.util.TableInfo
                                                                        .
                                                                                Column
                                                                        (
                                                                                "isEngaged"
                                                                                ,
                                                                                "INTEGER"
                                                                                ,
                                                                                true
                                                                                ,
                                                                                0
                                                                                ,
                                                                                null
                                                                                ,
                                                                                1
                                                                        )
                                                        );

                                // No foreign keys are expected for Session either.
                                final
                                HashSet
                                        <
                                                androidx.room.util.TableInfo
                                                        .
                                                                ForeignKey
                                                        >
                                        _foreignKeysSession
                                        =
                                        new HashSet
                                                <
                                                        androidx.room.util.TableInfo
                                                                .
                                                                        ForeignKey
                                                        >
                                                (
                                                        0
                                                );

                                // No indices are declared for Session.
                                final
                                HashSet
                                        <
                                                androidx.room.util.TableInfo
                                                        .
                                                                Index
                                                        >
                                        _indicesSession
                                        =
                                        new HashSet
                                                <
                                                        androidx.room.util.TableInfo
                                                                .
                                                                        Index
                                                        >
                                                (
                                                        0
                                                );

                                // Expected Session description, assembled like the InterestTopic
                                // one.
                                final
                                androidx.room.util.TableInfo
                                        _infoSession
                                        =
                                        new androidx.room.util.TableInfo
                                                (
                                                        "Session"
                                                        ,
                                                        _columnsSession
                                                        ,
                                                        _foreignKeysSession
                                                        ,
                                                        _indicesSession
                                                );

                                // Actual Session layout read from the connection.
                                final
                                androidx.room.util.TableInfo
                                        _existingSession
                                        =
                                        androidx.room.util.TableInfo
                                                .
                                                        read
                                                                (
                                                                        _db
                                                                        ,
                                                                        "Session"
                                                                );

                                // Reached only after InterestTopic matched, so a failure here
                                // concerns Session alone.
                                if
                                (
                                        !
                                                _infoSession
                                                        .
                                                                equals
                                                                        (
                                                                                _existingSession
                                                                        )
                                )
                                {
                                    return
                                            new RoomOpenHelper
                                                    .
                                                            ValidationResult
                                                    (
                                                            false
                                                            ,
                                                            "Session(com.ironsource.aura.news.analytics.session.Session).\n"
                                                                    +
                                                                    " Expected:\n"
                                                                    +
                                                                    _infoSession
                                                                    +
                                                                    "\n"
                                                                    +
                                                                    " Found:\n"
                                                                    +
                                                                    _existingSession
                                                    );
                                }

                                // Both tables matched; a valid result needs no message, hence
                                // null.
                                return
                                        new RoomOpenHelper
                                                .
                                                        ValidationResult
                                                (
                                                        true
                                                        ,
                                                        null
                                                );
                            }

                            // Nothing runs after migrations for these two tables.
                            @Override
                            public
                            void
                            onPostMigrate(
                                    final
                                    androidx.sqlite.db.SupportSQLiteDatabase
                                            _db
                            )
                            {
                            }
                        }
                        ,
                                "123745f24188fd50e0a2d124331b07e6"
                        ,
                                "4143ba00656caed2572b0404de26a4ac"
                        );

        // Context and file name come from the configuration assembled by the database builder.
        final
        Context
                context
                =
                config
                        .
                                context
                ;
        // The name is passed on unchanged and may be null; see the configuration built below.
        final
        String
                name
                =
                config
                        .
                                name
                ;
        // Fails fast with a clear message rather than passing a null context on to the helper
        // configuration builder.
        if
        (
                context
                                ==
                                null
        )
        {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");

        }
        // Ties the context, the file name and the RoomOpenHelper callback together; a null name
        // means an in-memory database under the SupportSQLiteOpenHelper contract.
        final
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
                configuration
                =
                androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
                        .
                                builder
                                (
                                        context
                                        ).name(
                                        name
                                        ).callback(
                                        _openCallback
                                        ).build(
                                        
                                );
        // The factory chosen on the builder creates the helper, so this class does not fix which
        // SQLite implementation sits underneath.
        return
                config
                        .
                                sqliteOpenHelperFactory
                        .
                                create
                                        (
                                                configuration
                        );
    }

    /**
     * No auto-migrations are defined, so the spec map is ignored and the result is always empty.
     */
    @Override
    public
    List
            <
                    androidx.room.migration.Migration
                            >
    getAutoMigrations(
            final
            Map
                    <
                            Class
                                    <
                                            ? extends androidx.room.migration.AutoMigrationSpec
                                            >,
                            androidx.room.migration.AutoMigrationSpec
                            >
                    autoMigrationSpecsMap
    )
    {
        // Arrays.asList over an empty array gives a fixed-size empty list that cannot be added to.
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    /**
     * No auto-migration spec classes are required; a new empty set is returned on each call.
     */
    @Override
    public
    Set
            <
                    Class
                            <
                                    ? extends androidx.room.migration.AutoMigrationSpec
                                    >
                    >
    getRequiredAutoMigrationSpecs
            (
            )
    {
        final
        Set
                <
                        Class
                                <
                                        ? extends androidx.room.migration.AutoMigrationSpec
                                        >
                        >
                _autoMigrationSpecs
                =
                new HashSet
                        <
                                Class
                                        <
                                                ? extends androidx.room.migration.AutoMigrationSpec
                                                >
                                        >
                        (
                        );
        return
                _autoMigrationSpecs;
    }

    /**
     * Lists, per DAO interface, the type converter classes it needs; both map to empty lists, so
     * no converter instances have to be supplied to the builder.
     */
    @Override
    public
    Map
            <
                    Class
                            <
                                    ?
                                    >,
                    List
                            <
                                    Class
                                            <
                                                    ?
                                                    >
                                    >
                    >
    getRequiredTypeConverters
            (
            )
    {
        // Keyed by DAO interface class, each mapped to the converter classes that DAO uses.
        final
        HashMap
                <
                        Class
                                <
                                        ?
                                        >,
                        List
                                <
                                        Class
                                                <
                                                        ?
                                                        >
                                        >
                        >
                _typeConvertersMap
                =
                new HashMap
                        <
                                Class
                                        <
                                                ?
                                                >,
                                List
                                        <
                                                Class
                                                        <
                                                                ?
                                                                >
                                                        >
                                >
                        (
                        );
        // InterestTopicDao needs no converters; Collections.emptyList is immutable.
        _typeConvertersMap
                .
                        put
                                (
                                        InterestTopicDao
                                                .
                                                        class
                                        ,
                                        Collections
                                                .
                                                emptyList
                                                        (
                                                        )
                                );

        // NotificationDao likewise needs none.
        _typeConvertersMap
                .
                        put
                                (
                                        NotificationDao
                                                .
                                                        class
                                        ,
                                        Collections
                                                .
                                                emptyList
                                                        (
                                                        )
                                );

        // A fresh map is built on each call.
        return
                _typeConvertersMap;
    }
}
