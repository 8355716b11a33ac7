/*
 * Room database holding the self_update table, built under the file name app_version_database.
 */
package com.ironsource.aura.sdk.feature.selfupdate.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ironsource.aura.sdk.db.appinfo.converters.Converters

/**
 * The builder sets no migration, so changing the entity needs a higher version and a migration.
 * The Converters are needed because Room cannot store the extras Map on its own.
 */
@Database(entities = [AppVersionEntity::class], version = 1, exportSchema = true)
@TypeConverters(Converters::class)
internal abstract class AppVersionDatabase : RoomDatabase() {
    abstract fun appVersionUpdateDao(): AppVersionDBDao

    companion object {
        /**
         * Each call builds a new database instance.
         */
        fun create(context: Context): AppVersionDatabase {
            return Room.databaseBuilder(context, AppVersionDatabase::class.java, "app_version_database")
                    .build()
        }
    }
}
