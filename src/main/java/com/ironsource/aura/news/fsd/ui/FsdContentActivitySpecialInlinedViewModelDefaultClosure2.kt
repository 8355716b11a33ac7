/*
 * Obtains the FsdViewModel through Koin's getViewModel, scoped to the store that the owner closure
 * supplies.
 */
package com.ironsource.aura.news.fsd.ui

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FsdContentActivitySpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    parameters: (() -> Any?)?
) : () -> FsdViewModel {
    override fun invoke(): FsdViewModel {
        // A ViewModelStore keeps one instance per class, so repeated calls against the same store
        // return the retained model.
        return callbacks.getViewModel(null, FsdViewModel::class, owner, null)
    }
}
