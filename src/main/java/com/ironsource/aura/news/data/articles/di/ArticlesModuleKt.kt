/*
 * Koin module that builds two article repositories, a general one and a for-you one, under named
 * qualifiers. Both share one remote ArticlesApi. Each gets its own disk data source, backed by a
 * separate SharedPreferences file, and its own page-size policy. Every binding is a single, so
 * Koin creates it once on first request and reuses it afterwards.
 */
package com.ironsource.aura.news.data.articles.di

import android.content.SharedPreferences
import news.api.NewsApi
import app.articles.ArticleKeyGenerator
import app.articles.ArticleKeyer
import app.articles.ArticlesApi
import app.articles.ArticlesPageSize
import app.articles.ArticlesRepository2
import app.articles.TopicsArticlesSource
import app.articles.ForYouPageSize
import app.articles.MoshiHolder
import app.articles.RequestDataParser
import widget.cache.ArticlesShownManager
import com.ironsource.aura.news.data.articles.ArticlesDiskDataSource
import com.ironsource.aura.news.data.articles.ArticlesRemoteDataSource
import com.ironsource.aura.news.data.articles.ArticlesRepository
import com.ironsource.aura.news.data.topics.topics.TopicsRepositoryImpl
import com.squareup.moshi.Moshi
import aura.config.ConfigProvider
import notifications.NotificationsShownQueue
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.result.DefaultConfig
import uuid.UuidProvider

public val articlesDataModule: Module = module {
   // Two TopicsArticlesSource bindings exist, so callers must ask with named("general_repository")
   // or named("foryou_repository"); this one pairs the "general_disk" source with
   // ArticlesPageSize.
   single<TopicsArticlesSource>(named("general_repository")) {
      // the remote source is resolved before the disk source
      val remote = get<ArticlesApi>()
      ArticlesRepository(
         get<ArticlesRepository2>(named("general_disk")),
         remote,
         ArticlesPageSize(get<ConfigProvider>()),
         get<NotificationsShownQueue>(),
         get<UuidProvider>(named("UUID_PROVIDER")),
         get<ArticlesShownManager>(),
         get<DefaultConfig>()
      )
   }
   // Differs from the general repository only in its disk qualifier and in using ForYouPageSize.
   single<TopicsArticlesSource>(named("foryou_repository")) {
      // the remote source is resolved before the disk source
      val remote = get<ArticlesApi>()
      ArticlesRepository(
         get<ArticlesRepository2>(named("foryou_disk")),
         remote,
         ForYouPageSize(get<ConfigProvider>()),
         get<NotificationsShownQueue>(),
         get<UuidProvider>(named("UUID_PROVIDER")),
         get<ArticlesShownManager>(),
         get<DefaultConfig>()
      )
   }
   // Unqualified, so both repositories receive this same remote data source instance.
   single<ArticlesApi> {
      ArticlesRemoteDataSource(get<NewsApi>())
   }
   single<ArticlesRepository2>(named("general_disk")) {
      // each disk source reads its own preferences file
      val preferences = get<SharedPreferences> { parametersOf("general_shared_prefs") }
      val moshiHolder = get<MoshiHolder>()
      val configProvider = get<ConfigProvider>()
      ArticlesDiskDataSource(preferences, moshiHolder, get<RequestDataParser>(), configProvider)
   }
   // The SharedPreferences definition must accept the file name as a parameter; here it is
   // "foryou_shared_prefs".
   single<ArticlesRepository2>(named("foryou_disk")) {
      val preferences = get<SharedPreferences> { parametersOf("foryou_shared_prefs") }
      val moshiHolder = get<MoshiHolder>()
      val configProvider = get<ConfigProvider>()
      ArticlesDiskDataSource(preferences, moshiHolder, get<RequestDataParser>(), configProvider)
   }
   single {
      TopicsRepositoryImpl(get<ConfigProvider>())
   }
   // MoshiHolder and RequestDataParser both wrap the single Moshi instance supplied by another
   // module.
   single {
      MoshiHolder(get<Moshi>())
   }
   single {
      RequestDataParser(get<Moshi>())
   }
   // Uses the same "UUID_PROVIDER" qualified provider that both repositories receive.
   single<ArticleKeyer> {
      ArticleKeyGenerator(get<UuidProvider>(named("UUID_PROVIDER")))
   }
}
