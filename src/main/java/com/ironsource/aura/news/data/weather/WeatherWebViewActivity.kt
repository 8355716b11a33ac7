/*
 * Weather web-view activity that builds a bare WebViewFragment from a URL and experience, and
 * caches views looked up by id.
 */
package com.ironsource.aura.news.data.weather

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import com.ironsource.aura.news.presentation.webview.WebViewFragment

class WeatherWebViewActivity : WebViewActivity() {
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Only the url and experience reach the fragment's arguments; the other parameters are not
     * passed on.
     */
    override fun createWebViewFragment(title: String, url: String, experience: SourceExperience,
                                private_sources: List<String>?, hosts: Boolean): Fragment {
        return WebViewFragment().apply {
            arguments = Bundle().apply {
                putString("URL", url)
                putSerializable("ARG_EXPERIENCE", experience)
            }
        }
    }

    /**
     * Only found views are cached, so an id with no view is looked up again on every call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
