/*
 * Builds a Koin module that tells the container how to create each notification-related object.
 * Objects are resolved by type through get(). Entries marked single are created once and shared,
 * while each factory entry creates a new object whenever it is resolved.
 */
package com.ironsource.aura.news.notifications.di

import android.app.NotificationManager
import android.content.Context
import app.notification.NotificationUiFactory
import app.notifications.NotificationActionHandler
import app.notifications.NotificationDismisser
import app.notifications.NotificationShower
import app.notifications2.NotificationScheduler
import channel.NotificationChannelProvider
import config.ConfigUpdater
import com.ironsource.aura.news.workers.notification_worker.NotificationWorkerHandler
import dismiss.DismissNotificationWorkerManager
import notifications.NotificationsFirstTimeHandler
import notifications.NotificationsShownQueue
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import schedule.NotificationSchedulerContract
import validation.NotificationWorkerValidator
import workers.NotificationWorkerManager

// The article notifications: their channels, scheduling, the worker's handler and the show and dismiss actions
public val notificationsModule: Module = module {
    // Because this is a single, every resolution gets the same NotificationManager, looked up once
    // from the application context.
    single { androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    factory { NotificationChannelProvider(androidContext()) }
    single { NotificationsFirstTimeHandler(get(), get()) }
    factory { NotificationUiFactory(get()) }
    // Both action handlers are registered under the same interface type, so only the qualifier
    // name tells them apart.
    factory<NotificationActionHandler>(named("NOTIFICATION_DISMISS_ACTION")) { NotificationDismisser(get()) }
    factory<NotificationActionHandler>(named("NOTIFICATION_NOTIFY_ACTION")) { NotificationShower(get()) }
    factory { NotificationsShownQueue(get(), get()) }
    factory { NotificationWorkerManager(androidContext(), get()) }
    factory { DismissNotificationWorkerManager(androidContext(), get()) }
    factory { NotificationWorkerValidator(get()) }
    // Only the contract type is bound here, so callers must ask for NotificationSchedulerContract
    // and not the concrete class.
    factory<NotificationSchedulerContract> { NotificationScheduler(get(), get(), get(), get()) }
    factory { ConfigUpdater(get()) }
    // Each argument is resolved by type in constructor order. The sixth argument takes the show
    // handler by its qualifier name.
    single { NotificationWorkerHandler(get(), get(named("foryou_repository")), get(), get(), get(), get(named("NOTIFICATION_NOTIFY_ACTION")), get(), get(), get(), get(), get()) }
}
