package com.ironsource.aura.news.fsd

import android.content.Context
import com.squareup.moshi.p_2
import app.optin.SharedPrefsFsdStore as FsdPreferencesImpl
import org.koin.core.scope.Scope
import yj.a_2

/**
 * Definition for resolving [FsdPreferencesImpl] instance.
 * This will create a new instance backed by the "fsd_prefs" SharedPreferences.
 */
internal object FsdModuleFsdModuleClosure1x5 : (Scope, a_2) -> FsdPreferencesImpl {
    override fun invoke(scope: Scope, parameters: a_2): FsdPreferencesImpl {
        val context = scope.get<Context>()
        val prefs = context.getSharedPreferences("fsd_prefs", Context.MODE_PRIVATE)
        val moshi = scope.get<p_2>()
        return FsdPreferencesImpl(prefs, moshi)
    }
}
