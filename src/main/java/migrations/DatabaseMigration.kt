package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Version 2 of "news-db" adds the Session table beside InterestTopic
object DatabaseMigration : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `Session` (`sessionId` INTEGER NOT NULL, `entryPoint` TEXT NOT NULL, `startTime` TEXT, `lastInAppTime` TEXT, `startInAppTime` TEXT, `isEngaged` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))")
    }
}
