/*
 * Builds a ViewModelOwnerFactory from a component that must be a ViewModelStoreOwner, adding its
 * saved state registry owner when it has one.
 */
package com.ironsource.aura.news.presentation.foryou

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import functions.ZeroArgFunction
import viewmodel.ViewModelOwnerFactory

// Builds the view model owner from the fragment's store and, if available, its saved state registry.
class ForYouFragmentSpecialViewModelDefault1 (
    private val callbacks: ComponentCallbacks
) : ZeroArgFunction<ViewModelOwnerFactory?> {

    override fun invoke(): ViewModelOwnerFactory {
        // Hard cast: throws ClassCastException if the component does not implement
        // ViewModelStoreOwner.
        val storeOwner = callbacks as ViewModelStoreOwner
        // The safe cast yields null when the component is not a SavedStateRegistryOwner, and the
        // factory then gets null.
        val savedStateOwner = callbacks as? androidx.savedstate.SavedStateRegistryOwner
        return ViewModelOwnerFactory(storeOwner.getViewModelStore(), savedStateOwner)
    }

}
