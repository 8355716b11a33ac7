/*
 * Gives the zone's current UTC offset in whole hours, truncating toward zero.
 */
@file:JvmName("TimeExtensions")

package com.ironsource.aura.sdk.utils.extensions

import java.util.TimeZone

internal fun TimeZone.getUtcOffsetInHours() =
        this.getOffset(System.currentTimeMillis()) / 1000 / 60 / 60
