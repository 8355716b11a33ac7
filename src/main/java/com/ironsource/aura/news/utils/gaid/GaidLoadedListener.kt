/*
 * Callback that hands gaid load outcomes back to a suspended coroutine, mapping success and
 * failure to Result values.
 */
package com.ironsource.aura.news.utils.gaid

import app.result.Result
import com.ironsource.aura.infra.GaidInfo
import com.ironsource.aura.infra.GaidManager
import logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GaidLoadedListener(private val continuation: Continuation<Result<GaidInfo, GaidInfoException>>) : GaidManager.OnGaidLoadedListener {
    override fun onLoadFailed() {
        Logger.log("Can't get gaid info")
        // The failure is delivered as a value rather than thrown, so the awaiting caller gets a
        // Result.Failed instead of an exception.
        continuation.resume(Result.Failed(GaidInfoException()))
    }

    override fun onLoaded(gaidInfo: GaidInfo) {
        continuation.resume(Result.Success(gaidInfo))
    }
}
