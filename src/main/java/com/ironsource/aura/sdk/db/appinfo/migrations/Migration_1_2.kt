package com.ironsource.aura.sdk.db.appinfo.migrations

import android.database.Cursor
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ironsource.aura.sdk.log.ALog

private const val BASE_TABLE = "AppInfo"

/**
 * Migrates the AppInfo database from schema 1 to schema 2.
 *
 * If the table still has the schema 1 layout (an `installCountLowBound` column), it is
 * dropped and recreated with the current schema; otherwise nothing is done.
 */
class Migration_1_2 : Migration(1, 2) {

    /**
     * Drops the given table and recreates it with the newest schema.
     */
    private fun recreateTable(database: SupportSQLiteDatabase, tableName: String) {
        database.execSQL("DROP TABLE IF EXISTS $tableName")
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `$tableName` (`packageName` TEXT NOT NULL, `icon_url`"
                        + " TEXT, `category_name` TEXT, `category_id` INTEGER, `publisher` TEXT, "
                        + "`app_name` TEXT, `rating` REAL, `description` TEXT, `screenshots` TEXT"
                        + ", `permissions` TEXT, `privacy_policy` TEXT, `download_size` INTEGER, "
                        + "`install_count` TEXT, `install_type` TEXT, "
                        + "`install_count_low_bound" + "` INTEGER, "
                        + "`report_properties` TEXT, `version_name` TEXT, `dev_website` TEXT, "
                        + "`dev_email` TEXT, `dev_address` TEXT, PRIMARY KEY(`packageName`"
                        + "))")
    }

    /**
     * Checks whether the AppInfo table still has the `installCountLowBound` column of
     * schema 1. If it does, the table is dropped and recreated; otherwise the schema is
     * already correct and nothing is changed.
     *
     * @param database database used in migration
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        val data: Cursor = database.query("SELECT * FROM $BASE_TABLE")
        val columnNames = data.use { it.getColumnNames() }
        if (columnNames
                        .contains("installCountLowBound")) {
            ALog.INSTANCE.i("schema from version 1 of AppInfoDatabase found; dropping table and recreating")
            recreateTable(database, BASE_TABLE)
        } else {
            ALog.INSTANCE.i("correct schema found, ignoring")
        }
    }
}
