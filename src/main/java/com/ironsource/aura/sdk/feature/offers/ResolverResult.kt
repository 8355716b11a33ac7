/*
 * Outcome of a resolve: Success carries the string found, and Error carries nothing.
 */
package com.ironsource.aura.sdk.feature.offers

sealed class ResolverResult {
    class Success(val data: String) : ResolverResult()
    class Error : ResolverResult()
}
