/*
 * Declares the Room database and the two DAO accessors through which stored data is reached.
 */
package com.ironsource.aura.news.data.db

import androidx.room.RoomDatabase
import app.interests.InterestTopicDao
import session.NotificationDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun articleDao(): InterestTopicDao
    abstract fun notificationDao(): NotificationDao
}
