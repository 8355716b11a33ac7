package com.ironsource.aura.news.dns.data

/**
 * The DNS states.
 * "DoNotSell" = ON
 * "Sell" = OFF
 */
enum class DnsState(val id: String) {
    DO_NOT_SELL("DoNotSell"),
    SELL("Sell");

    /**
     * True when the user chose not to have their data sold.
     */
    fun toBoolean(): Boolean {
        return this == DO_NOT_SELL
    }

    override fun toString(): String {
        return id
    }

    companion object {
    }
}
