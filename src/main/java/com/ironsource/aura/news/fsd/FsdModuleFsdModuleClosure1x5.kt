package com.ironsource.aura.news.fsd

import android.content.Context
import com.squareup.moshi.Moshi
import app.optin.SharedPrefsFsdStore as FsdPreferencesImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Definition for resolving [FsdPreferencesImpl] instance.
 * This will create a new instance backed by the "fsd_prefs" SharedPreferences.
 */
internal object FsdModuleFsdModuleClosure1x5 : (Scope, ParametersHolder) -> FsdPreferencesImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FsdPreferencesImpl {
        val context = scope.get<Context>()
        val prefs = context.getSharedPreferences("fsd_prefs", Context.MODE_PRIVATE)
        val moshi = scope.get<Moshi>()
        return FsdPreferencesImpl(prefs, moshi)
    }
}
