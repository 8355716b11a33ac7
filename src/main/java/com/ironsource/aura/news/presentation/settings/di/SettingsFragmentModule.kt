package com.ironsource.aura.news.presentation.settings.di

import app.display.theme.ThemeSettingsSource
import app.settings.SettingNavigator
import app.settings.SettingsViewModel
import app.settings.WebViewNavigator
import com.ironsource.aura.news.dns.view.DnsWebViewNavigator
import contentscreen.ContentScreenMenuProvider
import experience.SourceExperienceHolder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import settingsitems.ContentSettingsItemsProvider
import settingsitems.ItemsProvider
import settingsitems.MainSettingsItemsProvider
import workers.CancelWorkers

val settingsModule = module {
    viewModel { (itemsProvider: ItemsProvider) -> SettingsViewModel(get(), get(), get(), get(), get(), itemsProvider, get()) }
    factory<ItemsProvider>(named("MAIN_SETTINGS_ITEMS_PROVIDER")) { MainSettingsItemsProvider(androidContext(), get()) }
    factory<ItemsProvider>(named("APP_DISPLAY_THEME_ITEMS_PROVIDER")) { ThemeSettingsSource(androidContext(), get()) }
    factory<ItemsProvider>(named("CONTENT_SETTINGS_ITEMS_PROVIDER")) { ContentSettingsItemsProvider(androidContext(), get()) }
    factory<ItemsProvider>(named("CONTENT_SCREEN_SETTINGS_ITEMS_PROVIDER")) { ContentScreenMenuProvider(androidContext(), get(), get(), get()) }
    // BaseSettingFragment and the menu pass the item's id: the "dns" page has its own web view
    factory<SettingNavigator> { (id: String) -> if (id == "dns") DnsWebViewNavigator() else WebViewNavigator() }
    single { SourceExperienceHolder() }
    single { CancelWorkers() }
}
