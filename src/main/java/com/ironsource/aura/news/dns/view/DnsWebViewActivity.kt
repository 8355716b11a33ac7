/*
 * Opens the DNS web view screen by using a DNSWebViewFragment resolved from Koin in place of the
 * base activity's fragment.
 */
package com.ironsource.aura.news.dns.view

import androidx.fragment.app.Fragment
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class DnsWebViewActivity: WebViewActivity() {

    /**
     * Create instance of [DNSWebViewFragment] instead of the base [WebViewFragment].
     */
    override fun createWebViewFragment(
        title: String,
        url: String,
        experience: SourceExperience,
        privacyRules: List<String>?,
        shouldViewBar: Boolean
    )
            : Fragment {
        // Only url and experience reach the fragment, while title, privacyRules and shouldViewBar
        // are not passed on; each call gets a new instance because the binding is a factory.
        return get<DNSWebViewFragment>(named("DNS_FRAGMENT")) { parametersOf(url, experience) }
    }
}
