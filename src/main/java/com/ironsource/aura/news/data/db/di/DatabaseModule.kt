/*
 * Registers one app-wide Room database file named news-db with a single migration, and exposes its
 * DAOs as singletons.
 */
package com.ironsource.aura.news.data.db.di

import androidx.room.Room
import com.ironsource.aura.news.data.db.AppDatabase
import app.interests.InterestTopicDao
import migrations.DatabaseMigration
import org.koin.dsl.module
import session.NotificationDao

val databaseModule = module {
    single<AppDatabase> {
        Room.databaseBuilder(get(), AppDatabase::class.java, "news-db")
            .addMigrations(DatabaseMigration)
            .build()
    }
    // Both DAO singletons come from the same database single, so every caller shares one database
    // instance.
    single<InterestTopicDao> { get<AppDatabase>().articleDao() }
    single<NotificationDao> { get<AppDatabase>().notificationDao() }
}
