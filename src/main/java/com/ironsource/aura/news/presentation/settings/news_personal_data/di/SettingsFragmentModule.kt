package com.ironsource.aura.news.presentation.settings.news_personal_data.di

import com.ironsource.aura.news.presentation.settings.news_personal_data.PersonalDataViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import personaldata.GdprManagerWrapper
import personaldata.StringsProvider

val personalDataModule = module {
    viewModel { PersonalDataViewModel(StringsProvider(androidContext()), GdprManagerWrapper()) }
}
