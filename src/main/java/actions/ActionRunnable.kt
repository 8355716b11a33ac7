package actions

import com.ironsource.aura.fsd.ui.OptInActionsJavascriptInterface
import logging.Logger

/** Hands an action named by the page to the interface's listener on the main thread; unknown names are logged. */
class ActionRunnable(private val action: String, private val jsInterface: OptInActionsJavascriptInterface) : Runnable {
    override fun run() {
        val known = OptInActionsJavascriptInterface.Action.values().firstOrNull { it.name == action }
        if (known == null) Logger.log("unknown opt in action $action") else jsInterface.listener.onAction(known)
    }
}
