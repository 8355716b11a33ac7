/*
 * Builds a ViewModelStoreHolder from the held ComponentCallbacks, made of its ViewModelStore plus
 * its SavedStateRegistryOwner when it has one.
 */
package com.ironsource.aura.news.fsd.ui

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner as ViewModelStoreHolder

class FsdContentActivitySpecialInlinedViewModelDefaultClosure(private val callbacks: ComponentCallbacks) :
    () -> ViewModelStoreHolder {
    override fun invoke(): ViewModelStoreHolder {
        // This is a hard cast: callbacks must be a ViewModelStoreOwner, or invocation throws
        // ClassCastException.
        val storeOwner = callbacks as ViewModelStoreOwner
        // The saved state owner is optional
        val stateRegistryOwner = callbacks as? SavedStateRegistryOwner
        return ViewModelStoreHolder(storeOwner.viewModelStore, stateRegistryOwner)
    }
}
