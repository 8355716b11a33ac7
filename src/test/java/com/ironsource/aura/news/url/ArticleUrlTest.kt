package com.ironsource.aura.news.url

import android.net.Uri
import app.result.DefaultConfig
import com.ironsource.aura.news.data.articles.entities.ViewMode
import com.ironsource.aura.news.url.generator.DefaultUrlGenerator
import kotlinx.coroutines.runBlocking
import locale.LocaleProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import queryparams.ConfigQueryParamProvider
import queryparams.LocaleQueryParamProvider
import queryparams.UserQueryParamProvider
import userdata.UserDataProvider
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ArticleUrlTest {

    @Test
    fun anArticleUrlCarriesTheQueryParamsButAReferralUrlStaysAsItIs() = runBlocking {
        val deviceLocale = Locale.getDefault()
        Locale.setDefault(Locale("de", "AT"))
        val generator = DefaultUrlGenerator(listOf(
                UserQueryParamProvider(UserDataProvider { "uuid-1" }),
                ConfigQueryParamProvider(DefaultConfig()),
                LocaleQueryParamProvider(LocaleProvider())))

        val url = Uri.parse(generator.generateUrl(ViewMode.HOSTED, "https://news.example/a?id=7"))

        assertEquals("7", url.getQueryParameter("id"))
        assertEquals("uuid-1", url.getQueryParameter("uuid"))
        assertEquals("de-AT", url.getQueryParameter("language"))
        assertEquals("AT", url.getQueryParameter("country"))
        assertEquals("https://news.example/r", generator.generateUrl(ViewMode.REFERRAL, "https://news.example/r"))
        Locale.setDefault(deviceLocale)
    }
}
