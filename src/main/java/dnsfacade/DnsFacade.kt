package dnsfacade

import ads.AdsInitializer
import app.dns.DnsSettings

// The "do not sell" choice's two stores, as dnsModule declares them; no caller asks it for anything yet
class DnsFacade(private val dnsManager: DnsSettings, private val privacyManager: AdsInitializer)
