/*
 * Named analytics event whose dimensions are keyed by name.
 */
package com.ironsource.aura.analytics

data class Event(
    val name: String,
    val dimensions: Map<String, Dimension<*>>
)
