package com.ironsource.aura.kronos.utils

// Invokes the receiver until it yields a non-null value, then keeps returning that value.
fun <T> (() -> T).toCached(): () -> T {
    var result: T? = null
    return {
        result ?: this.invoke().let {
            result = it
            it
        }
    }
}

// Same as above; once a non-null value is cached, later arguments are ignored.
fun <T, S> ((T) -> S).toCached(): (T) -> S {
    var result: S? = null
    return {
        result ?: this.invoke(it).let {
            result = it
            it
        }
    }
}
