/*
 * Returns the default view model factory of the activity that hosts the given fragment, so view
 * models can be built with the activity's defaults.
 */
package com.ironsource.aura.news.presentation.foryou

import androidx.fragment.app.Fragment
import functions.ZeroArgFunction

// Supplies the hosting activity's default view model factory.
class ForYouFragmentSpecialActivityViewModelsDefault2 (
    private val fragment: Fragment
) : ZeroArgFunction<androidx.lifecycle.ViewModelProvider.Factory?> {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so invoke
     * must only run while the fragment has an activity.
     */
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory =
        fragment.requireActivity().getDefaultViewModelProviderFactory()
}
