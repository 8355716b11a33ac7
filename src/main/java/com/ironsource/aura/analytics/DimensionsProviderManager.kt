/*
 * Delegates get to a provider supplied later, returning an empty map until one is set; setting
 * again replaces the previous one.
 */
package com.ironsource.aura.analytics

class DimensionsProviderManager : DimensionsProvider {
    private var dimensionsProvider: DimensionsProvider? = null

    fun setDimensionsProvider(dimensionsProvider: DimensionsProvider) {
        this.dimensionsProvider = dimensionsProvider
    }

    override fun get(): Map<String, Any> = dimensionsProvider?.get() ?: mapOf()
}
