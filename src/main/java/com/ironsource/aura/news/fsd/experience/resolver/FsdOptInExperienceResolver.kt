/*
 * Picks the opt-in experience from the implementation named in config. Native needs nothing more,
 * while web asks OptInUrlResolver for a URL. A resolution failure degrades to native opt-in with a
 * warning, and any other exception is logged and rethrown.
 */
package com.ironsource.aura.news.fsd.experience.resolver

import com.ironsource.aura.fsd.data.config.OptInImplementation
import com.ironsource.aura.fsd.data.experience.FSDExperience
import com.ironsource.aura.fsd.data.experience.Implementation
import logging.Logger2
import fsd.config.FsdConfigProvider
import resolver.FSDExperienceResolver as ExperienceResolver
import vc.OptInUrlResolver

internal class FsdOptInExperienceResolver(
    private val config: FsdConfigProvider,
    private val optInUrlResolver: OptInUrlResolver,
) : ExperienceResolver {

    override suspend fun resolve(): FSDExperience {
        // This config read sits outside the try, so its failures propagate without logging or
        // fallback.
        val optInImplementation = config.getConfig().fsdOptInImplementation
        return try {
            val implementation = optInImplementation.getFSDImplementation()
            FSDExperience.OptIn(implementation)
        } catch (ex: Exception) {
            // Only variant-resolution failures are treated as recoverable.
            if (ex is CouldNotResolveOptInVariantException) {
                Logger2.warn(ex, "couldn't resolve optin url, fallback to native optin")
                FSDExperience.OptIn(Implementation.Native)
            } else {
                Logger2.instance.warn("Error occurred fetching web opt in experience")
                throw ex
            }
        }
    }

    /**
     * The when expression must cover every enum value, so adding a new value requires a new branch
     * here.
     */
    private suspend fun OptInImplementation.getFSDImplementation() = when (this) {
        OptInImplementation.NATIVE -> Implementation.Native
        OptInImplementation.WEB -> Implementation.Web(optInUrlResolver.resolve())
    }
}
