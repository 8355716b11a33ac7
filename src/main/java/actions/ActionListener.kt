package actions

import com.ironsource.aura.fsd.ui.OptInActionsJavascriptInterface

/** Told of each action the user takes on the web opt-in page. */
fun interface ActionListener {
    fun onAction(action: OptInActionsJavascriptInterface.Action)
}
