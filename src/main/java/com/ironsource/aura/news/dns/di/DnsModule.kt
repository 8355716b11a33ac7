/*
 * Registers Koin bindings for the DNS screen: one shared DnsManager backed by DnsManagerImpl, one
 * shared DnsFacade built from two resolved dependencies, and a named factory that builds a
 * DNSWebViewFragment with its arguments.
 */
package com.ironsource.aura.news.dns.di

import android.os.Bundle
import com.ironsource.aura.news.dns.view.DNSWebViewFragment
import com.ironsource.aura.news.presentation.SourceExperience
import app.dns.DnsPreferences as DnsManagerImpl
import app.dns.DnsSettings as DnsManager
import dnsfacade.DnsFacade
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dnsModule = module {
    single<DnsManager> { DnsManagerImpl(get()) }
    single {
        // Create the facade
        DnsFacade(
            get(),
            get()
        )
    }

    // Because this is a factory, each lookup of "DNS_FRAGMENT" builds a new fragment; the two
    // parameters are matched by position, so callers must pass url first and experience second, as
    // DnsWebViewActivity does.
    factory<DNSWebViewFragment>(named("DNS_FRAGMENT")) { (url: String, experience: SourceExperience) ->
        DNSWebViewFragment().also {
            it.arguments = Bundle().apply {
                putString("URL", url)
                // The fragment reads this value back under the same key and casts it to
                // SourceExperience.
                putSerializable("ARG_EXPERIENCE", experience)
            }
        }
    }
}
