package com.ironsource.aura.fsd.ui

import actions.ActionListener
import actions.ActionRunnable
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * Javascript interface for the communication between the javascript html web page to the application.
 */
public class OptInActionsJavascriptInterface(val listener: ActionListener) {
    val handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    public fun onAction(action: String) {
        handler.post(ActionRunnable(action, this))
    }

    /**
     * An enum of actions executable by the user in the WebView part of the Optin screen.
     */
    public enum class Action {
        ACCEPT_CLICKED, TERMS_OF_USE_CLICKED, PRIVACY_POLICY_CLICKED,
        LATER_CLICKED, DISMISS_CLICKED, SKIP_CLICKED;

        companion object
    }
}
