/*
 * Lazily builds and caches the process-wide AppInfoDatabase.
 */
package com.ironsource.aura.sdk.db.appinfo

import android.content.Context
import androidx.room.Room

internal object AppInfoDBHolder {

    private var database: AppInfoDatabase? = null

    /**
     * Synchronized so that concurrent first calls build only one database. Later calls return the
     * cached instance and ignore the context they pass.
     */
    @Synchronized
    fun getDB(appContext: Context): AppInfoDatabase {
        return (
            database ?: Room.databaseBuilder(
                appContext,
                AppInfoDatabase::class.java, "AppInfoDB.db"
            ).addMigrations(*AppInfoDatabase.migrations).build().also { database = it }
            )
    }
}
