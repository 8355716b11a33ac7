package com.ironsource.aura.sdk.feature.cd;

/**
 * Determines whether a meta data value takes part in the request cache comparison of a
 * client descriptor.
 */
public enum MetaDataType {
    /**
     * Meta data included when comparing descriptors for the request cache.
     */
    AFFECT_REQUEST_CACHE,

    /**
     * Meta data that is reported, but not included when comparing descriptors for the request cache.
     */
    DONT_AFFECT_REQUEST_CACHE
}
