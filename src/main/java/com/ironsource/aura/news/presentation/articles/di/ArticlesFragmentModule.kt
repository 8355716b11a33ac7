/*
 * Tells Koin how to build an ArticlesViewModel from a topic, the tabs view model and a screen type
 * supplied at injection time.
 */
package com.ironsource.aura.news.presentation.articles.di

import topics.TopicHolder
import app.articles.TopicsArticlesSource
import aura.config.ConfigProvider
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.presentation.articles.ArticlesViewModel
import com.ironsource.aura.news.presentation.articles_tabs.TabsViewModel
import com.ironsource.aura.news.presentation.main.ScreenType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val articlesViewModule = module {
	// Callers must pass the parameters in exactly this order, because the lambda destructures them
	// by position.
	viewModel { (topic: Topic, tabsViewModel: TabsViewModel, screenType: ScreenType) ->
		val topicHolder = TopicHolder(topic)
		// Resolution fails when the view model is created if no TopicsArticlesSource is registered
		// under this qualifier.
		val generalRepository = get<TopicsArticlesSource>(named("general_repository"))
		val configProvider = get<ConfigProvider>()
		ArticlesViewModel(topicHolder, tabsViewModel, screenType, generalRepository, configProvider, topic)
	}
}
