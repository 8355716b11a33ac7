/*
 * Renders each emitted for-you state onto its fragment. Every emission first clears the loading
 * indicator, the pull-to-refresh spinner and any loader dialog, then branches on the state. A
 * success merges the new articles through the fragment's differ and refills the fragment's own
 * list before notifying it. An error is tracked in analytics and shown as a full error view or a
 * retry snackbar. The endless scroll listener's paging flags are shared state written by all three
 * branches.
 */
package com.ironsource.aura.news.presentation.foryou

import com.ironsource.aura.news.analytics.dimensionSetOf
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension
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
import com.friedpickle.newsroom.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.ironsource.aura.news.presentation.articles.adapter.diff.ArticlesAdapterDiffUtil
import com.ironsource.aura.news.presentation.error.ErrorView
import kotlinx.coroutines.launch
import loader.LoaderDialogFragment
import logging.Logger
import app.presentation.observers.ForYouState

/**
 * Reads the fragment's view on every change, so states must only arrive while that view exists,
 * since requireView throws otherwise.
 */
internal class ForYouStateObserver(private val fragment: ForYouFragment) : Observer<ForYouState> {
    override fun onChanged(state: ForYouState) {
        fragment.showLoading(false)
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)

        // The cast is safe, so nothing happens when no fragment has this tag or it is another
        // type.
        val loaderDialog = fragment.childFragmentManager.findFragmentByTag("LOADER_DIALOG_TAG") as? LoaderDialogFragment
        loaderDialog?.dismiss()

        when (state) {
            is ForYouState.Success2 -> {
                fragment.showErrorView(false)
                // A null or empty list only logs, leaving the shown articles untouched.
                if (state.articles.isNullOrEmpty()) {
                    Logger.log("ForYou onEmptyArticles")
                } else {
                    fragment.endlessScrollListener.hasMore = state.locationChanged
                    val articles = state.articles
                    // The differ keeps the merged list, and the fragment's list is refilled from a
                    // copy of it only when something changed; an unchanged result still reaches
                    // onDataUpdated with the weather state.
                    val articlesResponse = fragment.articlesDiffer.updateArticles(articles)
                    if (articlesResponse != ArticlesAdapterDiffUtil.Response.NOTHING_CHANGED) {
                        fragment.articles.clear()
                        fragment.articles.addAll(fragment.articlesDiffer.articles.toList())
                    }
                    fragment.onDataUpdated(articlesResponse, state.weatherState)
                }
            }
            is ForYouState.Error -> {
                // The title, subtitle and retry texts are read from the error view as it currently
                // stands, before it is shown below, and the dismiss reason separates a missing
                // network from any other failure.
                fragment.trackEvent(
                    AnalyticsEvent(
                        "error screen shown",
                        true,
                        false,
                        null,
                        dimensionSetOf(
                            Dimension.DimensionFunnel("error"),
                            Dimension.DimensionScreen("error"),
                            Dimension.DimensionTitle(
                                fragment.requireView().findViewById<ErrorView>(R.id.errorView)
                                    .findViewById<TextView>(R.id.titleTextView).text.toString()
                            ),
                            Dimension.DimensionSubtitle(
                                fragment.requireView().findViewById<ErrorView>(R.id.errorView)
                                    .findViewById<TextView>(R.id.subtitleTextView).text.toString()
                            ),
                            Dimension.DimensionRetry(
                                fragment.requireView().findViewById<ErrorView>(R.id.errorView)
                                    .findViewById<TextView>(R.id.retryButton).text.toString()
                            ),
                            Dimension.DimensionDismissReason(
                                if (fragment.requireContext().isNetworkConnected()) "unknown reason" else "network unavailable"
                            )
                        )
                    )
                )
                fragment.endlessScrollListener.loading = false
                // With nothing loaded the full error view appears; with articles on screen they
                // stay visible, paging stops and a snackbar offers a retry.
                if (fragment.articles.isEmpty()) {
                    fragment.showErrorView(true)
                } else {
                    fragment.endlessScrollListener.hasMore = false
                    val snackbarText = if (fragment.requireContext().isNetworkConnected()) {
                        fragment.resources.getString(R.string.error_general_title)
                    } else {
                        fragment.resources.getString(R.string.error_no_connection_title)
                    }
                    // The indefinite length keeps the message up until it is dismissed, and its
                    // action refetches through the view model with false as the argument.
                    val snackbar: Snackbar = Snackbar.make(
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.root_for_you_fragment),
                        snackbarText,
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .setAction(
                            fragment.resources.getString(R.string.error_retry),
                        ) { fragment.viewModel.fetchData(false) }
                    // Assumes the snackbar's first child is a SnackbarContentLayout; the cast
                    // throws if the layout differs.
                    val titleTextView: TextView = ((snackbar.view as ViewGroup)
                        .getChildAt(0) as SnackbarContentLayout).messageView
                    titleTextView.setTextColor(
                        ContextCompat.getColor(snackbar.context, R.color.snackbar_title_color)
                    )
                    val retryTextView: TextView = ((snackbar.view as ViewGroup)
                        .getChildAt(0) as SnackbarContentLayout).actionView
                    retryTextView.setTextColor(
                        ContextCompat.getColor(snackbar.context, R.color.snackbar_cta_color)
                    )
                    snackbar.show()
                    // Kept on the fragment so it stays reachable after this call returns.
                    fragment.snackbar = snackbar
                }
            }
            // Both paging flags are cleared, while the loading indicator was already hidden above.
            ForYouState.Loading -> {
                fragment.endlessScrollListener.loading = false
                fragment.endlessScrollListener.hasMore = false
            }
        }
    }
}

// True when the active network offers Wi-Fi, cellular, ethernet or bluetooth transport
private fun Context.isNetworkConnected(): Boolean {
    // False when there is no active network or its capabilities cannot be read; any other
    // transport also counts as not connected.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
}
