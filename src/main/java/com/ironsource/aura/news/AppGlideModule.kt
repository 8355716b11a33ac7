/*
 * Glide module that sends Glide's URL image loading through the OkHttpClient supplied by Koin.
 * During registerComponents, Glide's GlideUrl-to-InputStream loader is replaced with an
 * OkHttpUrlLoader built on that client.
 */
package com.ironsource.aura.news

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream
import kotlin.LazyThreadSafetyMode
import logging.toLogws
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule(), KoinComponent {

    /**
     * The client is fetched from Koin once, on first use, under synchronization.
     */
    private val httpClientLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<OkHttpClient>() }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        "register component!".toLogws()
        // The replace call removes every loader already registered for GlideUrl to InputStream, so
        // those requests go only through OkHttp.
        registry.replace(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(httpClientLazy.value)
        )
    }
}
