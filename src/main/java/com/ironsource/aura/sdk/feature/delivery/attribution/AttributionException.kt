/*
 * Throwable subclass that carries only a message string and no cause.
 */
package com.ironsource.aura.sdk.feature.delivery.attribution

class AttributionException(msg: String) : Throwable(msg)
