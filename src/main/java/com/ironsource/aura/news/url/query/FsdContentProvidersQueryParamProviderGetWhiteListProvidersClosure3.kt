/*
 * Holds one shared identity function on strings, usable wherever a (String) -> String transform is
 * expected.
 */
package com.ironsource.aura.news.url.query

import kotlin.jvm.internal.Lambda

internal class FsdContentProvidersQueryParamProviderGetWhiteListProvidersClosure3 : Lambda<String>(1), (String) -> String {

    /**
     * Returns its input unchanged.
     */
    override fun invoke(it: String): String = it

    companion object {
        @JvmField
        val INSTANCE = FsdContentProvidersQueryParamProviderGetWhiteListProvidersClosure3()
    }
}
