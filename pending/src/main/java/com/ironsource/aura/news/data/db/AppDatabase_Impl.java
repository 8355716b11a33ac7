package com.ironsource.aura.news.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import context.i_2;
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
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl
        extends
        AppDatabase
{
    public volatile
    InterestTopicDao
            interestTopicDao;

    public volatile
    NotificationDao
            sessionDao;

    @Override
    public
    InterestTopicDao
    articleDao()
    {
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
            synchronized
                    (
                            this
                    )
            {
                if
                (
                        interestTopicDao
                                ==
                                null
                )
                {
                    interestTopicDao
                            =
                            new InterestTopicDaoImpl
                                    (
                                            this
                                    );
                }
                return
                        interestTopicDao;
            }
        }
    }

    @Override
    public
    NotificationDao
    notificationDao()
    {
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
            synchronized
                    (
                            this
                    )
            {
                if
                (
                        sessionDao
                                ==
                                null
                )
                {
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

    @Override
    public
    void
    clearAllTables()
    {
        super
                .
                        assertNotMainThread
                                (
                                );

        final e1.b_2
                _db
                        =
                        super
                                .
                                        getOpenHelper
                                                (
                                                )
                                .
                                        M
                                                (
                                                );

        try
        {
            super
                    .
                            beginTransaction
                                    (
                                    );

            _db
                    .
                            l
                                    (
                                            "DELETE FROM `InterestTopic`"
                                    );

            _db
                    .
                            l
                                    (
                                            "DELETE FROM `Session`"
                                    );

            super
                    .
                            setTransactionSuccessful
                                    (
                                    );
        }

        finally
        {
            super
                    .
                            endTransaction
                                    (
                                    );

            _db
                    .
                            N
                                    (
                                            "PRAGMA wal_checkpoint(FULL)"
                                    )
                    .
                            close
                                    (
                                    );

            if
            (
                    !
                            _db
                                    .
                                            e0
                                                    (
                                                    )
            )
            {
                _db
                        .
                                l
                                        (
                                                "VACUUM"
                                        );
            }
        }
    }

    @Override
    public
    i_2
    createInvalidationTracker()
    {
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

        return
                new i_2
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

    @Override
    public
    e1.c_2
    createOpenHelper(
            final
            DatabaseConfiguration
                    config
    )
    {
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
                            @Override
                            public
                            void
                            createAllTables(
                                    final
                                    e1.b_2
                                            _db
                            )
                            {
                                _db
                                        .
                                                l
                                                        (
                                                                "CREATE TABLE IF NOT EXISTS `InterestTopic` (`id` TEXT NOT NULL, `icon` TEXT NOT NULL, `title` TEXT NOT NULL, `followed` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                                                        );

                                _db
                                        .
                                                l
                                                        (
                                                                "CREATE TABLE IF NOT EXISTS `Session` (`sessionId` INTEGER NOT NULL, `entryPoint` TEXT NOT NULL, `startTime` TEXT, `lastInAppTime` TEXT, `startInAppTime` TEXT, `isEngaged` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))"
                                                        );

                                _db
                                        .
                                                l
                                                        (
                                                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                                                        );

                                _db
                                        .
                                                l
                                                        (
                                                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '123745f24188fd50e0a2d124331b07e6')"
                                                        );
                            }

                            @Override
                            public
                            void
                            dropAllTables(
                                    final
                                    e1.b_2
                                            _db
                            )
                            {
                                _db
                                        .
                                                l
                                                        (
                                                                "DROP TABLE IF EXISTS `InterestTopic`"
                                                        );

                                _db
                                        .
                                                l
                                                        (
                                                                "DROP TABLE IF EXISTS `Session`"
                                                        );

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
                                        // Only checks that each registered callback is non-null.
                                        Objects
                                                .
                                                        requireNonNull
                                                                (
                                                                        mCallbacks
                                                                                .
                                                                                        get
                                                                                                (
                                                                                                        _i
                                                                                                )
                                                                );
                                    }
                                }
                            }

                            @Override
                            public
                            void
                            onCreate(
                                    final
                                    e1.b_2
                                            _db
                            )
                            {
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
                                        // Only checks that each registered callback is non-null.
                                        Objects
                                                .
                                                        requireNonNull
                                                                (
                                                                        mCallbacks
                                                                                .
                                                                                        get
                                                                                                (
                                                                                                        _i
                                                                                                )
                                                                );
                                    }
                                }
                            }

                            @Override
                            public
                            void
                            onOpen(
                                    final
                                    e1.b_2
                                            _db
                            )
                            {
                                mDatabase
                                        =
                                        _db
                                ;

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
                                        mCallbacks
                                                .
                                                        get
                                                                (
                                                                        _i
                                                                )
                                                .
                                                        a
                                                                (
                                                                        _db
                                                                );
                                    }
                                }
                            }

                            @Override
                            public
                            void
                            onPreMigrate(
                                    final
                                    e1.b_2
                                            _db
                            )
                            {
                                d1.c_2
                                        .
                                                a
                                                        (
                                                                _db
                                                        );
                            }

                            @Override
                            public
                            RoomOpenHelper
                                    .
                                            ValidationResult
                            onValidateSchema(
                                    final
                                    e1.b_2
                                            _db
                            )
                            {
                                final
                                HashMap
                                        <
                                                java.lang.String,
                                                d1.d_2
                                                        .
                                                                a_2
                                                >
                                        _columnsInterestTopic
                                        =
                                        new HashMap
                                                <
                                                        java.lang.String,
                                                        d1.d_2
                                                                .
                                                                        a_2
                                                        >
                                                (
                                                        4
                                                );

                                _columnsInterestTopic
                                        .
                                                put
                                                        (
                                                                "id"
                                                                ,
                                                                new d1.d_2
                                                                        .
                                                                                a_2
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

                                _columnsInterestTopic
                                        .
                                                put
                                                        (
                                                                "icon"
                                                                ,
                                                                new d1.d_2
                                                                        .
                                                                                a_2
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

                                _columnsInterestTopic
                                        .
                                                put
                                                        (
                                                                "title"
                                                                ,
                                                                new d1.d_2
                                                                        .
                                                                                a_2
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

                                _columnsInterestTopic
                                        .
                                                put
                                                        (
                                                                "followed"
                                                                ,
                                                                new d1.d_2
                                                                        .
                                                                                a_2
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

                                final
                                HashSet
                                        <
                                                d1.d_2
                                                        .
                                                                b_2
                                                        >
                                        _foreignKeysInterestTopic
                                        =
                                        new HashSet
                                                <
                                                        d1.d_2
                                                                .
                                                                        b_2
                                                        >
                                                (
                                                        0
                                                );

                                final
                                HashSet
                                        <
                                                d1.d_2
                                                        .
                                                                d_3
                                                        >
                                        _indicesInterestTopic
                                        =
                                        new HashSet
                                                <
                                                        d1.d_2
                                                                .
                                                                        d_3
                                                        >
                                                (
                                                        0
                                                );

                                final
                                d1.d_2
                                        _infoInterestTopic
                                        =
                                        new d1.d_2
                                                (
                                                        "InterestTopic"
                                                        ,
                                                        _columnsInterestTopic
                                                        ,
                                                        _foreignKeysInterestTopic
                                                        ,
                                                        _indicesInterestTopic
                                                );

                                final
                                d1.d_2
                                        _existingInterestTopic
                                        =
                                        d1.d_2
                                                .
                                                        a
                                                                (
                                                                        _db
                                                                        ,
                                                                        "InterestTopic"
                                                                );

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

                                final
                                HashMap
                                        <
                                                java.lang.String,
                                                d1.d_2
                                                        .
                                                                a_2
                                                >
                                        _columnsSession
                                        =
                                        new HashMap
                                                <
                                                        java.lang.String,
                                                        d1.d_2
                                                                .
                                                                        a_2
                                                        >
                                                (
                                                        6
                                                );

                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "sessionId"
                                                                ,
                                                                new d1.d_2
                                                                        .
                                                                                a_2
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

                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "entryPoint"
                                                                ,
                                                                new d1.d_2
                                                                        .
                                                                                a_2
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

                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "startTime"
                                                                ,
                                                                new d1.d_2
                                                                        .
                                                                                a_2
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

                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "lastInAppTime"
                                                                ,
                                                                new d1.d_2
                                                                        .
                                                                                a_2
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

                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "startInAppTime"
                                                                ,
                                                                new d1.d_2
                                                                        .
                                                                                a_2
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

                                _columnsSession
                                        .
                                                put
                                                        (
                                                                "isEngaged"
                                                                ,
                                                                new d1.d_2
                                                                        .
                                                                                a_2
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

                                final
                                HashSet
                                        <
                                                d1.d_2
                                                        .
                                                                b_2
                                                        >
                                        _foreignKeysSession
                                        =
                                        new HashSet
                                                <
                                                        d1.d_2
                                                                .
                                                                        b_2
                                                        >
                                                (
                                                        0
                                                );

                                final
                                HashSet
                                        <
                                                d1.d_2
                                                        .
                                                                d_3
                                                        >
                                        _indicesSession
                                        =
                                        new HashSet
                                                <
                                                        d1.d_2
                                                                .
                                                                        d_3
                                                        >
                                                (
                                                        0
                                                );

                                final
                                d1.d_2
                                        _infoSession
                                        =
                                        new d1.d_2
                                                (
                                                        "Session"
                                                        ,
                                                        _columnsSession
                                                        ,
                                                        _foreignKeysSession
                                                        ,
                                                        _indicesSession
                                                );

                                final
                                d1.d_2
                                        _existingSession
                                        =
                                        d1.d_2
                                                .
                                                        a
                                                                (
                                                                        _db
                                                                        ,
                                                                        "Session"
                                                                );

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

                            @Override
                            public
                            void
                            onPostMigrate(
                                    final
                                    e1.b_2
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

        final
        Context
                context
                =
                config
                        .
                                b
                ;
        final
        String
                name
                =
                config
                        .
                                c
                ;
        if
        (
                context
                                ==
                                null
        )
        {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");

        }
        final
        e1.c_2.b_2
                configuration
                =
                new e1.c_2
                        .
                                b_2
                                (
                                        context
                                        ,
                                        name
                                        ,
                                        _openCallback
                                        ,
                                        false
                                );
        return
                config
                        .
                                a
                        .
                                a
                                        (
                                                configuration
                        );
    }

    @Override
    public
    List
            <
                    c1.b_2
                            >
    getAutoMigrations(
            final
            Map
                    <
                            Class
                                    <
                                            ? extends c1.a_2
                                            >,
                            c1.a_2
                            >
                    autoMigrationSpecsMap
    )
    {
        return Arrays.asList(new c1.b_2[0]);
    }

    @Override
    public
    Set
            <
                    Class
                            <
                                    ? extends c1.a_2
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
                                        ? extends c1.a_2
                                        >
                        >
                _autoMigrationSpecs
                =
                new HashSet
                        <
                                Class
                                        <
                                                ? extends c1.a_2
                                                >
                                        >
                        (
                        );
        return
                _autoMigrationSpecs;
    }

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

        return
                _typeConvertersMap;
    }
}
