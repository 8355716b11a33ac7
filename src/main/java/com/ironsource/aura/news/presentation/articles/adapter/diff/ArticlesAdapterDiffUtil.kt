/*
 * Lists the outcomes an article-list diff can report.
 */
package com.ironsource.aura.news.presentation.articles.adapter.diff

class ArticlesAdapterDiffUtil {

	enum class Response {
		NOTHING_CHANGED, REFRESH_ALL, ITEMS_ADDED
	}
}
