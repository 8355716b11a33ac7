package com.ironsource.aura.news.notifications.di

import app.notifications.NotificationActionHandler
import app.notifications.NotificationDismisser
import app.notifications.NotificationShower
import android.app.NotificationManager
import android.content.Context
import androidx.appcompat.widget.c_2
import app.articles.ArticleKeyer
import app.articles.TopicsArticlesSource
import com.google.gson.internal.f_2
import com.google.gson.internal.g_2
import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import com.ironsource.aura.news.workers.notification_worker.NotificationWorkerHandler
import com.squareup.moshi.p_2
import aura.config.ConfigProvider
import fetch.ArticleFetcher
import app.interests.InterestTopicsRepository
import modules.KoinModule
import naming.QualifierFactory
import notificationstate.NotificationsFirstTimeHandler
import notificationstate.NotificationsSettingsSource
import notificationstate.NotificationsShownQueue
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import policy.NotificationRules
import policy.NotificationsPolicy
import policy.NotificationsPolicyImpl
import ad.preload.InterstitialPreloader
import prefs.NotificationPrefCache
import registry.RootQualifierHolder
import settings.NotificationsSettings
import singles.SingleFactories
import prefs.AppState
import app.notification.NotificationUiFactory

public val notificationsModule: KoinModule = f_2.x {
    val rootQualifier = RootQualifierHolder.rootScopeQualifier
    val notificationManagerDefinition = BeanDefinition(rootQualifier, NotificationManager::class, null, { this.a<Context>(Context::class, null, null).getSystemService("notification") as NotificationManager }, Kind.Singleton, emptyList())
    val notificationManagerFactory = SingleFactories.saveSingle(notificationManagerDefinition, this, g_2.q(notificationManagerDefinition.primaryType, null, rootQualifier), false)
    if (createdAtStart) {
        eagerInstances.add(notificationManagerFactory)
    }
    val settingsDefinition = BeanDefinition(rootQualifier, NotificationsSettings::class, null, { NotificationsSettings(this.a<ConfigProvider>(ConfigProvider::class, null, null), this.a<AppState>(AppState::class, null, null), this.a<NotificationRules>(NotificationRules::class, null, null), this.a<NotificationPrefCache>(NotificationPrefCache::class, null, null)) }, Kind.Factory, emptyList())
    c_2.d(settingsDefinition, this, g_2.q(settingsDefinition.primaryType, null, rootQualifier), false)
    val prefCacheDefinition = BeanDefinition(rootQualifier, NotificationPrefCache::class, null, { NotificationPrefCache(this.a<Context>(Context::class, null, null), this.a<NotificationManager>(NotificationManager::class, null, null)) }, Kind.Factory, emptyList())
    c_2.d(prefCacheDefinition, this, g_2.q(prefCacheDefinition.primaryType, null, rootQualifier), false)
    val firstTimeHandlerDefinition = BeanDefinition(rootQualifier, NotificationsFirstTimeHandler::class, null, { NotificationsFirstTimeHandler(this.a<AppState>(AppState::class, null, null), this.a<NotificationsSettingsSource>(NotificationsSettings::class, null, null)) }, Kind.Singleton, emptyList())
    val firstTimeHandlerFactory = SingleFactories.saveSingle(firstTimeHandlerDefinition, this, g_2.q(firstTimeHandlerDefinition.primaryType, null, rootQualifier), false)
    if (createdAtStart) {
        eagerInstances.add(firstTimeHandlerFactory)
    }
    val uiFactoryDefinition = BeanDefinition(rootQualifier, NotificationUiFactory::class, null, { NotificationUiFactory(this.a<ConfigProvider>(ConfigProvider::class, null, null)) }, Kind.Factory, emptyList())
    // Registers the definition and yields the qualifier for the next action handler
    val dismissQualifier = androidx.activity.result.c_2.b(uiFactoryDefinition, this, g_2.q(uiFactoryDefinition.primaryType, null, rootQualifier), false, "NOTIFICATION_DISMISS_ACTION")
    val dismisserDefinition = BeanDefinition(rootQualifier, NotificationActionHandler::class, dismissQualifier, { NotificationDismisser(this.a<NotificationManager>(NotificationManager::class, null, null)) }, Kind.Factory, emptyList())
    val notifyQualifier = androidx.activity.result.c_2.b(dismisserDefinition, this, g_2.q(dismisserDefinition.primaryType, dismissQualifier, rootQualifier), false, "NOTIFICATION_NOTIFY_ACTION")
    val showerDefinition = BeanDefinition(rootQualifier, NotificationActionHandler::class, notifyQualifier, { NotificationShower(this.a<NotificationManager>(NotificationManager::class, null, null)) }, Kind.Factory, emptyList())
    c_2.d(showerDefinition, this, g_2.q(showerDefinition.primaryType, notifyQualifier, rootQualifier), false)
    val shownQueueDefinition = BeanDefinition(rootQualifier, NotificationsShownQueue::class, null, { NotificationsShownQueue(this.a<AppState>(AppState::class, null, null), this.a<p_2>(p_2::class, null, null)) }, Kind.Factory, emptyList())
    c_2.d(shownQueueDefinition, this, g_2.q(shownQueueDefinition.primaryType, null, rootQualifier), false)
    val workerHandlerDefinition = BeanDefinition(rootQualifier, NotificationWorkerHandler::class, null, { NotificationWorkerHandler(this.a<InterestTopicsRepository>(InterestsTopicsRepositoryImpl::class, null, null), this.a<TopicsArticlesSource>(TopicsArticlesSource::class, QualifierFactory.named("foryou_repository"), null), this.a<NotificationPrefCache>(NotificationPrefCache::class, null, null), this.a<ConfigProvider>(ConfigProvider::class, null, null), this.a<AppState>(AppState::class, null, null), this.a<NotificationActionHandler>(NotificationActionHandler::class, QualifierFactory.named("NOTIFICATION_NOTIFY_ACTION"), null), this.a<NotificationUiFactory>(NotificationUiFactory::class, null, null), this.a<ArticleFetcher>(ArticleFetcher::class, null, null), this.a<NotificationsPolicy>(NotificationsPolicyImpl::class, null, null), this.a<InterstitialPreloader>(InterstitialPreloader::class, null, null), this.a<ArticleKeyer>(ArticleKeyer::class, null, null)) }, Kind.Singleton, emptyList())
    val workerHandlerFactory = SingleFactories.saveSingle(workerHandlerDefinition, this, g_2.q(workerHandlerDefinition.primaryType, null, rootQualifier), false)
    if (createdAtStart) {
        eagerInstances.add(workerHandlerFactory)
    }
}
