/*
 * Room database at version 2 holding only the AppInfo table, with Converters registered for column
 * types.
 */
package com.ironsource.aura.sdk.db.appinfo

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import com.ironsource.aura.sdk.db.appinfo.converters.Converters
import com.ironsource.aura.sdk.db.appinfo.migrations.Migration_1_2

@Database(entities = [AppInfo::class], version = 2, exportSchema = false)
@TypeConverters(Converters::class)
internal abstract class AppInfoDatabase : RoomDatabase() {
    abstract fun appInfoDao(): AppInfoDao

    companion object {

        /**
         * AppInfoDBHolder passes these to the builder, so an existing version-1 file is upgraded
         * through Migration_1_2.
         */
        val migrations = arrayOf<Migration>(
            Migration_1_2()
        )
    }
}
