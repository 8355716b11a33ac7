/*
 * Room DAO that implements AppVersionDao with SQL over the self_update table.
 */
package com.ironsource.aura.sdk.feature.selfupdate.db

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ironsource.aura.sdk.feature.selfupdate.db.AppVersionEntity.Companion.COLUMN_NAME_VERSION_CODE
import com.ironsource.aura.sdk.feature.selfupdate.db.AppVersionEntity.Companion.TABLE_NAME

@androidx.room.Dao
internal interface AppVersionDBDao : AppVersionDao {

    /**
     * ABORT makes inserting an existing version code fail with a constraint error instead of
     * replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    override fun insert(appVersionEntity: AppVersionEntity): Long

    /**
     * Matches the row by primary key and returns the number of rows changed, which is 0 when that
     * version code is not stored.
     */
    @Update
    override fun update(appVersionEntity: AppVersionEntity): Int

    /**
     * Returns the row with the highest version code, or null when the table is empty.
     */
    @Query("SELECT * FROM $TABLE_NAME ORDER BY $COLUMN_NAME_VERSION_CODE DESC LIMIT 1")
    override fun getLastAppVersionEntity(): AppVersionEntity?

    @Query("SELECT * FROM $TABLE_NAME WHERE $COLUMN_NAME_VERSION_CODE = :versionCode")
    override fun getAppVersion(versionCode: Int): AppVersionEntity?
}
