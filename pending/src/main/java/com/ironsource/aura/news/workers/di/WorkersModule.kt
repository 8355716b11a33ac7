/*
 * Registers Koin factory bindings for the daily scheduler, the JSON stores, the notification
 * config store and the preload runnable, so each injection builds a fresh instance.
 */
package com.ironsource.aura.news.workers.di

import articlestore.ArticleJsonStore
import articlestore.PreloadRunnable
import notificationstore.NotificationConfigStore
import org.koin.dsl.module
import scheduling.DailyWorkScheduler
import store.CompositeStore
import store.Store
import store.StoreItem
import topicstore.TopicJsonStore

val workersModule = module {
    factory { DailyWorkScheduler(get(),get(),get()) }
    factory { ArticleJsonStore(get(),get()) }
    factory { TopicJsonStore(get(), get()) }
    factory { NotificationConfigStore(get(), get()) }
    // Requests for Store get a composite of only the article and topic JSON stores.
    factory<Store> { CompositeStore(setOf<StoreItem>(get<ArticleJsonStore>(), get<TopicJsonStore>())) }
    factory { PreloadRunnable(get()) }
}
