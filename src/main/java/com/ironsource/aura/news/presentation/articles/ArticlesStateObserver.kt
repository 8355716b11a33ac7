/*
 * Reacts to each news state posted to the articles fragment by updating its views, its paging
 * listener and its adapter. An error is first reported as an analytics event, built from the texts
 * the error view shows and a network check. It is then shown either as a full error view, when no
 * articles are held, or as an indefinite retry snackbar over the articles already listed. New data
 * goes through the settings provider, its resulting list is copied into the fragment, and a diff
 * is applied to the adapter on the fragment's lifecycle scope.
 */
package com.ironsource.aura.news.presentation.articles

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import articles.NewsState
import com.friedpickle.newsroom.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.articles.adapter.diff.ArticlesAdapterDiffUtil
import com.ironsource.aura.news.presentation.error.ErrorView
import events.AnalyticsEvent
import events.AnalyticsEvent2 as TrackedEvent
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Every branch calls requireView, so states must only arrive while the fragment has a view
 * attached.
 */
class ArticlesStateObserver(val fragment : ArticlesFragment) : Observer<Any> {

    override fun onChanged(state: Any?) {
        // A null or any value other than a NewsState makes this cast throw, so only NewsState
        // values may be posted to the observed source.
        state as NewsState
        Logger.log("Articles state changed: $state")
        when (state) {
            NewsState.Loading -> {
                // The title, subtitle and button dimensions read whatever text the error view
                // holds right now, before showErrorView runs below.
                val params: DimensionSet = dimensionSetOf(
                        AnalyticsEvent.DimensionFunnel("error"),
                        AnalyticsEvent.DimensionScreen("error"),
                        AnalyticsEvent.DimensionTitle(fragment.requireView().findViewById<ErrorView>(R.id.errorView).findViewById<TextView>(R.id.titleTextView).text.toString()),
                        AnalyticsEvent.DimensionSubtitle(fragment.requireView().findViewById<ErrorView>(R.id.errorView).findViewById<TextView>(R.id.subtitleTextView).text.toString()),
                        AnalyticsEvent.DimensionButtonText(fragment.requireView().findViewById<ErrorView>(R.id.errorView).findViewById<TextView>(R.id.retryButton).text.toString()),
                        AnalyticsEvent.DimensionDismissReason((fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                            // The network counts as present only if the active network reports
                            // Wi-Fi, cellular, Ethernet or Bluetooth transport; with no active
                            // network or no capabilities, the reason becomes "network
                            // unavailable".
                            var hasNetwork = false
                            activeNetwork?.let { getNetworkCapabilities(it) }?.run {
                                hasNetwork = when {
                                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                                    hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                                    else -> false
                                }
                            }
                            if (hasNetwork) "unknown reason" else "network unavailable"
                        })
                )
                // The event is tracked before any view changes, so its dimensions describe the
                // screen as it was when the error arrived.
                fragment.trackEvent(TrackedEvent("error screen shown", true, true, null, params))

                fragment.showShimmer(false)
                fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                // Clearing both loading flags lets the scroll listener and adapter start a later
                // load again, for example from the retry action.
                fragment.scrollListener.loading = false
                fragment.adapter.setProgressVisible(false)
                // With nothing to show, the full error view takes over the screen; otherwise the
                // loaded articles stay visible and only a snackbar appears.
                if (fragment.articles.isEmpty()) {
                    fragment.showErrorView(true)
                } else {
                    // Paging stops after a failed load until something sets hasMore again.
                    fragment.scrollListener.hasMore = false
                    val connectivityManager =
                            fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val hasNetwork = connectivityManager.run {
                        var hasNetwork = false
                        activeNetwork?.let { getNetworkCapabilities(it) }?.run {
                            hasNetwork = when {
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                                hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                                else -> false
                            }
                        }
                        hasNetwork
                    }
                    // The same transport test picks the title: any of the four transports gives
                    // the general error text, none gives the no-connection text.
                    val errorText = if (hasNetwork) fragment.resources.getString(R.string.error_general_title) else fragment.resources.getString(R.string.error_no_connection_title)
                    // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed; its action
                    // hands the retry to an ArticlesLoadMoreListener for this fragment.
                    val snackbar = Snackbar.make(fragment.requireView().findViewById<ConstraintLayout>(R.id.root_articles_fragment), errorText, Snackbar.LENGTH_INDEFINITE)
                            .setAction(fragment.resources.getString(R.string.error_retry), ArticlesLoadMoreListener(fragment))
                    // The colors are set by treating the snackbar view's first child as a
                    // SnackbarContentLayout; any other child type makes the cast throw.
                    val titleColor = ContextCompat.getColor(snackbar.context, R.color.snackbar_title_color)
                    ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(titleColor)
                    val ctaColor = ContextCompat.getColor(snackbar.context, R.color.snackbar_cta_color)
                    ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(ctaColor)
                    snackbar.show()
                    // The fragment keeps a reference to the shown snackbar.
                    fragment.snackbar = snackbar
                }
            }
            is NewsState.DataUpdated -> {
                fragment.showErrorView(false)
                fragment.showShimmer(false)
                fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                val articles = state.articles

                // A null or empty list only logs; hasMore, the shown articles and the loading
                // flags of the scroll listener and adapter are left as they were.
                if (articles.isNullOrEmpty()) {
                    Logger.log("onEmptyArticles")
                } else {
                    fragment.scrollListener.hasMore = state.moreArticles
                    // updateArticles must run before the provider's articles are read, so the
                    // copied list and the diff data describe the same update.
                    val updateData = fragment.settingsProvider.value.updateArticles(articles)
                    fragment.articles.clear()
                    fragment.articles.addAll(fragment.settingsProvider.value.articles.toList())
                    // fragment.articles is already replaced before this coroutine applies the diff
                    // to the adapter.
                    fragment.lifecycleScope.launch {
                        fragment.updateItems(updateData)
                    }
                }
            }
            // Ends every loading indicator and stops paging, but shows neither the error view nor
            // a snackbar.
            NewsState.Empty -> {
                fragment.showShimmer(false)
                fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                fragment.scrollListener.loading = false
                fragment.adapter.setProgressVisible(false)
                fragment.scrollListener.hasMore = false
            }
        }
    }
}
