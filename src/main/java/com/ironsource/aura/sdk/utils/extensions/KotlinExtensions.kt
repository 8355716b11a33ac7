package com.ironsource.aura.sdk.utils.extensions

internal fun Long?.isNullOrNotGreaterThanZero(): Boolean {
    return this == null || this <= 0
}

// Similar to Swift's "guard let ... else {return nil}".
// The block is executed only if both arguments are not null; otherwise null is returned.
internal fun <A, B, R> safeLet2(v1: A?, v2: B?, callback: (A, B) -> R): R? {
    if (v1 != null && v2 != null) {
        return callback(v1, v2)
    }
    return null
}
