package com.ironsource.aura.news.presentation.settings.di

import android.content.Intent
import app.display.theme.ThemeSettingsSource
import app.settings.SettingNavigator
import app.settings.SettingsViewModel
import app.settings.WebViewNavigator
import com.ironsource.aura.news.dns.view.DnsWebViewActivity
import contentscreen.ContentScreenMenuProvider
import experience.SourceExperienceHolder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import settingsitems.ContentSettingsItemsProvider
import settingsitems.ItemsProvider
import settingsitems.MainSettingsItemsProvider

val settingsModule = module {
    viewModel { (itemsProvider: ItemsProvider) -> SettingsViewModel(get(), get(), get(), get(), get(), itemsProvider, get()) }
    factory<ItemsProvider>(named("MAIN_SETTINGS_ITEMS_PROVIDER")) { MainSettingsItemsProvider(androidContext(), get()) }
    factory<ItemsProvider>(named("APP_DISPLAY_THEME_ITEMS_PROVIDER")) { ThemeSettingsSource(androidContext(), get()) }
    factory<ItemsProvider>(named("CONTENT_SETTINGS_ITEMS_PROVIDER")) { ContentSettingsItemsProvider(androidContext(), get()) }
    factory<ItemsProvider>(named("CONTENT_SCREEN_SETTINGS_ITEMS_PROVIDER")) { ContentScreenMenuProvider(androidContext(), get(), get(), get()) }
    // The do-not-sell page opens in the web view that follows its state; every other page in the plain one
    factory<SettingNavigator> { (id: String) ->
        if (id == "dns") SettingNavigator { activity, data ->
            activity.startActivity(Intent(activity, DnsWebViewActivity::class.java).putExtra("EXTRA_DATA", data))
        } else WebViewNavigator()
    }
    single { SourceExperienceHolder() }
}
