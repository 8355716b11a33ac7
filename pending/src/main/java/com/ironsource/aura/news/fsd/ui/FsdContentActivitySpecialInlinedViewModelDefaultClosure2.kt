package com.ironsource.aura.news.fsd.ui

import android.content.ComponentCallbacks
import app.value.ValueSource
import com.google.gson.internal.f_2

class FsdContentActivitySpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    qualifier: ValueSource?,
    private val owner: () -> Any?,
    parameters: (() -> Any?)?
) : () -> FsdViewModel {
    override fun invoke(): FsdViewModel {
        return f_2.s(callbacks, null, FsdViewModel::class, owner, null)
    }
}
