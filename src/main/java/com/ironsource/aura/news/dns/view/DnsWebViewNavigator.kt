package com.ironsource.aura.news.dns.view

import android.app.Activity
import app.settings.SettingNavigator
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity

// Opens the settings "dns" page in the DNS web view, whose page reports the "do not sell" choice back
class DnsWebViewNavigator : SettingNavigator {
    override fun openWebView(activity: Activity, settingData: WebViewActivity.Data.SettingData) {
        activity.startActivity(WebViewActivity.createIntent(activity, settingData).setClass(activity, DnsWebViewActivity::class.java))
    }
}
