/*
 * Obtains the ForYouViewModel for the stored component by calling f_2.s with the view model class
 * and the stored parameters.
 */
package com.ironsource.aura.news.presentation.foryou

import android.content.ComponentCallbacks
import com.google.gson.internal.f_2
import functions.ZeroArgFunction
import app.value.ValueSource

// Lazily resolves the ForYouViewModel for the fragment.
class ForYouFragmentSpecialViewModelDefault2(
    private val callbacks: ComponentCallbacks,
    valueSource: ValueSource?,
    private val parameters: ZeroArgFunction<*>?,
    extraParameters: ZeroArgFunction<*>?
) : ZeroArgFunction<ForYouViewModel?> {

    /**
     * valueSource and extraParameters are not kept; only callbacks and parameters reach the call,
     * with null in the second and last positions.
     */
    override fun invoke(): ForYouViewModel {
        return f_2.s<ForYouViewModel>(
            callbacks,
            null,
            ForYouViewModel::class,
            parameters,
            null
        )
    }
}
