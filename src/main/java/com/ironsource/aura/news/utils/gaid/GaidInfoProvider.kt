/*
 * Turns the listener-based gaid lookup on the Aura SDK into a suspend call that returns a Result,
 * with failures typed as GaidInfoException.
 */
package com.ironsource.aura.news.utils.gaid

import app.result.Result
import com.ironsource.aura.infra.GaidInfo
import com.ironsource.aura.sdk.api.Aura
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GaidInfoProvider(private val aura: Aura) {
    suspend fun get(): Result<GaidInfo, GaidInfoException> = withContext(Dispatchers.IO) {
        // Suspends until the listener resumes this continuation with a success or a failure.
        suspendCoroutine { continuation ->
            aura.gaidManager.getGaid(GaidLoadedListener(continuation))
        }
    }
}
