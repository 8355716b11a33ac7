/*
 * Forwards the FSD start callback to SessionManager inside a coroutine launched on the app scope,
 * so the caller does not wait for it.
 */
package com.ironsource.aura.news.fsd

import com.ironsource.aura.news.analytics.session.SessionManager
import app.image.ExceptionHandledContext
import analytics2.FsdListener
import kotlinx.coroutines.launch

class FsdListenerImpl(
    private val appScope: ExceptionHandledContext,
    private val sessionManager: SessionManager
) : FsdListener {
    override fun onFsdStarted() {
        appScope.launch {
            sessionManager.onFsdStarted()
        }
    }

}
