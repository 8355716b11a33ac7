/*
 * Thrown when no opt-in variant, or no URL for it, can be resolved.
 */
package com.ironsource.aura.news.fsd.experience.resolver

class CouldNotResolveOptInVariantException(
    msg: String,
) : IllegalStateException(msg)
