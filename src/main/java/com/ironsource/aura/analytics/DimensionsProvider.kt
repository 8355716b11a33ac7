package com.ironsource.aura.analytics

interface DimensionsProvider {

    /**
     * @return map of dimensions key-value pairs
     */
    fun get() : Map<String , Any>
}
