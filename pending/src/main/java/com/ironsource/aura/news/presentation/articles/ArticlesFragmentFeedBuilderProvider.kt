/*
 * Returns a FeedBuilder looked up from a_2.n(callbacks) by class, forwarding the optional
 * parameters factory, which defaults to null; every invoke asks again.
 */
package com.ironsource.aura.news.presentation.articles

import android.content.ComponentCallbacks
import d8.a_2
import app.news.feed.FeedBuilder

internal class ArticlesFragmentFeedBuilderProvider(
  private val callbacks: ComponentCallbacks,
  val parameters: Function0<Any?>? = null
) : Function0<FeedBuilder> {
  override fun invoke(): FeedBuilder {
    val instance: FeedBuilder = a_2.n(callbacks).a(FeedBuilder::class, null, parameters)
    return instance
  }
}
