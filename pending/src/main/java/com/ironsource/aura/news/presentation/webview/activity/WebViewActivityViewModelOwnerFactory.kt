/*
 * Supplies a fresh ViewModelOwnerFactory for the component on every invoke.
 */
package com.ironsource.aura.news.presentation.webview.activity

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.ViewModelOwnerFactory

// Builds the view model owner from the activity's view model store and, if present, its saved state registry owner.
class WebViewActivityViewModelOwnerFactory(
    private val koinComponent: ComponentCallbacks,
) : Function0<Any> {

    /**
     * The hard cast throws ClassCastException if the component is not a ViewModelStoreOwner. The
     * safe cast just passes null when there is no SavedStateRegistryOwner.
     */
    override fun invoke() = ViewModelOwnerFactory(
        (koinComponent as ViewModelStoreOwner).viewModelStore,
        koinComponent as? SavedStateRegistryOwner,
    )
}
