/*
 * Declares Room access to AppInfo rows keyed by package name: an insert replaces any existing row,
 * a lookup returns null when the row is absent, and a delete removes one row.
 */
package com.ironsource.aura.sdk.db.appinfo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface AppInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: AppInfo)

    @Query("SELECT * FROM AppInfo WHERE packageName = :pkgName")
    fun findByPackageName(pkgName: String): AppInfo?

    @Query("DELETE FROM AppInfo WHERE packageName = :packageName")
    fun delete(packageName: String)
}
