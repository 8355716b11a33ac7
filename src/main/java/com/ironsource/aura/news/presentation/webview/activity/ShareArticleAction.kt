/*
 * Builds a plain-text ACTION_SEND intent whose text is the external url for the article's view
 * mode, then starts it inside a chooser from the given activity.
 */
package com.ironsource.aura.news.presentation.webview.activity

import android.content.Intent

internal class ShareArticleAction(
    private val activity: WebViewActivity,
    private val data: WebViewActivity.Data,
    private val text: String) {
    // Shares the article link through the system chooser.
    fun share() {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, activity.externalUrlConverter.buildExternalUrl(activity.getViewMode(this@ShareArticleAction.data), text))
            type = "text/plain"
        }
        // A null title leaves the chooser heading to the system.
        val shareIntentCompat = Intent.createChooser(shareIntent, null)
        activity.startActivity(shareIntentCompat)
    }
}
